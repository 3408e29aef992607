/*
 * Supplies the reusable SQL that renames a category in addCategory. EntryDaoImpl.renameCategory
 * binds the new name as parameter 1 and the old name as parameter 2.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateCategoryQuery extends SharedSQLiteStatement {

    public UpdateCategoryQuery( @NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE addCategory SET category=? WHERE category = ?";
    }
}
