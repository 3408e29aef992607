/*
 * Builds the item list screen. The category name from the extras becomes the toolbar title and the
 * key of the DAO query, whose LiveData feeds ItemsObserver together with the empty-state views.
 * The floating add button hides on downward scrolls and reappears on upward ones. The search
 * action in the options menu filters the items field by name or code, then shows the match count
 * and hands the matches to the adapter. items starts as an empty list, and the search reads
 * whatever that field holds when the text changes.
 */
package com.ixnerel.tas3eraApp.item;

import app.backup.SwitchClickListener;
import app.callbacks.ActivityBoundCallback;
import app.callbacks.ActivityCallback;
import app.entries.Entry;
import app.listeners.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.ixnerel.tas3eraApp.R;

import itemdata.ItemViewModel;
import itemdata.ItemsObserver;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists the entries of one category, passed as the "NameType" extra. categoryName is static, so
 * it outlives this instance and is shared with any other.
 */
public class ItemActivity extends AppCompatActivity {
    public List<Entry> items;
    public ItemAdapter adapter;
    public Entry selectedItem;
    public static String categoryName;
    public FloatingActionButton addButton;
    public TextView quantityText;
    public Banner banner;
    @Override
    public final void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("settings", Context.MODE_PRIVATE);
        final String langKey = "Lang";
        // A missing "Lang" key gives "en", the same lookup the other item screens use.
        String lang = prefs.contains(langKey) ? prefs.getString(langKey, "en") : "en";
        super.attachBaseContext(LocaleHelper.wrapLocale(base, lang));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item);
        // Starting this activity without extras throws here. A missing "NameType" leaves
        // categoryName null, and that null is used for the title and the query.
        final Bundle bundle = Objects.requireNonNull(getIntent().getExtras());

        categoryName = bundle.getString("NameType");

        StartAppAd.disableSplash();
        banner = findViewById(R.id.items_banner);
        banner.loadAd();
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

        final Toolbar toolbar = findViewById(R.id.toolBar);
        // An elevation of 0 removes the toolbar's shadow.
        toolbar.setElevation(0);
        toolbar.setTitle(categoryName);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);


        // requireNonNull throws if setSupportActionBar left no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        final ImageView image = findViewById(R.id.image_empty_item);
        final TextView text = findViewById(R.id.text_empty_item);
        final TextView phrase = findViewById(R.id.phrase_empty_item);

        addButton = findViewById(R.id.float_add_item);

        addButton.setOnClickListener(new SwitchClickListener(this,6));
        // The search filter below reads this list. It starts empty.
        items = new ArrayList<>();

        quantityText = findViewById(R.id.text_view_quantity_item);
        RecyclerView recyclerView = findViewById(R.id.recyclerView_item);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // The same rule as CategoriesScrollListener applies: dy > 0 hides a visible button, dy < 0
        // shows a hidden one, and dy of 0 does nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && (addButton.getVisibility() == View.VISIBLE)){
                    addButton.hide();
                } else if (dy < 0 && addButton.getVisibility() != View.VISIBLE){
                    addButton.show();
                }
            }
        });
        // The adapter has no list yet, so it reports 0 rows until its items field is set.
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        final ItemViewModel viewModel = new ViewModelProvider(this).get(ItemViewModel.class);
        // Observes the entries of categoryName for this activity's lifecycle. The empty-state views
        // go to the observer so it can switch them.
        viewModel.repository.dao.getEntriesByCategory(categoryName).observe(this, new ItemsObserver(this, image, text, phrase));

        // Both listeners are set before the first layout pass. ItemAdapter hands them to each
        // holder when onCreateViewHolder makes it, so holders keep the values current at that
        // time.
        adapter.clickListener = new ActivityBoundCallback(this);


        adapter.optionsListener = new ActivityCallback(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_items, menu);
        final MenuItem searchItem = menu.findItem(R.id.search_item);
        // The search item's action view is cast to the AppCompat SearchView.
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.text_search_item));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // For example, "  AB1 " becomes "ab1" and matches the name "Tab1" or the code
                // "AB12". An entry with a null code is matched by its name only, and an empty
                // query matches every entry.
                newText = newText.toLowerCase().trim();
                final List<Entry> itemsFiltered = new ArrayList<>();

                for (Entry entry : items) {
                    if (entry.item.toLowerCase().contains(newText) || (entry.code != null && entry.code.toLowerCase().contains(newText)))
                        itemsFiltered.add(entry);
                }
                // The count shows the filtered size, so 3 matches out of 10 entries display "3".
                quantityText.setText(String.valueOf(itemsFiltered.size()));
                Objects.requireNonNull(adapter);
                // Only the adapter's list is replaced, and items stays whole, so clearing the
                // query restores every entry.
                adapter.items = itemsFiltered;
                adapter.notifyDataSetChanged();
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        // Returning true makes the menu shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
