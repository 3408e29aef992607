/*
 * Runs the category grid screen. The base context is wrapped in the language stored by
 * LanguagePrefs. onCreate inflates the drawer layout, loads an ad banner, and wires a search box
 * that copies matching names from categoryNames into the static CategoryAdapter.categories list.
 * It also attaches the grid's adapter and observes the view model's categories through
 * CategoriesObserver. categoryNames starts empty in onCreate, so the search finds matches only
 * after something fills that list. Drawer item clicks are handled here.
 */
package com.ixnerel.tas3eraApp.categories;

import app.backup.BackupClickListener;
import app.backup.SwitchClickListener;
import app.binding.MainDrawerBindingBase;
import app.callbacks.ActivityCallback;
import callbacks.CategoriesObserver;
import categorydata.CategoryViewModel;
import app.listeners.ActionClickListener;
import app.listeners.LanguagePrefs;
import app.listeners.LocaleHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.ixnerel.tas3eraApp.BackUp;
import com.ixnerel.tas3eraApp.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class CategoriesActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public MainDrawerBindingBase binding;
    public DrawerLayout drawerLayout;
    public LanguagePrefs localeManager;
    public CategoryAdapter adapter;
    public ArrayList<String> categoryNames;
    public Banner banner;

    @Override
    public final void attachBaseContext(Context newBase) {

        // This runs before super.attachBaseContext, when the activity has no base context of its
        // own, so the language is read through newBase.
        localeManager = new LanguagePrefs(newBase);
        String lang = localeManager.getLanguage();
        super.attachBaseContext(LocaleHelper.wrapLocale(newBase, lang));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation);
        // executeBindings applies any pending binding values at once, and setLifecycleOwner lets
        // LiveData bound in the layout update while this activity is active.
        binding.executeBindings();
        binding.setLifecycleOwner(this);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        StartAppAd.disableSplash();

        banner = findViewById(R.id.category_banner);
        banner.loadAd();
        // Only onReceiveAd changes visibility. On a failed load the banner keeps the visibility
        // the layout gave it.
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

        // The provider is scoped to this activity, so the same CategoryViewModel instance is
        // returned after a configuration change.
        final CategoryViewModel viewModel = new ViewModelProvider(CategoriesActivity.this).get(CategoryViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);


        categoryNames = new ArrayList<>();
        final SearchView searchView;
        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The query and each name are lowercased, and the query is trimmed. For example, "
                // Foo " becomes "foo" and matches "Food". An empty query matches every name,
                // because contains("") is true.
                newText = newText.toLowerCase().trim();
                final ArrayList<String> filteredList = new ArrayList<>();
                for (String category : categoryNames) {
                    if (category.toLowerCase().contains(newText)) {
                        filteredList.add(category);
                    }
                }
                // The listener is set before adapter is assigned further down, but it only runs on
                // text changes after onCreate. A null adapter would throw here.
                Objects.requireNonNull(adapter);
                // The static list is replaced with a fresh copy on every change. Every
                // CategoryAdapter reads that shared field, so all of them show the filtered names.
                CategoryAdapter.categories = new ArrayList<>();
                CategoryAdapter.categories.addAll(filteredList);
                adapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }
        });

        final FloatingActionButton button = findViewById(R.id.float_add_category);
        button.setOnClickListener(new ActionClickListener(this, 2));


        adapter = new CategoryAdapter(CategoriesActivity.this, button);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The grid has two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // The scroll listener hides the add button on downward scrolls and shows it again on
        // upward ones.
        recyclerView.addOnScrollListener(new CategoriesScrollListener(button));
        try {
            // The observer lives as long as this activity's lifecycle. If getCategories throws,
            // the message appears in a long toast and the grid is never observed.
            viewModel.getCategories().observe(CategoriesActivity.this, new CategoriesObserver(this, viewModel));
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // This is set after setAdapter, but before the first layout pass creates holders.
        // onCreateViewHolder hands listener to each holder as it is made, so a holder made before
        // this line would keep the earlier value.
        adapter.listener = new ActivityCallback(this);

        // The version label sits in the drawer header, not in the activity layout.
        View header = navigationView.getHeaderView(0);
        // findViewById on the activity would not search the drawer header, so the lookup goes
        // through the header view.
        TextView versionText = header.findViewById(R.id.versionTv);
        versionText.setText("1.10.10");

        ImageView imageView = findViewById(R.id.image_button_);
        imageView.setOnClickListener(new SwitchClickListener(this, 2));
    }

    /**
     * The drawer's items: Backup opens the backup screen, Language the choice of Arabic or English.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_backup) {
            startActivity(new Intent(this, BackUp.class));
        } else {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.language_dialog);
            dialog.findViewById(R.id.arabic).setOnClickListener(new BackupClickListener(this, dialog, 2));
            dialog.findViewById(R.id.english).setOnClickListener(new app.backup.DialogClickListener(this, dialog, 3));
            dialog.show();
        }
        // Returning true marks the clicked item as handled and selected.
        return true;
    }

}
