/*
 * Supplies what Room needs to open EntryDatabase. createOpenHelper's delegate creates the three
 * entity tables and Room's master table with the identity hash, drops the three tables in
 * dropAllTables, and on open keeps the database and starts invalidation tracking. The tracker
 * watches the same tables, clearAllTables empties them in one transaction, and entryDao creates a
 * single EntryDaoImpl on first use.
 */
package app.entries;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * What Room's annotation processor would write for EntryDatabase: the schema of its three tables
 * and the DAO, EntryDaoImpl.
 */
public final class EntryDatabase_Impl extends EntryDatabase {

    /**
     * Written into room_master_table at creation and passed to RoomOpenHelper as both the current
     * and legacy hash that it checks against the stored value.
     */
    private static final String IDENTITY_HASH = "tas3era-schema-1";

    /**
     * volatile, so the unlocked first check in entryDao sees a fully built DAO published by
     * another thread.
     */
    private volatile EntryDao entryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version; it matches version in the @Database annotation on
        // EntryDatabase.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `tas3era` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `item` TEXT, `priceItem` TEXT, `priceFactory` TEXT, `type` TEXT, `entryDate` TEXT, `quantity` TEXT, `code` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tas3era_edit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `myId` INTEGER NOT NULL, `entryDate` TEXT, `sellingPrice` TEXT, `factoryPrice` TEXT, `type` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `addCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps one row at this fixed id, overwriting any hash written
                // before.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `tas3era`");
                db.execSQL("DROP TABLE IF EXISTS `tas3era_edit`");
                db.execSQL("DROP TABLE IF EXISTS `addCategory`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Accepts the open schema as it is; no table or column is compared with the
                // entities here.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, delegate, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps list no shadow tables and no views; the three names are the tables whose
        // writes notify observers.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "tas3era", "tas3era_edit", "addCategory");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // All three DELETEs share one transaction: if any throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the others back.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `tas3era`");
            db.execSQL("DELETE FROM `tas3era_edit`");
            db.execSQL("DELETE FROM `addCategory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public EntryDao entryDao() {
        if (entryDao != null) {
            return entryDao;
        }
        // The second null check under the lock stops two threads that both saw null from creating
        // two DAOs.
        synchronized (this) {
            if (entryDao == null) {
                entryDao = new EntryDaoImpl(this);
            }
            return entryDao;
        }
    }
}
