/*
 * Maps an Entry onto the update of its tas3era row. EntryDaoImpl.updateEntry acquires the
 * statement, calls bind, executes and releases it inside a transaction. Every column is
 * overwritten, including ones the caller did not change. So the Entry should carry the full
 * current row, for example one read with getEntryById and then rebuilt.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntryUpdateAdapter extends EntityInsertionAdapter<Entry> {
    public EntryUpdateAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint failure undo the statement and throw; a WHERE id that
        // matches nothing simply updates zero rows.
        return "UPDATE OR ABORT `tas3era` SET `id` = ?,`category` = ?,`item` = ?,`priceItem` = ?,`priceFactory` = ?,`type` = ?,`entryDate` = ?,`quantity` = ?,`code` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull final SupportSQLiteStatement statement, final Entry entry) {
        // The same id goes into the SET list here and into the WHERE clause at parameter 10, so
        // the key never changes. For example, an Entry with id 7 writes id 7 over row 7.
        statement.bindLong(1, entry.id);
        if (entry.category == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entry.category);
        }
        if (entry.item == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entry.item);
        }
        if (entry.priceItem == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entry.priceItem);
        }
        if (entry.priceFactory == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entry.priceFactory);
        }
        if (entry.type == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entry.type);
        }
        if (entry.entryDate == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entry.entryDate);
        }
        if (entry.quantity == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entry.quantity);
        }
        if (entry.code == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entry.code);
        }
        // Parameter 10 selects the row; it is the same value as parameter 1, so the row keeps its
        // key.
        statement.bindLong(10, entry.id);
    }
}
