/*
 * On each change of the category names it copies the list into the activity and into
 * CategoryAdapter's static list, gives the adapter the view model, refreshes it, and sets the
 * empty-state views.
 */
package callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import app.binding.CategoryBindingBase;
import categorydata.CategoryViewModel;

import com.ixnerel.tas3eraApp.categories.CategoriesActivity;
import com.ixnerel.tas3eraApp.categories.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the category names into the grid and the search list, and shows the empty-state views only
 * when there are none.
 */
public final class CategoriesObserver implements Observer<List<String>> {

    public final CategoriesActivity activity;
    public final CategoryViewModel viewModel;

    public CategoriesObserver(CategoriesActivity activity, CategoryViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(List<String> names) {
        // Two separate copies, so later edits to one leave the other and the observed list
        // untouched.
        activity.categoryNames = new ArrayList<>(names);
        CategoryAdapter.categories = new ArrayList<>(names);
        activity.adapter.viewModel = viewModel;
        activity.adapter.notifyDataSetChanged();

        // An empty list gives VISIBLE for all three views; one or more names gives GONE.
        int empty = names.isEmpty() ? View.VISIBLE : View.GONE;
        CategoryBindingBase emptyState = activity.binding.categoryBinding;
        emptyState.imageEmpty.setVisibility(empty);
        emptyState.phraseEmpty.setVisibility(empty);
        emptyState.textEmpty.setVisibility(empty);
    }
}
