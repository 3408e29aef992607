/*
 * Builds and fills the insert statement that adds one category name row to the addCategory table.
 * The insertion base class acquires, executes and releases the statement, while this class
 * supplies the SQL and the binding.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryInsertAdapter extends EntityInsertionAdapter<Category> {
    public CategoryInsertAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint clash undo the statement and raise an exception instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `addCategory` (`id`,`category`) VALUES (nullif(?, 0),?)";
    }

    @Override
    public final void bind( @NonNull final SupportSQLiteStatement statement, final Category category) {
        // 0 becomes NULL through nullif, so SQLite assigns the id
        statement.bindLong(1, 0);
        // A null name is bound as SQL NULL rather than passed to bindString.
        if (category.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, category.name);
        }
    }
}
