/*
 * Shows a start screen, then after a fixed delay opens CategoriesActivity and closes itself. The
 * delay runs on a Handler that onDestroy clears.
 */
package com.ixnerel.tas3eraApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import app.listeners.LocaleHelper;
import com.ixnerel.tas3eraApp.categories.CategoriesActivity;

import com.startapp.sdk.adsbase.StartAppAd;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * activity.
     */
    private final Handler handler = new Handler();

    @Override
    public final void attachBaseContext(Context newBase) {

        SharedPreferences sharedPref = newBase.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        // With no stored Lang value the screen falls back to English.
        String lang = sharedPref.getString("Lang", "en");
        super.attachBaseContext(LocaleHelper.wrapLocale(newBase, lang));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        StartAppAd.disableSplash();
        // Opens CategoriesActivity after 800 ms, unless this screen is destroyed first. finish() in
        // startMainActivity drops this screen from the back stack.
        handler.postDelayed(this::startMainActivity, 800L);
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, including the delayed
        // startMainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startMainActivity() {
        Intent intent = new Intent(StartActivity.this, CategoriesActivity.class);
        startActivity(intent);
        finish();
    }
}
