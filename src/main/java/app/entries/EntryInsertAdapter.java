/*
 * Maps an Entry onto the nine-parameter insert into tas3era used by EntryDaoImpl.insertEntry,
 * which calls insert inside a transaction. The base class acquires the statement, calls bind,
 * executes it and releases it. Parameter numbers follow the column order in createQuery, so a
 * column change has to update both together.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntryInsertAdapter extends EntityInsertionAdapter<Entry> {
    public EntryInsertAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite allocates the key. An Entry built with
        // a nonzero id through the Ignore constructor is inserted under that id, and the statement
        // aborts if the id is already taken.
        return "INSERT OR ABORT INTO `tas3era` (`id`,`category`,`item`,`priceItem`,`priceFactory`,`type`,`entryDate`,`quantity`,`code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull final SupportSQLiteStatement statement, final Entry entry) {
        // The id is bound as it is; the nullif in the SQL, not this code, decides that 0 means a
        // new key.
        statement.bindLong(1, entry.id);

        // Each String column maps a Java null to SQL NULL instead of passing null to bindString.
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
    }
}
