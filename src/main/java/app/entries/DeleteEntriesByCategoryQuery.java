/*
 * Supplies the reusable SQL that removes every tas3era row whose category equals the bound
 * parameter. A NULL parameter matches no rows, because category = NULL is never true in SQL.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEntriesByCategoryQuery extends SharedSQLiteStatement {
    public DeleteEntriesByCategoryQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "Delete FROM tas3era  WHERE category = ? ";
    }
}
