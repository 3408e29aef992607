/*
 * Form screen for adding a category. onCreate shows the keyboard, binds the name field and the add
 * button, and starts observing the category names from ItemViewModel into categoryNames, while
 * clicks on the add button go to an ActionClickListener. CategoryNameExistsTask checks a name
 * against that list on a background thread, and showSnackbar reports a result with a given color
 * and text.
 */
package com.ixnerel.tas3eraApp.add;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.listeners.ActionClickListener;
import app.listeners.LocaleHelper;
import itemdata.ItemViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.ixnerel.tas3eraApp.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class NewCategory extends AppCompatActivity {

    public EditText mCategoryEditText;
    public String emptyFieldError;
    public Button addButton;
    public ItemViewModel viewModel;
    public List<String> categoryNames;

    @Override
    public final void attachBaseContext(Context newBase) {

        SharedPreferences sharedPref = newBase.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        String lang = sharedPref.getString("Lang", "en");
        super.attachBaseContext(LocaleHelper.wrapLocale(newBase, lang));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_category);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        androidx.appcompat.app.ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.add_category);

        // Request focus and show the keyboard
        showSoftKeyboard(findViewById(R.id.constraint_Layout));

        // Bind all views to xml
        mCategoryEditText = findViewById(R.id.add_category);
        addButton = findViewById(R.id.button_add);
        // The message for a required field left empty, read once from resources already wrapped
        // with the stored locale.
        emptyFieldError = getResources().getString(R.string.is_empty);

        // Creating ViewModel
        viewModel = new ViewModelProvider(this).get(ItemViewModel.class);

        try {
            // The callback replaces categoryNames with each list it receives; until the first one
            // arrives the field is null.
            viewModel.getCategoryNames().observe(this, names -> categoryNames = names);
        } catch (ExecutionException | InterruptedException e) {
            // If getCategoryNames throws, no observer is registered and categoryNames stays null.
            e.printStackTrace();
        }

        addButton.setOnClickListener(new ActionClickListener(NewCategory.this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only when the view actually takes focus; SHOW_IMPLICIT marks
        // the request as not made explicitly by the user.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Show snackbar according to add category.
     */
    public final void showSnackbar(int color, int text) {
        // color and text are resource ids, resolved through getColor and getString.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.constraint_Layout), getResources().getString(text), Snackbar.LENGTH_SHORT);
        // Hide the action view of the snackbar
        View actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        // The cast assumes the first child of the snackbar view is a SnackbarContentLayout; the
        // listener is also cleared so the hidden action cannot react.
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        snackbar.setBackgroundTint(getResources().getColor(color));
        snackbar.show();
    }

    /**
     * An inner, non-static class, so the task reads the activity's categoryNames directly; pass
     * the candidate name as the first argument to execute.
     */
    public final class CategoryNameExistsTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public final Boolean doInBackground(String... strings) {
            // Requires categoryNames to have been filled by the callback in onCreate; iterating a
            // null list throws NullPointerException.
            for (final String categoryName : categoryNames) {
                // String.equals makes the match exact and case-sensitive, so "Shoes" does not
                // match "shoes", and no trimming happens here.
                if (categoryName.equals(strings[0])) {
                    return true;
                }
            }
            return false;
        }
    }
}
