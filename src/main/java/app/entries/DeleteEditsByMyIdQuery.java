/*
 * Supplies the reusable SQL that removes all tas3era_edit rows tied to one tas3era id.
 * EntryDaoImpl.deleteEditsByMyId binds that id as the single parameter.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEditsByMyIdQuery extends SharedSQLiteStatement {
    public DeleteEditsByMyIdQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "Delete FROM tas3era_edit WHERE myId = ? ";
    }
}
