/*
 * Implements EntryDao over a RoomDatabase, creating one reusable statement helper per write
 * operation in the constructor. Entity inserts go through the adapters' insert method. Deletes,
 * updates and parameterised queries acquire a statement, bind it, execute it inside a transaction
 * and release it. Reads fill a pooled RoomSQLiteQuery and map each cursor row column by column
 * into Entry, EditEntry or String. The two LiveData reads hand that work to the invalidation
 * tracker, which reruns the query whenever the watched table changes.
 */
package app.entries;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EntryDaoImpl implements EntryDao {
    /**
     * Every read and write here goes through this database, which also owns the transactions and
     * the invalidation tracker used by the LiveData queries.
     */
    public final RoomDatabase database;

    /**
     * Insertion helpers acquire, bind, execute and release internally, so the insert methods only
     * need a transaction around the call.
     */
    public final EntryInsertAdapter insertEntryAdapter;

    public final EditInsertAdapter insertEditAdapter;

    public final CategoryInsertAdapter insertCategoryAdapter;

    /**
     * The delete and update helpers are driven by hand in deleteEntry and updateEntry through
     * acquire, bind, executeUpdateDelete and release.
     */
    public final EntryDeleteAdapter deleteEntryAdapter;

    public final EntryUpdateAdapter updateEntryAdapter;

    /**
     * Shared statements for the parameterised queries. Each caller binds its own arguments after
     * acquire and must release the statement afterwards so the helper can hand it out again.
     */
    public final DeleteEntriesByCategoryQuery deleteEntriesByCategoryQuery;

    public final UpdateEntryCategoryQuery updateEntryCategoryQuery;

    public final DeleteEditsByCategoryQuery deleteEditsByCategoryQuery;

    public final DeleteEditsByMyIdQuery deleteEditsByMyIdQuery;

    public final DeleteCategoryQuery deleteCategoryQuery;

    public final UpdateCategoryQuery updateCategoryQuery;

    public final DeleteOrphanEditsQuery deleteOrphanEditsQuery;

    /**
     * Creating the helpers does not compile any SQL yet; each compiles its statement the first
     * time it is acquired.
     */
    public EntryDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertEntryAdapter = new EntryInsertAdapter(database);
        this.insertEditAdapter = new EditInsertAdapter(database);
        this.insertCategoryAdapter = new CategoryInsertAdapter(database);
        this.deleteEntryAdapter = new EntryDeleteAdapter(database);
        this.updateEntryAdapter = new EntryUpdateAdapter(database);
        this.deleteEntriesByCategoryQuery = new DeleteEntriesByCategoryQuery(database);
        this.updateEntryCategoryQuery = new UpdateEntryCategoryQuery(database);
        this.deleteEditsByCategoryQuery = new DeleteEditsByCategoryQuery(database);
        this.deleteEditsByMyIdQuery = new DeleteEditsByMyIdQuery(database);
        this.deleteCategoryQuery = new DeleteCategoryQuery(database);
        this.updateCategoryQuery = new UpdateCategoryQuery(database);
        this.deleteOrphanEditsQuery = new DeleteOrphanEditsQuery(database);
    }

    @Override
    public void insertEntry(final Entry entry) {
        // Fails fast if the caller is inside a suspending transaction, where this blocking call is
        // not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            this.insertEntryAdapter.insert(entry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertEdit(final EditEntry edit) {
        // Same pattern as insertEntry, using the edit adapter; myId is stored as given, and
        // nothing here checks that it matches an existing tas3era id.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertEditAdapter.insert(edit);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertCategory(final Category category) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same transaction pattern for a category name. Its id is always bound as 0, so every
            // call adds a new row with a fresh key.
            this.insertCategoryAdapter.insert(category);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteEntry(final Entry entry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final EntryDeleteAdapter adapter = this.deleteEntryAdapter;
            // The statement is released in the inner finally, so it goes back to the helper even
            // if binding or execution throws.
            final SupportSQLiteStatement stmt = adapter.acquire();
            try {
                adapter.bind(stmt, entry);
                // The affected row count is discarded: deleting an id that no longer exists
                // changes nothing and raises no error.
                stmt.executeUpdateDelete();
            } finally {
                adapter.release(stmt);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntry(final Entry entry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final EntryUpdateAdapter adapter = this.updateEntryAdapter;
            final SupportSQLiteStatement stmt = adapter.acquire();
            try {
                // bind writes every column plus the id twice, once for SET and once for WHERE. An
                // Entry whose id matches no row therefore updates nothing.
                adapter.bind(stmt, entry);
                stmt.executeUpdateDelete();
            } finally {
                adapter.release(stmt);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteEntriesByCategory(final String category) {
        this.database.assertNotSuspendingTransaction();
        // Acquired and bound before the transaction begins, and released in the finally after
        // endTransaction, so the statement is returned whether or not the delete throws.
        final SupportSQLiteStatement stmt = this.deleteEntriesByCategoryQuery.acquire();
        // A null category is bound as NULL, which matches no row in SQL, so nothing is deleted.
        if (category == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, category);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteEntriesByCategoryQuery.release(stmt);
        }
    }

    @Override
    public void renameEntryCategory(final String newCategory, final String oldCategory) {
        this.database.assertNotSuspendingTransaction();
        // Placeholder 1 is the SET value and placeholder 2 the WHERE value, so swapping the
        // arguments would rename in the opposite direction.
        final SupportSQLiteStatement stmt = this.updateEntryCategoryQuery.acquire();
        if (newCategory == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, newCategory);
        }
        if (oldCategory == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, oldCategory);
        }
        // Only tas3era changes here; the addCategory row keeps its old name until renameCategory
        // runs with the same pair.
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateEntryCategoryQuery.release(stmt);
        }
    }

    @Override
    public void renameCategory(final String newCategory, final String oldCategory) {
        this.database.assertNotSuspendingTransaction();
        // Same binding order as renameEntryCategory, new name first and old name second, applied
        // to addCategory.
        final SupportSQLiteStatement stmt = this.updateCategoryQuery.acquire();
        if (newCategory == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, newCategory);
        }
        if (oldCategory == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, oldCategory);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateCategoryQuery.release(stmt);
        }
    }

    @Override
    public void deleteEditsByCategory(final String category) {
        this.database.assertNotSuspendingTransaction();
        // Must run while the category's tas3era rows still exist, because the subquery reaches the
        // edits through them.
        final SupportSQLiteStatement stmt = this.deleteEditsByCategoryQuery.acquire();
        if (category == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, category);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteEditsByCategoryQuery.release(stmt);
        }
    }

    @Override
    public void deleteEditsByMyId(final int itemId) {
        this.database.assertNotSuspendingTransaction();
        // itemId is a primitive int, so there is no null branch; an id with no edits deletes zero
        // rows.
        final SupportSQLiteStatement stmt = this.deleteEditsByMyIdQuery.acquire();
        stmt.bindLong(1, itemId);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteEditsByMyIdQuery.release(stmt);
        }
    }

    @Override
    public void deleteCategory(final String category) {
        this.database.assertNotSuspendingTransaction();
        // Removes only the name row from addCategory. Entries and edits filed under that name are
        // untouched unless their own delete methods are called.
        final SupportSQLiteStatement stmt = this.deleteCategoryQuery.acquire();
        if (category == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, category);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteCategoryQuery.release(stmt);
        }
    }

    @Override
    public void deleteOrphanEdits() {
        this.database.assertNotSuspendingTransaction();
        // No parameters to bind: the statement is acquired, run in a transaction and released like
        // the others.
        final SupportSQLiteStatement stmt = this.deleteOrphanEditsQuery.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteOrphanEditsQuery.release(stmt);
        }
    }

    @Override
    public Entry getEntryById(final int id) {
        final String sql = "SELECT * FROM tas3era WHERE id = ?";
        // Takes a pooled query object sized for one argument; the finally block releases it back
        // to the pool after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up by name once, before reading any row, and a column
            // missing from the result throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
            final int _cursorIndexOfPriceItem = CursorUtil.getColumnIndexOrThrow(_cursor, "priceItem");
            final int _cursorIndexOfPriceFactory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFactory");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final Entry _result;
            // Only the first row is read, and since id is the primary key there is at most one. An
            // empty cursor yields null, so callers must handle an id that does not exist.
            if (_cursor.moveToFirst()) {
                final String _tmpCategory;
                // Each text column is checked with isNull first, so SQL NULL becomes a Java null
                // instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpItem;
                if (_cursor.isNull(_cursorIndexOfItem)) {
                    _tmpItem = null;
                } else {
                    _tmpItem = _cursor.getString(_cursorIndexOfItem);
                }
                final String _tmpPriceItem;
                if (_cursor.isNull(_cursorIndexOfPriceItem)) {
                    _tmpPriceItem = null;
                } else {
                    _tmpPriceItem = _cursor.getString(_cursorIndexOfPriceItem);
                }
                final String _tmpPriceFactory;
                if (_cursor.isNull(_cursorIndexOfPriceFactory)) {
                    _tmpPriceFactory = null;
                } else {
                    _tmpPriceFactory = _cursor.getString(_cursorIndexOfPriceFactory);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpEntryDate;
                if (_cursor.isNull(_cursorIndexOfEntryDate)) {
                    _tmpEntryDate = null;
                } else {
                    _tmpEntryDate = _cursor.getString(_cursorIndexOfEntryDate);
                }
                final String _tmpQuantity;
                if (_cursor.isNull(_cursorIndexOfQuantity)) {
                    _tmpQuantity = null;
                } else {
                    _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                // The eight-argument constructor leaves id at 0, so the stored id is copied in
                // right after.
                _result = new Entry(_tmpCategory, _tmpItem, _tmpPriceItem, _tmpPriceFactory, _tmpType, _tmpEntryDate, _tmpQuantity, _tmpCode);
                _result.id = _cursor.getInt(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Entry>> getEntriesByCategory(final String keyword) {
        final String sql = "SELECT * FROM tas3era WHERE category = ? ORDER BY id DESC";
        // Bound once here and reused on every rerun of call(), so the keyword stays fixed for the
        // life of this LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        // Watches only the tas3era table: the Callable runs when the LiveData becomes active and
        // again after any write to tas3era invalidates it.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"tas3era"}, new Callable<List<Entry>>() {
            @Override
            @Nullable
            public List<Entry> call() throws Exception {
                final Cursor _cursor = EntryDaoImpl.this.database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
                    final int _cursorIndexOfPriceItem = CursorUtil.getColumnIndexOrThrow(_cursor, "priceItem");
                    final int _cursorIndexOfPriceFactory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFactory");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    // Sized from the row count; a category with no entries gives an empty list,
                    // not null.
                    final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
                    // Rows already arrive in descending id order from the SQL, so they are added
                    // in the order read.
                    while (_cursor.moveToNext()) {
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpItem;
                        if (_cursor.isNull(_cursorIndexOfItem)) {
                            _tmpItem = null;
                        } else {
                            _tmpItem = _cursor.getString(_cursorIndexOfItem);
                        }
                        final String _tmpPriceItem;
                        if (_cursor.isNull(_cursorIndexOfPriceItem)) {
                            _tmpPriceItem = null;
                        } else {
                            _tmpPriceItem = _cursor.getString(_cursorIndexOfPriceItem);
                        }
                        final String _tmpPriceFactory;
                        if (_cursor.isNull(_cursorIndexOfPriceFactory)) {
                            _tmpPriceFactory = null;
                        } else {
                            _tmpPriceFactory = _cursor.getString(_cursorIndexOfPriceFactory);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpEntryDate;
                        if (_cursor.isNull(_cursorIndexOfEntryDate)) {
                            _tmpEntryDate = null;
                        } else {
                            _tmpEntryDate = _cursor.getString(_cursorIndexOfEntryDate);
                        }
                        final String _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                        }
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final Entry _item = new Entry(_tmpCategory, _tmpItem, _tmpPriceItem, _tmpPriceFactory, _tmpType, _tmpEntryDate, _tmpQuantity, _tmpCode);
                        // As in getEntryById, the id is assigned after construction because the
                        // constructor does not take it.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run; the query object must stay valid for
                    // later reruns.
                    _cursor.close();
                }
            }

            // The pooled query is released only when the garbage collector finalizes this
            // Callable, because each invalidation reruns call() with the same statement.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<String>> getCategories() {
        final String sql = "SELECT  category FROM addCategory ORDER BY id DESC ";
        // Takes zero arguments, so nothing is bound; the statement is reused across reruns as in
        // getEntriesByCategory.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        // Reruns only when addCategory changes; writes to tas3era do not trigger it.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"addCategory"}, new Callable<List<String>>() {
            @Override
            @Nullable
            public List<String> call() throws Exception {
                final Cursor _cursor = EntryDaoImpl.this.database.query(_statement);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // The query selects a single column, so index 0 is read directly without a
                        // name lookup, and a NULL name is added as a null element.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<EditEntry> getEditsByMyId(final int itemId) {
        final String sql = "SELECT * FROM tas3era_edit WHERE myId = ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itemId);
        // Synchronous read: it runs on the calling thread, and the finally block releases the
        // cursor and statement before returning.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMyId = CursorUtil.getColumnIndexOrThrow(_cursor, "myId");
            final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfFactoryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryPrice");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // An id with no edits yields an empty list; rows come newest id first from the SQL.
            final List<EditEntry> _result = new ArrayList<EditEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpMyId;
                // myId and id are int columns read with getInt and have no null check, unlike the
                // text columns.
                _tmpMyId = _cursor.getInt(_cursorIndexOfMyId);
                final String _tmpEntryDate;
                if (_cursor.isNull(_cursorIndexOfEntryDate)) {
                    _tmpEntryDate = null;
                } else {
                    _tmpEntryDate = _cursor.getString(_cursorIndexOfEntryDate);
                }
                final String _tmpSellingPrice;
                if (_cursor.isNull(_cursorIndexOfSellingPrice)) {
                    _tmpSellingPrice = null;
                } else {
                    _tmpSellingPrice = _cursor.getString(_cursorIndexOfSellingPrice);
                }
                final String _tmpFactoryPrice;
                if (_cursor.isNull(_cursorIndexOfFactoryPrice)) {
                    _tmpFactoryPrice = null;
                } else {
                    _tmpFactoryPrice = _cursor.getString(_cursorIndexOfFactoryPrice);
                }
                // The constructor covers myId, the date and both prices; id and type are assigned
                // afterwards.
                final EditEntry _item = new EditEntry(_tmpMyId, _tmpEntryDate, _tmpSellingPrice, _tmpFactoryPrice);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.type = _tmpType;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
