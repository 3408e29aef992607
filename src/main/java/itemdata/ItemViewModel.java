/*
 * Reads category names, an entry by id and that entry's edits through one repository. It writes
 * new categories and changed entries through it too. Reads use repository.get, which passes
 * ExecutionException and InterruptedException to the caller. Each write makes a new task object
 * around the DAO and executes it with the value.
 */
package itemdata;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.entries.Category;
import app.entries.EditEntry;
import app.entries.Entry;
import app.entries.EntryRepository;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Entries, their price edits and the category names for the item screens.
 */
public final class ItemViewModel extends AndroidViewModel {

    public final EntryRepository repository;

    public ItemViewModel(Application application) {
        super(application);
        repository = new EntryRepository(application);
    }

    public LiveData<List<String>> getCategoryNames() throws ExecutionException, InterruptedException {
        return repository.get(repository.dao::getCategories);
    }

    public void insert(Category category) {
        new EntryRepository.InsertCategoryTask(repository.dao).execute(category);
    }

    /**
     * The lambda captures id, so the query runs later, inside repository.get.
     */
    public Entry getItemById(int id) throws ExecutionException, InterruptedException {
        return repository.get(() -> repository.dao.getEntryById(id));
    }

    public List<EditEntry> getEdits(int id) throws ExecutionException, InterruptedException {
        return repository.get(() -> repository.dao.getEditsByMyId(id));
    }

    public void update(Entry entry) {
        new EntryRepository.UpdateEntryTask(repository.dao).execute(entry);
    }
}
