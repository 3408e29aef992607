/*
 * Exercises the category screens against the database reached through db and dao: listing and the
 * empty state, search, adding through NewCategory, renaming and deleting from a row's popup menu,
 * and opening a category's items. Rows are inserted before a screen is built, and each check waits
 * for the screen's name list to reach the expected state before asserting. Several checks read the
 * static CategoryAdapter.categories as the names currently listed, so it reflects the most
 * recently built screen.
 */
package com.ixnerel.tas3eraApp.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;

import app.entries.Category;
import app.entries.EditEntry;
import app.entries.Entry;

import com.ixnerel.tas3eraApp.AppTest;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.add.NewCategory;
import com.ixnerel.tas3eraApp.item.ItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CategoriesTest extends AppTest {

    /**
     * Inserts one Category per name in the given order, then builds the screen and waits until its
     * categoryNames count equals the number of names given and CategoryAdapter.categories is set.
     * With no names, it waits for an empty list.
     */
    private CategoriesActivity open(String... categories) throws Exception {
        for (String name : categories) {
            db(() -> { dao().insertCategory(new Category(name)); return null; });
        }
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        waitFor(() -> activity.categoryNames.size() == categories.length && CategoryAdapter.categories != null);
        return activity;
    }

    /**
     * Clicks the overflow button inside the row at the given position and returns the popup menu
     * that Robolectric recorded last, which is the one the click showed.
     */
    private PopupMenu menuOf(CategoriesActivity activity, int position) {
        row(activity.findViewById(R.id.recyclerView), position).findViewById(R.id.image_button).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void listsNewestFirstOrShowsTheEmptyState() throws Exception {
        CategoriesActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.text_empty).getVisibility());
        closeDatabase();

        CategoriesActivity activity = open("Food", "Drinks");
        // Food was inserted before Drinks, yet Drinks comes first, so the list is newest first.
        assertEquals(Arrays.asList("Drinks", "Food"), CategoryAdapter.categories);
        assertTrue(shownTexts(activity).containsAll(Arrays.asList("Drinks", "Food")));
        assertEquals(View.GONE, activity.findViewById(R.id.text_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_empty).getVisibility());
    }

    @Test
    public void searchFiltersByPartOfTheNameAndClearingShowsAll() throws Exception {
        CategoriesActivity activity = open("Food", "Drinks", "Seafood");
        SearchView search = activity.findViewById(R.id.search_view);
        // The leading space and the capitals still match both Food and Seafood, so the query is
        // trimmed and matched as a substring without regard to case. Drinks drops out, and the
        // newest-first order holds.
        search.setQuery(" FOOD", false);
        assertEquals(Arrays.asList("Seafood", "Food"), CategoryAdapter.categories);
        search.setQuery("", false);
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void addRejectsEmptyAndExistingNamesAndInsertsNewOnes() throws Exception {
        db(() -> { dao().insertCategory(new Category("Food")); return null; });
        NewCategory screen = Robolectric.buildActivity(NewCategory.class).setup().get();
        waitFor(() -> screen.categoryNames != null);
        EditText name = screen.findViewById(R.id.add_category);
        View add = screen.findViewById(R.id.button_add);

        add.performClick();
        assertEquals(screen.getString(R.string.is_empty), name.getError().toString());

        name.setText("Food");
        add.performClick();
        assertTrue(shownTexts(screen).contains(screen.getString(R.string.category_exists)));

        // The trailing space is dropped before saving, the field is cleared, and the new name
        // lands ahead of Food because the list is newest first.
        name.setText("Drinks ");
        add.performClick();
        waitFor(() -> screen.categoryNames.size() == 2);
        assertEquals(Arrays.asList("Drinks", "Food"), screen.categoryNames);
        assertEquals("", name.getText().toString());
        assertTrue(shownTexts(screen).contains(screen.getString(R.string.text_add_category)));
    }

    @Test
    public void addButtonOpensNewCategory() throws Exception {
        CategoriesActivity activity = open();
        activity.findViewById(R.id.float_add_category).performClick();
        assertEquals(NewCategory.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renameRefusesTheSameOrAnEmptyNameAndRenamesTheRowAndItsEntries() throws Exception {
        // The first inserted entry gets id 1, which getEntryById(1) reads back after the rename to
        // check that its category follows the new name.
        db(() -> { dao().insertEntry(new Entry("Food", "Tea", "10", "8", "", "2024/01/01", "5", null)); return null; });
        CategoriesActivity activity = open("Food");
        PopupMenu menu = menuOf(activity, 0);
        // The listener is invoked directly with the rename item instead of tapping the shown
        // popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.rename));
        Dialog dialog = activity.adapter.dialog;
        EditText name = dialog.findViewById(R.id.dialog_type_edit_text);
        assertEquals("Food", name.getText().toString());
        assertTrue(dialog.isShowing());

        // Saving the unchanged name is refused with the notReplaceType toast, and nothing is
        // written.
        dialog.findViewById(R.id.dialog_button_save).performClick();
        assertEquals(activity.getString(R.string.notReplaceType), ShadowToast.getTextOfLatestToast());

        // A blank name counts as empty: the error is set, the dialog stays open and the list is
        // untouched.
        name.setText("  ");
        dialog.findViewById(R.id.dialog_button_save).performClick();
        assertEquals(activity.getString(R.string.is_empty), name.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("Food"), CategoryAdapter.categories);

        name.setText("Meals");
        dialog.findViewById(R.id.dialog_button_save).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> activity.categoryNames.contains("Meals"));
        assertEquals("Meals", db(() -> dao().getEntryById(1)).category);
        assertEquals(Arrays.asList("Meals"), activity.categoryNames);
    }

    @Test
    public void deleteRemovesTheCategoryItsEntriesAndTheirEdits() throws Exception {
        // Entry 1 in Food carries one edit record; entry 2 in Drinks must survive the delete.
        db(() -> {
            dao().insertEntry(new Entry("Food", "Tea", "10", "8", "", "2024/01/01", "5", null));
            dao().insertEntry(new Entry("Drinks", "Milk", "3", "2", "", "2024/01/01", "1", null));
            dao().insertEdit(new EditEntry(1, "2023/12/01", "9", "7"));
            return null;
        });
        CategoriesActivity activity = open("Food", "Drinks");
        // Position 1 is Food, since the list is newest first and Drinks was inserted last.
        PopupMenu menu = menuOf(activity, 1);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        waitFor(() -> activity.categoryNames.size() == 1);
        assertEquals(Arrays.asList("Drinks"), activity.categoryNames);
        assertNull(db(() -> dao().getEntryById(1)));
        assertEquals(0, db(() -> dao().getEditsByMyId(1)).size());
        assertEquals("Milk", db(() -> dao().getEntryById(2)).item);
    }

    @Test
    public void tappingACategoryOpensItsItems() throws Exception {
        CategoriesActivity activity = open("Food", "Drinks");
        // Row 1 is Food under the newest-first order, which is why the NameType extra is Food.
        row(activity.findViewById(R.id.recyclerView), 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Food", intent.getStringExtra("NameType"));
    }
}
