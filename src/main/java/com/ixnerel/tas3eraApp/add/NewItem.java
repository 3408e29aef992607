/*
 * Adds an item to the current category. onCreate takes the category from ItemActivity.categoryName
 * and keeps the observed entries of that category in allItems. A click on the add button trims the
 * fields and strips spaces and commas from both prices. When name, price and quantity are all
 * filled, it runs ItemNameExistsTask and waits for its answer before it opens showItemFoundDialog
 * or calls saveItem, which inserts the entry and clears the form. The locale is set in
 * attachBaseContext from the stored Lang value and again by applyLanguage in onCreate and onStart.
 */
package com.ixnerel.tas3eraApp.add;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.backup.BackupClickListener;
import app.backup.SwitchClickListener;
import app.binding.AddItemBindingBase;
import app.entries.Entry;
import app.entries.EntryRepository;
import app.listeners.LocaleHelper;
import itemdata.ItemViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.StartAppAd;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.item.ItemActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Form for adding an item to the category held in ItemActivity.categoryName. A name already used in
 * that category brings up a dialog instead of saving.
 */
public class NewItem extends AppCompatActivity implements View.OnClickListener {

    public ItemViewModel viewModel;
    public List<Entry> allItems;
    public String emptyFieldError;
    public AddItemBindingBase binding;
    /**
     * A snapshot of the form, taken on each add click; saveItem builds the entry from these
     * fields, not from the views.
     */
    public String itemName, category, price, factoryPrice, type, code, quantity;
    /**
     * Starts false; saveItem shows an ad only when it is true.
     */
    public boolean showAdAfterSave = false;

