/*
 * Gives screens one entry point to EntryDao. Each write is a small AsyncTask that holds the DAO
 * and runs one DAO call, or a fixed sequence of calls, in doInBackground on its first argument;
 * get instead runs a read on a shared single background thread and blocks the caller until the
 * result is back.
 */
package app.entries;

import android.app.Application;
import android.os.AsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import viewmodels.CategoryRename;

/**
 * Reaches the database through its DAO. Writes run as AsyncTasks; reads that a screen waits for
 * run on a background thread through get().
 */
public final class EntryRepository {

    /**
     * Static, so every repository shares one thread: reads run one at a time in submission order,
     * and a slow query delays each later get.
     */
    public static final ExecutorService READS = Executors.newSingleThreadExecutor();

    public final EntryDao dao;

    public EntryRepository(Application application) {
        // getInstance and the cached DAO mean every repository works through the same database and
        // DAO object.
        this.dao = EntryDatabase.getInstance(application).entryDao();
    }

    /** Runs the query off the main thread and waits for its result. */
    public <T> T get(Callable<T> query) throws ExecutionException, InterruptedException {
        // An exception thrown by the query arrives wrapped in ExecutionException; an interrupt
        // while waiting gives InterruptedException.
        return READS.submit(query).get();
    }

    public static final class InsertAsyncTask extends AsyncTask<Entry, Void, Void> {
        public final EntryDao dao;

        public InsertAsyncTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Entry... entries) {
            // Only entries[0] is used: further arguments are ignored, and an empty call fails with
            // an index error in the background.
            dao.insertEntry(entries[0]);
            return null;
        }
    }

    public static final class InsertEditTask extends AsyncTask<EditEntry, Void, Void> {
        public final EntryDao dao;

        public InsertEditTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(EditEntry... edits) {
            dao.insertEdit(edits[0]);
            return null;
        }
    }

    public static final class InsertCategoryTask extends AsyncTask<Category, Void, Void> {
        public final EntryDao dao;

        public InsertCategoryTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Category... categories) {
            dao.insertCategory(categories[0]);
            return null;
        }
    }

    public static final class UpdateEntryTask extends AsyncTask<Entry, Void, Void> {
        public final EntryDao dao;

        public UpdateEntryTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Entry... entries) {
            dao.updateEntry(entries[0]);
            return null;
        }
    }

    /** Renames the category row and every entry filed under the old name. */
    public static final class UpdateCategoryTask extends AsyncTask<CategoryRename, Void, Void> {
        public final EntryDao dao;

        public UpdateCategoryTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(CategoryRename... renames) {
            // Both DAO calls take the new name first, then the old; the category row is renamed
            // before the entries that still carry the old name.
            dao.renameCategory(renames[0].newName, renames[0].oldName);
            dao.renameEntryCategory(renames[0].newName, renames[0].oldName);
            return null;
        }
    }

    /** Removes a category's edits, then its entries, then its row, as the DAO requires. */
    public static final class DeleteCategoryTask extends AsyncTask<String, Void, Void> {
        public final EntryDao dao;

        public DeleteCategoryTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(String... categories) {
            // The three deletes are separate calls with no transaction here, so if one throws, the
            // ones after it don't run.
            dao.deleteEditsByCategory(categories[0]);
            dao.deleteEntriesByCategory(categories[0]);
            dao.deleteCategory(categories[0]);
            return null;
        }
    }

    public static final class DeleteEntryTask extends AsyncTask<Entry, Void, Void> {
        public final EntryDao dao;

        public DeleteEntryTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Entry... entries) {
            dao.deleteEntry(entries[0]);
            return null;
        }
    }

    /** Removes the price edits of one entry, by the entry's id. */
    public static final class DeleteEntryEditsTask extends AsyncTask<Integer, Void, Void> {
        public final EntryDao dao;

        public DeleteEntryEditsTask(EntryDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Integer... ids) {
            // Only edit rows are removed; the entry row needs DeleteEntryTask.
            dao.deleteEditsByMyId(ids[0]);
            return null;
        }
    }
}
