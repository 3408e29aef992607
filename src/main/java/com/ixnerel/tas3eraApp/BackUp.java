package com.ixnerel.tas3eraApp;

import app.binding.BackupBindingBase;
import app.listeners.ActionClickListener;
import app.listeners.BackUpClickListener;
import app.listeners.DialogClickListener;
import app.listeners.LocaleHelper;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.StartAppAd;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Activity that copies the database file and its -shm and -wal companions into a timestamped
 * folder, then reports the result in a dialog.
 */
public class BackUp extends AppCompatActivity {

    public String currentDbName, currentDbPath;
    public View dialogView;
    public ConstraintLayout snackbarLayout;

    @Override
    public final void attachBaseContext(Context newBase) {

        SharedPreferences sharedPref = newBase.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        // The language comes from "Lang" in the "settings" preferences and falls back to "en". It
        // is applied here because attachBaseContext runs before onCreate inflates any resources.
        String lang = sharedPref.contains("Lang") ? sharedPref.getString("Lang", "en") : "en";
        super.attachBaseContext(LocaleHelper.wrapLocale(newBase, lang));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackupBindingBase binding =
                DataBindingUtil.setContentView(this, R.layout.activity_backup);

        binding.executePendingBindings();
        binding.setLifecycleOwner(this);
        StartAppAd.disableSplash();

        // Setting Toolbar
        androidx.appcompat.app.ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setTitle(R.string.createbackUp);

        snackbarLayout = binding.constraintLayout;

        actionBar.setDisplayHomeAsUpEnabled(true);

        // Create a channel for showing notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notification";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "CHANNEL",
                    NotificationManager.IMPORTANCE_HIGH
            );
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        binding.buttonSave.setOnClickListener(new BackUpClickListener(BackUp.this, 0));
        binding.buttonLoad.setOnClickListener(new ActionClickListener(BackUp.this, 0));
        binding.shareBtn.setOnClickListener(new BackUpClickListener(BackUp.this, 1));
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
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1100 shows the denial snackbar; any other code, or a dismissed request
        // with no results, goes to the superclass alone.
        if (requestCode == 1100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Snackbar.make(snackbarLayout, getResources().getString(R.string.permission_deniy), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false after all three files were copied and the dialog was shown, and true
     * otherwise. v becomes the dialog content and must contain textView2, path_backup and
     * close_dialog.
     */
    public final boolean backupDatabase(View v, String backUpPath) {

        // Creating a new file name according to the date time
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.ENGLISH);
        String date = sdfNow.format(new Date());
        String newFileName = "backup_" + date;

        // Making a folder for new backupDatabase
        String folderPath = backUpPath + "/" + newFileName;
        try {
            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        String backupDbPath = newFileName + "/" + "Tas3era.db";
        String backupDbShmPath = newFileName + "/" + "Tas3era.db-shm";
        String backupDbWalPath = newFileName + "/" + "Tas3era.db-wal";
        // savedCount goes up by one for each file that was copied whole and down by one otherwise,
        // so it is 3 only when all three were copied. For example, a missing -wal file gives
        // 1 + 1 - 1 = 1.
        int savedCount = 0;

        // Copy the database and its -shm and -wal files
        for (int i = 1; i <= 3; i++) {
            switch (i) {
                case 1:
                    currentDbName = "Tas3era.db";
                    currentDbPath = backupDbPath;
                    break;
                case 2:
                    currentDbName = "Tas3era.db-shm";
                    currentDbPath = backupDbShmPath;
                    break;
                case 3:
                    currentDbName = "Tas3era.db-wal";
                    currentDbPath = backupDbWalPath;
                    break;

            }
            // This is reset on every pass, so a source file that is absent counts as a failure.
            boolean saved = false;
            try {
                File dbPath = getDatabasePath(currentDbName);
                // If the DB path exists
                if (dbPath.exists()) {
                    // This resolves to backUpPath/backup_<date>/<name>, inside the folder created
                    // above.
                    File backUp = new File(backUpPath, currentDbPath);
                    try (FileInputStream fromDb = new FileInputStream(dbPath);
                         OutputStream saveDb = new FileOutputStream(backUp)) {
                        byte[] buff = new byte[1024];
                        int length;
                        // Writing the DB
                        while ((length = fromDb.read(buff)) > 0) {
                            saveDb.write(buff, 0, length);
                        }

                        saveDb.flush();
                        saved = true;
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Toast.makeText(this, e.getMessage() + "0", Toast.LENGTH_LONG).show();
            }
            if (saved) {
                savedCount++;
            } else {
                savedCount--;
            }
        }

        // Checking if data has been saved successfully
        if (savedCount == 3) {
            // Show an ad
            StartAppAd.showAd(this);
            // Reached only when all three files were copied.
            Dialog dialog = new Dialog(this);
            TextView textView, textView2;
            Button button;
            textView = v.findViewById(R.id.textView2);
            textView2 = v.findViewById(R.id.path_backup);
            button = v.findViewById(R.id.close_dialog);

            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The views looked up above belong to v, which becomes the dialog's content here.
            dialog.setContentView(v);
            String shownPath;
            // Above Android 10 only the folder name is shown,
            // otherwise the path in the external storage
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                shownPath = "backup_" + date;
                textView.setText(getResources().getString(R.string.done_backUp_up10));
            } else {
                shownPath = "storage/Tas3era/Backup/" + "backup_" + date;
                textView.setText(getResources().getString(R.string.done_backUp));
            }
            textView2.setText(shownPath);
            button.setOnClickListener(new DialogClickListener(dialog, 0));
            dialog.show();
            // false reports success to the caller, and true means at least one file was not
            // copied.
            return false;
        } else return true;
    }

}
