package categorymenu;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.entries.EntryRepository;

import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.categories.CategoryAdapter;

/**
 * The items of a category's option menu: rename opens the category dialog with its name, delete
 * removes the category with its entries and their edits.
 */
public final class CategoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final CategoryAdapter adapter;
    public final int position;

    public CategoryMenuItemListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String category = CategoryAdapter.categories.get(position);
        if (item.getItemId() == R.id.rename) {
            adapter.selectedPosition = position;
            adapter.selectedCategory = category;
            adapter.dialogTextInput.setText(category);
            adapter.dialog.show();
        } else {
            new EntryRepository.DeleteCategoryTask(adapter.viewModel.repository.dao).execute(category);
        }
        return true;
    }
}
