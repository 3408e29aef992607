/*
 * Supplies the reusable SQL that moves every tas3era row from one category name to another.
 * renameEntryCategory binds the new name as parameter 1 and the old name as parameter 2.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateEntryCategoryQuery extends SharedSQLiteStatement {
    public UpdateEntryCategoryQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE tas3era SET category=? WHERE category = ?";
    }
}
