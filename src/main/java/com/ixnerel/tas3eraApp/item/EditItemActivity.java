/*
 * Edit form for one entry, looked up through ItemViewModel by the "mId" extra. The entry's values
 * are copied into public String fields and into the form inputs. The cancel and save buttons get
 * listeners that receive this activity. The language comes from the "settings" preferences as on
 * the other item screens, and onCreate asks for the soft keyboard on the root layout.
 */
package com.ixnerel.tas3eraApp.item;

import app.backup.SwitchClickListener;
import app.binding.EditItemBindingBase;
import app.entries.Entry;
import app.listeners.ActionClickListener;
import app.listeners.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.ixnerel.tas3eraApp.R;

import itemdata.ItemViewModel;

import androidx.appcompat.app.AppCompatActivity;

public class EditItemActivity extends AppCompatActivity {
    public EditItemBindingBase binding;
    public String itemName;
    public String itemPrice;
    public String itemCategory;
    public String itemType;
    public String itemCode;
    public String itemFactoryPrice;
    public String itemQuantity;
    public String entryDate;
    public Entry item;
    public ItemViewModel viewModel;
    public int itemId;

    @Override
    public final void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("settings", Context.MODE_PRIVATE);
        final String langKey = "Lang";
        // A missing "Lang" key gives "en".
        String lang = prefs.contains(langKey) ? prefs.getString(langKey, "en") : "en";
        super.attachBaseContext(LocaleHelper.wrapLocale(base, lang));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_item);
        // The keyboard request happens before the entry is loaded, and it only takes effect if the
        // root layout accepts focus.
        showSoftKeyboard(binding.rootLayout);
        viewModel = new ViewModelProvider(this).get(ItemViewModel.class);
        try {
            // Any failure is only logged. Without an entry the screen closes.
            item = viewModel.getItemById(getIntent().getIntExtra("mId", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item == null) {
            finish();
            return;
        }
        // The loaded values stay in these fields, as read, alongside the form inputs.
        itemId = item.id;
        itemType = item.type;
        itemPrice = item.priceItem;
        itemFactoryPrice = item.priceFactory;
        itemName = item.item;
        // entryDate and itemCategory are kept but not shown in the form.
        itemCategory = item.category;
        entryDate = item.entryDate;
        itemQuantity = item.quantity;
        itemCode = item.code;

        binding.editName.setText(itemName);
        binding.editType.setText(itemType);
        binding.editFactoryPrice.setText(itemFactoryPrice);
        binding.editPrice.setText(itemPrice);
        binding.editQuantity.setText(itemQuantity);
        binding.editCode.setText(itemCode);

        binding.cancelButton.setOnClickListener(new ActionClickListener(this, 5));
        binding.saveButton.setOnClickListener(new SwitchClickListener(this, 5));

    }

    /**
     * requestFocus returns false for a view that cannot take focus, and then no keyboard is
     * requested. SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system
     * may decline it.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
