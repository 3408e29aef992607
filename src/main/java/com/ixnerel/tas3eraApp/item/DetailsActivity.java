/*
 * Shows one entry and its edit history. The language comes from the "Lang" key in the "settings"
 * preferences, with "en" as the default. The entry id comes from the "ID_ITEM" extra, and both the
 * entry and its edits are fetched synchronously from ItemViewModel. The fields are then written
 * into the layout, where an empty type or factory price keeps the layout's own text and a null or
 * empty code shows "-".
 */
package com.ixnerel.tas3eraApp.item;

import app.entries.EditEntry;
import app.entries.Entry;
import app.listeners.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.ixnerel.tas3eraApp.R;

import itemdata.EditsAdapter;
import itemdata.ItemViewModel;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class DetailsActivity extends AppCompatActivity{
    public Entry details;

    public Banner banner;
    @Override
    public final void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("settings", Context.MODE_PRIVATE);
        final String langKey = "Lang";
        // Either branch yields "en" when the key is missing. With the key stored as "ar", the
        // result is "ar".
        String lang = prefs.contains(langKey) ? prefs.getString(langKey, "en") : "en";
        super.attachBaseContext(LocaleHelper.wrapLocale(base, lang));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        StartAppAd.disableSplash();
        banner = findViewById(R.id.details_banner);
        banner.loadAd();
        // Only a received ad makes the banner visible. The other callbacks do nothing.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {

            }

            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });

        // requireNonNull throws if the theme supplies no action bar. The next calls reuse the same
        // action bar without checking again.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setElevation(0);
        // If the extra is missing, -1 is passed on to both lookups unchanged.
        final int itemId = getIntent().getIntExtra("ID_ITEM", -1);

        final ItemViewModel viewModel = new ViewModelProvider(this).get(ItemViewModel.class);

        List<EditEntry> edits = new ArrayList<>();

        RecyclerView recyclerView = findViewById(R.id.recyclerView_details);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // If either lookup throws, the exception is only logged, and edits stays the empty list
        // created above. Without an entry the screen closes.
        try {
            details = viewModel.getItemById(itemId);
            edits = viewModel.getEdits(itemId);
        } catch (ExecutionException | InterruptedException exception) {
            exception.printStackTrace();
        }
        if (details == null) {
            finish();
            // The return stops the setup below, all of which reads details.
            return;
        }
        TextView name = findViewById(R.id.text_details_name);
        TextView notFound = findViewById(R.id.not_found_edit);
        TextView price = findViewById(R.id.price_now);
        TextView priceFactory = findViewById(R.id.priceF_now);
        TextView date = findViewById(R.id.entry_date);
        TextView type = findViewById(R.id.type);
        TextView code = findViewById(R.id.details_code);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the edits list even when it is empty, so the list simply shows no rows.
        final EditsAdapter adapter = new EditsAdapter(edits);
        recyclerView.setAdapter(adapter);

        // Only an empty history sets this message. Otherwise the view keeps its layout text.
        if (edits.size() == 0)
            notFound.setText(R.string.not_found_edits);

        name.setText(details.item);
        price.setText(details.priceItem);
        date.setText(details.entryDate);

        // An empty type leaves the view's layout text in place, and the same holds for an empty
        // factory price below.
        if (!details.type.equals(""))
            type.setText(details.type);

        // A code that is null or empty is shown as "-".
        if (details.code != null && !details.code.equals(""))
            code.setText(details.code);
        else code.setText("-");

        if (!details.priceFactory.equals(""))
            priceFactory.setText(details.priceFactory);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home (up) button finishes this screen, which returns to the previous one.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