    @Override
    public final void attachBaseContext(Context newBase) {

        SharedPreferences sharedPref = newBase.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        String lang = sharedPref.getString("Lang", "en");
        super.attachBaseContext(LocaleHelper.wrapLocale(newBase, lang));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_add) {
            // Shrinks the button to 70% for 100 ms, then restores full size over another 100 ms,
            // as press feedback; this runs whatever the validation below decides.
            binding.buttonAdd.
                    animate().
                    scaleX(0.7f).
                    scaleY(0.7f).
                    setDuration(100).
                    withEndAction(
                            () -> binding.buttonAdd.animate().
                                    scaleX(1f).
                                    scaleY(1f).
                                    setDuration(100)
                    );

            // requireNonNull throws NullPointerException if a field's getText returns null; trim
            // drops leading and trailing blanks, so a field of only spaces counts as empty.
            itemName = Objects.requireNonNull(binding.editName.getText()).toString().trim();
            price = Objects.requireNonNull(binding.editPrice.getText()).toString().trim();
            quantity = Objects.requireNonNull(binding.editQuantity.getText()).toString().trim();
            type = Objects.requireNonNull(binding.editType.getText()).toString().trim();
            factoryPrice = Objects.requireNonNull(binding.editFactoryPrice.getText()).toString().trim();
            code = Objects.requireNonNull(binding.editCode.getText()).toString().trim();

            // Every space and comma is removed wherever it stands, so "1, 250" becomes "1250".
            price = price.replace(" ", "").replace(",", "");
            factoryPrice =  factoryPrice.replace(" ", "").replace(",", "");

            // Name, price and quantity are required; factory price, type and code may be empty.
            if (!itemName.isEmpty() && !price.isEmpty() && !quantity.isEmpty()) {
                try {
                    // get() blocks the UI thread until doInBackground finishes, so the handler
                    // receives a plain Boolean; an exception inside the task arrives here as
                    // ExecutionException and is only printed, and nothing is saved.
                    if (new ItemNameExistsTask().execute(itemName).get()) {
                        showItemFoundDialog();

                    } else {
                        // Save new item if there's no item with the same name
                        saveItem();
                    }
                } catch (ExecutionException | InterruptedException executionException) {
                    executionException.printStackTrace();
                }
            }

            // Each empty required field gets its own error, separate from the save branch above,
            // so several errors can show at once.
            if (itemName.isEmpty()) {
                binding.editName.setError(emptyFieldError);
            }
            if (price.isEmpty()) {
                binding.editPrice.setError(emptyFieldError);
            }
            if (quantity.isEmpty()) {
                binding.editQuantity.setError(emptyFieldError);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout is inflated after the stored locale has been
        // set on the resources.
        applyLanguage();
        binding = DataBindingUtil.setContentView(this, R.layout.add_item);
        StartAppAd.disableSplash();

        // Setting Toolbar
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        androidx.appcompat.app.ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.add_item);

        // Request focus and show the keyboard
        showSoftKeyboard(findViewById(R.id.constraint_Layout));

        viewModel = new ViewModelProvider(this)
                .get(ItemViewModel.class);

        emptyFieldError = getResources().getString(R.string.is_empty);

        binding.buttonAdd.setOnClickListener(this);

        // Read from a static field of ItemActivity, so it holds whatever category was last set
        // there when this screen opens.
        category = ItemActivity.categoryName;

        // Keep the items of this category for the duplicate name check
        viewModel.repository.dao.getEntriesByCategory(category).observe(this, items -> allItems = items);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reapplied on every start, so coming back to this screen restores the stored language on
        // the resources.
        applyLanguage();
    }

    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void saveItem() {
        // The pattern yyyy/MM/dd gives a four-digit year and a two-digit month and day, separated
        // by slashes; the default locale decides the digits used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        // An empty code is stored as null.
        if (code.equals("")) {
            code = null;
        }

        String currentDate = dateFormat.format(new Date());
        Entry entry = new Entry(category, itemName, price, factoryPrice, type, currentDate, quantity, code);
        // The insert runs in an AsyncTask from EntryRepository, and the success snackbar below is
        // shown without waiting for it to finish.
        new EntryRepository.InsertAsyncTask(viewModel.repository.dao).execute(entry);

        Snackbar snackbar = Snackbar.make(binding.mainLayout, getResources().getString(R.string.not_empty),
                Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(getResources().getColor(R.color.green));
        snackbar.show();

        // The fields are cleared for the next entry, while category is kept.
        binding.editName.setText("");
        binding.editPrice.setText("");
        binding.editQuantity.setText("");
        binding.editType.setText("");
        binding.editCode.setText("");
        binding.editFactoryPrice.setText("");

        if (showAdAfterSave) {
            StartAppAd.showAd(this);
        }
    }

    /**
     * Reads Lang with a default of "en" and sets it as the locale and layout direction on the
     * Resources configuration. It then writes the same value back, so a missing Lang becomes a
     * stored "en".
     */
    public final void applyLanguage() {
        SharedPreferences prefs = getSharedPreferences(
                "settings", MODE_PRIVATE);
        String language = prefs.getString("Lang", "en");

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale newLocale = new Locale(language);
        conf.setLocale(newLocale);
        conf.setLayoutDirection(newLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(conf);
        }
        // updateConfiguration applies the locale to these Resources in place; null leaves the
        // display metrics as they are.
        res.updateConfiguration(conf, null);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Lang", language);
        editor.apply();
    }

    @SuppressLint("StaticFieldLeak")
    public final class ItemNameExistsTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public final Boolean doInBackground(String... strings) {
            for (final Entry entry : allItems) {
                // An exact, case-sensitive comparison of each stored item name with the trimmed
                // input; only entries of the current category are checked.
                if (entry.item.equals(strings[0])) {
                    return true;
                }
            }
            return false;
        }
    }

    public final void showItemFoundDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.item_is_found_dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button saveButton, cancelButton;
        cancelButton = dialog.findViewById(R.id.dialog_button_cancel);
        saveButton = dialog.findViewById(R.id.dialog_button_save);
        // Both buttons receive the dialog and the code 1; what each button does is decided inside
        // BackupClickListener and SwitchClickListener.
        saveButton.setOnClickListener(new BackupClickListener(NewItem.this,
                dialog, 1));
        cancelButton.setOnClickListener(new SwitchClickListener(dialog, 1));
        dialog.show();
    }
}
