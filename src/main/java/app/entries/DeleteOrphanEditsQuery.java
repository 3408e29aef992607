/*
 * Supplies the reusable SQL that removes tas3era_edit rows whose myId no longer matches any
 * tas3era id. It clears edits left behind after their entries are deleted.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOrphanEditsQuery extends SharedSQLiteStatement {
    public DeleteOrphanEditsQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "Delete FROM tas3era_edit  WHERE myId NOT IN (SELECT id FROM tas3era )  ";
    }
}
