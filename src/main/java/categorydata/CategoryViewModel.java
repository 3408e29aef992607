/*
 * Hands the categories screen a live list of category names, read through a repository it builds
 * from the application. Callers get the repository's checked exceptions.
 */
package categorydata;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.entries.EntryRepository;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The category names for the categories screen.
 */
public final class CategoryViewModel extends AndroidViewModel {

    public final EntryRepository repository;

    public CategoryViewModel(Application application) {
        super(application);
        repository = new EntryRepository(application);
    }

    /**
     * Reads through repository.get with the DAO's category query, so any failure of that read
     * reaches the caller.
     */
    public LiveData<List<String>> getCategories() throws ExecutionException, InterruptedException {
        return repository.get(repository.dao::getCategories);
    }
}
