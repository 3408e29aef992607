/*
 * Handles clicks for several screens with one listener class. The mode chosen at construction
 * selects which branch runs and which type target is cast to. The branches either start another
 * activity, validate a typed category name and then insert or rename it through background tasks,
 * delete an item and its price edits, or finish the current activity. Each branch reads and writes
 * public fields of its target directly, so those fields must be set up before the first click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixnerel.tas3eraApp.BackUp;
import com.ixnerel.tas3eraApp.Load.LoadAndShare;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.add.NewCategory;
import com.ixnerel.tas3eraApp.categories.CategoriesActivity;
import com.ixnerel.tas3eraApp.categories.CategoryAdapter;
import com.ixnerel.tas3eraApp.item.EditItemActivity;

import app.entries.Category;
import app.entries.EntryRepository;
import app.items.ItemOptionsSheet;
import viewmodels.CategoryRename;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * The expected type of target depends on mode: 0 BackUp, 1 NewCategory, 2 CategoriesActivity, 3
 * CategoryAdapter, 4 ItemOptionsSheet, anything else EditItemActivity. A mismatched pair throws
 * ClassCastException on the first click.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BackUp backUp = (BackUp) this.target;
                Objects.requireNonNull(backUp);
                Intent intent = new Intent(backUp, LoadAndShare.class);
                intent.putExtra("fromBackUp", false);
                backUp.startActivity(intent);
                break;
            case 1:
                NewCategory newCategory = (NewCategory) this.target;
                // The add button shrinks to 70% over 100 ms and then grows back. The animation
                // starts before validation, so it plays even when the name is rejected.
                newCategory.addButton.animate()
                        .scaleX(0.7f)
                        .scaleY(0.7f)
                        .setDuration(100)
                        .withEndAction(() -> newCategory.addButton.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100));

                // Because of the trim, a name made only of spaces counts as empty and gets the
                // field error instead of a snackbar.
                String categoryName = newCategory.mCategoryEditText.getText().toString().trim();
                if (categoryName.isEmpty()) {
                    newCategory.mCategoryEditText.setError(newCategory.emptyFieldError);
                } else {
                    try {
                        // get() makes the click wait for the existence check's result before it
                        // chooses between the error snackbar and the insert. If get() throws, the
                        // stack trace is printed and nothing is inserted or shown.
                        boolean categoryExists = newCategory.new CategoryNameExistsTask().execute(categoryName).get();
                        if (categoryExists) {
                            newCategory.showSnackbar(R.color.red, R.string.category_exists);
                        } else {
                            newCategory.viewModel.insert(new Category(categoryName));
                            // The field is cleared only after a successful insert, so a duplicate
                            // name stays in place for editing.
                            newCategory.mCategoryEditText.setText("");
                            newCategory.showSnackbar(R.color.green, R.string.text_add_category);
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 2:
                CategoriesActivity categoriesActivity = (CategoriesActivity) this.target;
                Objects.requireNonNull(categoriesActivity);
                categoriesActivity.startActivity(new Intent(categoriesActivity, NewCategory.class));
                break;
            case 3:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                categoryAdapter.newName = categoryAdapter.dialogTextInput.getText().toString().trim();
                // The comparison is exact and case-sensitive, so changing only letter case counts
                // as a rename. When the name is empty or unchanged, the dialog stays open.
                if (categoryAdapter.newName.isEmpty()) {
                    categoryAdapter.dialogTextInput.setError(categoryAdapter.context.getString(R.string.is_empty));
                } else if (!categoryAdapter.newName.equals(categoryAdapter.selectedCategory)) {
                    CategoryRename rename = new CategoryRename(categoryAdapter.newName, categoryAdapter.selectedCategory);
                    // The rename task is only started here. The static categories list is changed
                    // at selectedPosition right away, without waiting for the task, and then the
                    // adapter is refreshed and the dialog closed.
                    new EntryRepository.UpdateCategoryTask(categoryAdapter.viewModel.repository.dao).execute(rename);
                    CategoryAdapter.categories.set(categoryAdapter.selectedPosition, categoryAdapter.newName);
                    Toast.makeText(categoryAdapter.context, R.string.replaceType, Toast.LENGTH_SHORT).show();
                    categoryAdapter.notifyDataSetChanged();
                    categoryAdapter.dialogTextInput.setText("");
                    categoryAdapter.dialog.dismiss();
                } else {
                    Toast.makeText(categoryAdapter.context, R.string.notReplaceType, Toast.LENGTH_SHORT).show();
                }

                break;
            case 4:
                ItemOptionsSheet sheet = (ItemOptionsSheet) this.target;
                // The add button is shown again only when it is not already visible.
                if (sheet.addButton.getVisibility() != View.VISIBLE) {
                    sheet.addButton.show();
                }
                // The entry and its price edits are removed by two separate tasks. The edits are
                // matched by the entry's id.
                new EntryRepository.DeleteEntryTask(sheet.viewModel.repository.dao).execute(sheet.item);
                new EntryRepository.DeleteEntryEditsTask(sheet.viewModel.repository.dao).execute(sheet.item.id);
                // The adapter refresh, toast and dismiss run right after both delete tasks are
                // started.
                sheet.adapter.notifyDataSetChanged();
                Toast.makeText(sheet.getContext(), R.string.deleteItem, Toast.LENGTH_SHORT).show();
                sheet.dismiss();
                break;
            default:
                // Any mode outside 0 to 4, including negative values, lands here and only finishes
                // the activity.
                EditItemActivity editItemActivity = (EditItemActivity) this.target;
                editItemActivity.finish();
                break;
        }

    }
}
