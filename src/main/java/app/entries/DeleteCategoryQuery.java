/*
 * Supplies the reusable SQL that removes every addCategory row whose name equals the single bound
 * parameter. EntryDaoImpl.deleteCategory binds the name and runs it.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCategoryQuery extends SharedSQLiteStatement {
    public DeleteCategoryQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "Delete  FROM addCategory  WHERE category = ? ";
    }
}
