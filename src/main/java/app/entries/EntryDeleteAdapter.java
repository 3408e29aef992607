/*
 * Supplies the delete-by-id statement for tas3era and binds only the entry's id, ignoring every
 * other field. EntryDaoImpl.deleteEntry acquires the statement, calls bind, executes and releases
 * it itself.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntryDeleteAdapter extends EntityInsertionAdapter<Entry> {
    public EntryDeleteAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `tas3era` WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull final SupportSQLiteStatement statement, final Entry entry) {
        statement.bindLong(1, entry.id);
    }
}
