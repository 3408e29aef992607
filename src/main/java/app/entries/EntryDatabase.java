/*
 * getInstance builds the database once and returns it to every later caller; entryDao gives the
 * DAO over its three entity tables.
 */
package app.entries;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's database, Tas3era.db, opened once for the whole process.
 */
@Database(entities = {Entry.class, EditEntry.class, Category.class}, version = 1, exportSchema = false)
public abstract class EntryDatabase extends RoomDatabase {

    public static EntryDatabase instance;

    public abstract EntryDao entryDao();

    // synchronized, so two first callers can't each build a database; the application context
    // keeps the instance from holding an activity.
    public static synchronized EntryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), EntryDatabase.class, "Tas3era.db")
                    .build();
        }
        return instance;
    }
}
