/*
 * Exercises the item screens of one category: the list with its count and empty state, search,
 * adding through NewItem, the details screen with its price history, editing and deleting. Each
 * check starts from the same three entries and one edit record. It opens ItemActivity with a
 * category name and waits for the adapter to hold the expected number of entries before asserting.
 * Edit and delete are reached through a row's options sheet, and the editor is built from the
 * intent that the sheet starts.
 */
package com.ixnerel.tas3eraApp.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.entries.EditEntry;
import app.entries.Entry;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnerel.tas3eraApp.AppTest;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.add.NewItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ItemsTest extends AppTest {

    /**
     * Formatted the way the entries store their dates, so entries saved or repriced during a check
     * can be compared with it.
     */
    private final String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    /**
     * Entries get ids 1 to 3 in this order, so Milk is id 2 and owns the edit record; Cola is in
     * Drinks and never shows under Food. Entry's fields run category, item, selling price, factory
     * price, type, date, quantity and code, as read back further down.
     */
    @Before
    public void twoEntriesOfFood() throws Exception {
        db(() -> {
            dao().insertEntry(new Entry("Food", "Tea", "10", "8", "", "2024/01/01", "5", null));
            dao().insertEntry(new Entry("Food", "Milk", "3", "2", "Dairy", "2024/02/01", "7", "M1"));
            dao().insertEntry(new Entry("Drinks", "Cola", "4", "3", "", "2024/02/01", "9", ""));
            dao().insertEdit(new EditEntry(2, "2023/12/01", "2.5", "1.5"));
            return null;
        });
    }

    /**
     * Builds the list for the category passed as the NameType extra and waits until the adapter's
     * items exist and number count.
     */
    private ItemActivity open(String category, int count) {
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class,
                new Intent().putExtra("NameType", category)).setup().get();
        waitFor(() -> activity.adapter.items != null && activity.adapter.items.size() == count);
        return activity;
    }

    /**
     * Taps the row's option button, then waits until a fragment tagged bottomSheet is attached and
     * returns it.
     */
    private Fragment optionsSheet(ItemActivity activity, int position) {
        row(activity.findViewById(R.id.recyclerView_item), position).findViewById(R.id.image_button_item).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("bottomSheet") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("bottomSheet");
    }

    /**
     * Opens the sheet, taps its edit entry, checks that the started intent targets
     * EditItemActivity and builds the editor from that intent.
     */
    private EditItemActivity editor(ItemActivity activity, int position) {
        optionsSheet(activity, position).requireView().findViewById(R.id.edit_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditItemActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditItemActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCategoryEntriesWithTheirCountOrTheEmptyState() {
        ItemActivity activity = open("Food", 2);
        RecyclerView list = activity.findViewById(R.id.recyclerView_item);
        // Milk, the later insert, is row 0. A row shows name, selling price, type, quantity and
        // code, with an empty type or a null code shown as a dash.
        assertEquals(Arrays.asList("Milk", "3", "Dairy", "7", "M1"), shownTexts(row(list, 0)));
        assertEquals(Arrays.asList("Tea", "10", "-", "5", "-"), shownTexts(row(list, 1)));
        // quantityText holds the number of listed entries, not a sum of quantities: 2 here, and 0
        // for an unknown category.
        assertEquals("2", activity.quantityText.getText().toString());
        assertEquals("Food", ((Toolbar) activity.findViewById(R.id.toolBar)).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.text_empty_item).getVisibility());

        ItemActivity empty = open("Toys", 0);
        assertEquals("0", empty.quantityText.getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.text_empty_item).getVisibility());
    }

    @Test
    public void searchMatchesNameOrCodeAndCountsTheMatches() {
        ItemActivity activity = open("Food", 2);
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu()
                .findItem(R.id.search_item).getActionView();
        // The padded lower-case query matches Milk through its code M1. Search is therefore
        // trimmed, ignores case and looks at the code as well as the name, and the count drops to
        // 1.
        search.setQuery(" m1", false);
        assertEquals("Milk", activity.adapter.items.get(0).item);
        assertEquals("1", activity.quantityText.getText().toString());
        search.setQuery("TE", false);
        assertEquals("Tea", activity.adapter.items.get(0).item);
        search.setQuery("", false);
        assertEquals("2", activity.quantityText.getText().toString());
    }

    @Test
    public void addChecksTheRequiredFieldsAndTheNameThenSavesTheEntry() throws Exception {
        ItemActivity items = open("Food", 2);
        items.findViewById(R.id.float_add_item).performClick();
        NewItem screen = Robolectric.buildActivity(NewItem.class, shadowOf(items).getNextStartedActivity()).setup().get();
        waitFor(() -> screen.allItems != null);
        TextInputEditText name = screen.findViewById(R.id.edit_text_item);
        TextInputEditText price = screen.findViewById(R.id.edit_text_selling_price);
        TextInputEditText quantity = screen.findViewById(R.id.edit_text_quantity);
        View add = screen.findViewById(R.id.button_add);

        // An empty form marks all three required fields: name, selling price and quantity.
        add.performClick();
        String error = screen.getString(R.string.is_empty);
        assertEquals(error, name.getError().toString());
        assertEquals(error, price.getError().toString());
        assertEquals(error, quantity.getError().toString());

        // Tea already exists in Food, so a dialog appears; cancelling it saves nothing, and the
        // list keeps two entries.
        name.setText("Tea");
        price.setText("12");
        quantity.setText("1");
        add.performClick();
        Dialog found = ShadowDialog.getLatestDialog();
        found.findViewById(R.id.dialog_button_cancel).performClick();
        assertFalse(found.isShowing());
        assertEquals(2, items.adapter.getItemCount());

        // Spaces and commas are stripped from prices, so " 1, 250 " is saved as 1250 and 1,000 as
        // 1000. Quantity keeps the 1 typed earlier, the date is today, and with no code typed the
        // code is saved as null.
        name.setText("Sugar");
        price.setText(" 1, 250 ");
        ((TextView) screen.findViewById(R.id.edit_text_price_factory)).setText("1,000");
        ((TextView) screen.findViewById(R.id.edit_text_type_item)).setText("Bag");
        add.performClick();
        assertTrue(shownTexts(screen).contains(screen.getString(R.string.not_empty)));
        assertEquals("", name.getText().toString());
        waitFor(() -> items.adapter.getItemCount() == 3);
        Entry saved = items.adapter.items.get(0);
        assertEquals(Arrays.asList("Food", "Sugar", "1250", "1000", "Bag", today, "1", null),
                Arrays.asList(saved.category, saved.item, saved.priceItem, saved.priceFactory, saved.type,
                        saved.entryDate, saved.quantity, saved.code));

        // Choosing save in the same-name dialog adds the duplicate, bringing the list to four
        // entries.
        name.setText("Tea");
        price.setText("12");
        quantity.setText("1");
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_save).performClick();
        waitFor(() -> items.adapter.getItemCount() == 4);
    }

    @Test
    public void detailsShowTheEntryAndItsPriceHistory() {
        ItemActivity items = open("Food", 2);
        // Row 0 is Milk, whose details end with its one edit record: the date, then the selling
        // and factory prices.
        row(items.findViewById(R.id.recyclerView_item), 0).performClick();
        DetailsActivity milk = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(items).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Milk", "3", "2", "2024/02/01", "Dairy", "M1", "2023/12/01", "2.5", "1.5"),
                shownTexts(milk.findViewById(android.R.id.content)));

        row(items.findViewById(R.id.recyclerView_item), 1).performClick();
        DetailsActivity tea = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(items).getNextStartedActivity()).setup().get();
        // Tea's empty type and null code show as dashes, and with no edit records the
        // not_found_edits text takes the place of the history.
        assertEquals(Arrays.asList("Tea", "10", "8", "2024/01/01", "-", "-", tea.getString(R.string.not_found_edits)),
                shownTexts(tea.findViewById(android.R.id.content)));
    }

    @Test
    public void detailsAndEditCloseWhenTheEntryIsGone() {
        // No entry has id 99, so both screens finish as soon as they are set up; they read the id
        // from different extras, ID_ITEM and mId.
        assertTrue(Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("ID_ITEM", 99)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(EditItemActivity.class, new Intent().putExtra("mId", 99)).setup().get().isFinishing());
    }

    @Test
    public void editSavesNothingUnchangedAndCancelCloses() throws Exception {
        ItemActivity items = open("Food", 2);
        EditItemActivity editor = editor(items, 0);
        assertEquals("Milk", editor.binding.editName.getText().toString());
        // Saving with nothing changed shows notChange and keeps the editor open.
        editor.binding.saveButton.performClick();
        assertTrue(shownTexts(editor).contains(editor.getString(R.string.notChange)));
        assertFalse(editor.isFinishing());

        editor.binding.editName.setText("Cream");
        // Cancel closes the editor without writing the typed name, so entry 2 still reads Milk.
        editor.binding.cancelButton.performClick();
        assertTrue(editor.isFinishing());
        waitFor(() -> true);
        assertEquals("Milk", db(() -> dao().getEntryById(2)).item);
    }

    @Test
    public void editKeepsPricesForOtherChangesAndRecordsTheOldPrices() throws Exception {
        ItemActivity items = open("Food", 2);
        EditItemActivity editor = editor(items, 0);
        // Changing only the name and code keeps the prices and date and adds no edit record, so
        // entry 2 still has only the one inserted in setup.
        editor.binding.editName.setText("Cream");
        editor.binding.editCode.setText("C1");
        editor.binding.saveButton.performClick();
        assertTrue(editor.isFinishing());
        waitFor(() -> items.adapter.items.get(0).item.equals("Cream"));
        Entry cream = items.adapter.items.get(0);
        assertEquals(Arrays.asList("C1", "3", "2", "2024/02/01"), Arrays.asList(cream.code, cream.priceItem, cream.priceFactory, cream.entryDate));
        assertEquals(1, db(() -> dao().getEditsByMyId(2)).size());

        editor = editor(items, 0);
        // A price change saves "4, 5" as 45 and moves the entry's date to today. The old date and
        // prices, 2024/02/01, 3 and 2, become the edit record at index 0.
        editor.binding.editPrice.setText("4, 5");
        editor.binding.saveButton.performClick();
        waitFor(() -> items.adapter.items.get(0).priceItem.equals("45"));
        assertEquals(today, items.adapter.items.get(0).entryDate);
        EditEntry old = db(() -> dao().getEditsByMyId(2)).get(0);
        assertEquals(Arrays.asList("2024/02/01", "3", "2"), Arrays.asList(old.entryDate, old.sellingPrice, old.factoryPrice));
    }

    @Test
    public void deleteRemovesTheEntryAndItsEditsAndShowsTheAddButton() throws Exception {
        ItemActivity items = open("Food", 2);
        // Hiding the add button first lets the check see the delete show it again.
        items.addButton.hide();
        Fragment sheet = optionsSheet(items, 0);
        // Deleting shows the deleteItem toast, removes entry 2 and its edit record from the
        // database and the list, and dismisses the sheet.
        sheet.requireView().findViewById(R.id.delete_item).performClick();
        assertEquals(items.getString(R.string.deleteItem), ShadowToast.getTextOfLatestToast());
        waitFor(() -> items.adapter.getItemCount() == 1);
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
        assertEquals(View.VISIBLE, items.addButton.getVisibility());
        assertNull(db(() -> dao().getEntryById(2)));
        assertEquals(0, db(() -> dao().getEditsByMyId(2)).size());
    }
}
