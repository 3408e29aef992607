/*
 * Turns an EditEntry into the parameters of an insert into tas3era_edit. EntryDaoImpl.insertEdit
 * calls insert inside a transaction, and the base class binds and runs the statement built here.
 * Parameter positions follow the column list in createQuery, so both must change together.
 */
package app.entries;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EditInsertAdapter extends EntityInsertionAdapter<EditEntry> {
    public EditInsertAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // The first parameter is wrapped in nullif, so an id of 0 (the default for a new
        // EditEntry) inserts NULL and SQLite assigns the key. A nonzero id is inserted as given
        // and aborts if it is already taken.
        return "INSERT OR ABORT INTO `tas3era_edit` (`id`,`myId`,`entryDate`,`sellingPrice`,`factoryPrice`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind( @NonNull final SupportSQLiteStatement statement, final EditEntry edit) {
        // id and myId are ints, so they are bound directly with no null check. Each String field
        // below maps a Java null to SQL NULL.
        statement.bindLong(1, edit.id);
        statement.bindLong(2, edit.myId);
        if (edit.entryDate == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, edit.entryDate);
        }
        if (edit.sellingPrice == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, edit.sellingPrice);
        }
        if (edit.factoryPrice == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, edit.factoryPrice);
        }
        if (edit.type == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, edit.type);
        }
    }
}
