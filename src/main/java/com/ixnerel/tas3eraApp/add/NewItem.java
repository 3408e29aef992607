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
 * Form for adding an item to the category held in ItemActivity.typeName. A name already used in
 * that category brings up a dialog instead of saving.
 */
public class NewItem extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    public ItemViewModel viewModel;
    public List<Entry> allItems;
    public String emptyFieldError;
    public AddItemBindingBase binding;
    public String itemName, categoryId, barcode, price, notes, imagePath, supplier;
    /**
     * When true, saveItem shows an ad after each save.
     */
    public boolean showAdAfterSave = false;

    @Override
    public final void attachBaseContext(Context newBase) {

        SharedPreferences sharedPref = newBase.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        sharedPref = newBase.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String lang = sharedPref.getString("Lang",
                (DEFAULT_INDEX == 0 ? "en" :""));
        super.attachBaseContext(LocaleHelper.wrapLocale(newBase, lang));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_add) {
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

            // Input is trimmed first, so a field holding only whitespace counts as empty.
            itemName = Objects.requireNonNull(binding.itemNameEditText.getText()).toString().trim();
            barcode = Objects.requireNonNull(binding.barcodeEditText.getText()).toString().trim();
            supplier = Objects.requireNonNull(binding.supplierEditText.getText()).toString().trim();
            notes = Objects.requireNonNull(binding.notesEditText.getText()).toString().trim();
            price = Objects.requireNonNull(binding.priceEditText.getText()).toString().trim();
            imagePath = Objects.requireNonNull(binding.imagePathEditText.getText()).toString().trim();

            // Plain spaces and commas are removed, so " 1, 250 " becomes "1250". Other whitespace
            // inside the value is kept.
            barcode = barcode.replace(" ", "").replace(",", "");
            price =  price.replace(" ", "").replace(",", "");

            // Name, barcode and supplier are required; price, notes and image path may be empty.
            if (!itemName.isEmpty() && !barcode.isEmpty() && !supplier.isEmpty()) {
                try {
                    // get() blocks the main thread until the check returns. true means the name
                    // already exists in this category.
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

            // These run after any save attempt and mark each empty field with its own error.
            if (itemName.isEmpty()) {
                binding.itemNameEditText.setError(emptyFieldError);
            }
            if (barcode.isEmpty()) {
                binding.barcodeEditText.setError(emptyFieldError);
            }
            if (supplier.isEmpty()) {
                binding.supplierEditText.setError(emptyFieldError);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated strings use the saved language.
        applyLanguage();
        binding = DataBindingUtil.setContentView(this, R.layout.add_item);
        StartAppAd.disableSplash();

        // Setting Toolbar
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        androidx.appcompat.app.ActionBar actionBar_2 = Objects.requireNonNull(getSupportActionBar());
        actionBar_2.setDisplayHomeAsUpEnabled(true);
        androidx.appcompat.app.ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setTitle(R.string.add_item);

        // Request focus and show the keyboard
        showSoftKeyboard(findViewById(R.id.constraint_Layout));

        viewModel = new ViewModelProvider(this)
                .get(ItemViewModel.class);

        emptyFieldError = getResources().getString(R.string.is_empty);

        binding.buttonAdd.setOnClickListener(this);

        new ItemActivity();
        // Read from the static field, so this holds whatever category ItemActivity last set.
        categoryId = ItemActivity.typeName;

        // Keep the items of this category for the duplicate name check
        viewModel.repository.dao.getEntriesByCategory(categoryId).observe(this, items -> allItems = items);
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
        // Applied again on every start so the language is current when returning to this screen.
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
        // Dates are stored as zero-padded text, so string order matches date order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        // An empty image path is stored as null.
        if (imagePath.equals("")) {
            imagePath = null;
        }

        String currentDate = dateFormat.format(new Date());
        Entry entry = new Entry(categoryId, itemName, barcode, price, notes, currentDate, supplier, imagePath);
        // The insert runs asynchronously; the snackbar and the field clearing do not wait for it.
        new EntryRepository.InsertAsyncTask(viewModel.repository.dao).execute(entry);

        Snackbar snackbar = Snackbar.make(binding.mainLayout, getResources().getString(R.string.not_empty),
                Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(getResources().getColor(R.color.green));
        snackbar.show();

        // The fields are cleared for the next entry, while categoryId is kept.
        binding.itemNameEditText.setText("");
        binding.barcodeEditText.setText("");
        binding.supplierEditText.setText("");
        binding.notesEditText.setText("");
        binding.imagePathEditText.setText("");
        binding.priceEditText.setText("");

        if (showAdAfterSave) {
            StartAppAd.showAd(this);
        }
    }

    public final void applyLanguage() {
        SharedPreferences prefs = getSharedPreferences(
                "settings", MODE_PRIVATE);
        String language = prefs.getString("Lang", "en");

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // The locale also sets the layout direction, so right-to-left languages get a mirrored
        // layout.
        Locale newLocale = new Locale(language);
        conf.setLocale(newLocale);
        conf.setLayoutDirection(newLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(conf);
        }
        res.updateConfiguration(conf, null);
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // This writes back the value just read, so a missing key is created with the fallback.
        editor.putString("Lang", language);
        editor.apply();
    }

    @SuppressLint("StaticFieldLeak")
    public final class ItemNameExistsTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public final Boolean doInBackground(String... strings) {
            // allItems is null until the first list arrives, and iterating it then throws
            // NullPointerException. Names are compared exactly with equals.
            final List<Entry> itemsListAsync = allItems;
            for (final Entry entry : itemsListAsync) {
                if (entry.item.equals(strings[0])) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Shown when the entered name already exists in the category; the content comes from
     * item_is_found_dialog.
     */
    public final void showItemFoundDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.item_is_found_dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button saveButton, cancelButton;
        cancelButton = dialog.findViewById(R.id.dialog_button_cancel);
        saveButton = dialog.findViewById(R.id.dialog_button_save);
        saveButton.setOnClickListener(new BackupClickListener(NewItem.this,
                dialog, 1));
        cancelButton.setOnClickListener(new SwitchClickListener(dialog, 1));
        dialog.show();
    }
}
