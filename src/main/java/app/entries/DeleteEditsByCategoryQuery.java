/*
 * Supplies the reusable SQL that removes tas3era_edit rows whose myId points at a tas3era row in
 * the given category. The subquery finds those rows by category, so once they are deleted this
 * matches nothing.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEditsByCategoryQuery extends SharedSQLiteStatement {
    public DeleteEditsByCategoryQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "Delete FROM tas3era_edit WHERE myId IN ( SELECT id FROM tas3era WHERE category=?) ";
    }
}
