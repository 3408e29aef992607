/*
 * Dispatches a click to one of five actions chosen by the integer kind given at construction,
 * casting target and extra to the types that action needs. Kind 0 shares the selected backup
 * folder after checking its three database files. Kind 1 closes a dialog and saves a new item.
 * Kind 2 stores "ar" as the language and restarts the categories screen, kind 3 opens the items of
 * a tapped category, and any other kind opens the details of a tapped item. A kind paired with
 * objects of the wrong types fails with ClassCastException when clicked, not when the listener is
 * built.
 */
package app.backup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixnerel.tas3eraApp.add.NewItem;
import com.ixnerel.tas3eraApp.categories.CategoriesActivity;
import com.ixnerel.tas3eraApp.categories.CategoryAdapter;
import com.ixnerel.tas3eraApp.item.DetailsActivity;
import com.ixnerel.tas3eraApp.item.ItemActivity;
import com.ixnerel.tas3eraApp.item.ItemAdapter;

import app.callbacks.ActivityBoundCallback;
import app.callbacks.ActivityCallback;
import app.listeners.LanguagePrefs;

import java.io.File;
import java.util.Objects;

public final class BackupClickListener implements View.OnClickListener {

    /**
     * kind selects the switch branch; target and extra are untyped, so the casts in each branch
     * decide what a caller must pass.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * The argument order (target, extra, kind) differs from the field order, so callers must pass
     * the kind last.
     */
    public BackupClickListener(final Object target, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // For kind 0, target must be a backup row holder and extra the confirm dialog that
                // holds this listener.
                final BackupListAdapter.BackupViewHolder holder = (BackupListAdapter.BackupViewHolder)target;
                final Dialog dialog = (Dialog) extra;
                // The dialog is cancelled before any file check, so it closes even when the share
                // stops for a permission request or a missing file.
                dialog.cancel();

                final BackupListAdapter adapter = holder.adapter;
                // getAdapterPosition gives the row's current index, so the name is read from the
                // adapter's list as it is at click time.
                final String backupName = adapter.items.get(holder.getAdapterPosition()).name;
                final Uri backup_uri;
                final File file_parent;
                final File file_db, file_db_shm, file_db_wal;
                // fileExist stays true only when all three files are found; every missing-file
                // branch sets it false and backup_uri to null, so the final local is assigned on
                // every path.
                boolean fileExist = true;
                final Intent shareIntent = new Intent();
                // There are three storage layouts. Above API 29, it uses the app-specific external
                // directory and needs no permission. API 23 to 29 uses shared storage behind
                // READ_EXTERNAL_STORAGE. Below 23, it uses shared storage without the permission.
                // Each looks in the selected backup's folder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        // If getExternalFilesDir returns null, requireNonNull throws here before
                        // any path is built.
                        final File backupDB = adapter.context.getExternalFilesDir(null);
                        Objects.requireNonNull(backupDB);
                        // For a backup named b1 the folder is the app's external files directory
                        // followed by /Backup/b1, holding Tas3era.db and its -shm and -wal files.
                        final String backupDir = backupDB.toString() + "/Backup/" + backupName;
                        file_parent = new File(backupDir);
                        file_db = new File(backupDir, "Tas3era.db");
                        file_db_shm = new File(backupDir, "Tas3era.db-shm");
                        file_db_wal = new File(backupDir, "Tas3era.db-wal");
                    } else {
                        if (ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            final String backupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tas3era/Backup/" + backupName;
                            file_parent = new File(backupDir);
                            file_db = new File(backupDir, "Tas3era.db");
                            file_db_shm = new File(backupDir, "Tas3era.db-shm");
                            file_db_wal = new File(backupDir, "Tas3era.db-wal");
                        } else {
                            // Request code 10 returns through the activity's permission callback,
                            // and the share stops here until it is tapped again.
                            ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                            return;
                        }
                    }

                    // The nested checks test the main file, then -shm, then -wal; the first
                    // missing one shows the adapter's error and no share intent is sent.
                    Objects.requireNonNull(file_db);
                    if (!file_db.exists()) {
                        adapter.showDeleteBackupError();
                        fileExist = false;
                        backup_uri = null;
                    } else {
                        Objects.requireNonNull(file_db_shm);
                        if(!file_db_shm.exists()) {
                            adapter.showDeleteBackupError();
                            fileExist = false;
                            backup_uri = null;
                        } else {
                            Objects.requireNonNull(file_db_wal);
                            if(!file_db_wal.exists()) {
                                adapter.showDeleteBackupError();
                                fileExist = false;
                                backup_uri = null;
                            } else {
                                // From API 24 the folder is shared as a content URI from the
                                // FileProvider with authority "tas3eraApp"; below that a file URI
                                // is used. In both cases the URI points at the backup folder, not
                                // at a single database file.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    backup_uri = FileProvider.getUriForFile(adapter.context, "tas3eraApp", file_parent);
                                } else {
                                    backup_uri = Uri.fromFile(file_parent);
                                }
                            }
                        }
                    }
                } else {
                    // Below API 23 the path layout is the same as the permission branch, and the
                    // three existence checks are joined in one condition with the same result.
                    final String backupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tas3era/Backup/" + backupName;
                    file_parent = new File(backupDir);
                    file_db = new File(backupDir,"Tas3era.db");
                    file_db_shm = new File(backupDir,"Tas3era.db-shm");
                    file_db_wal = new File(backupDir,"Tas3era.db-wal");
                    if(!file_db.exists() || !file_db_shm.exists() || !file_db_wal.exists()) {
                        adapter.showDeleteBackupError();
                        fileExist = false;
                        backup_uri = null;
                    } else {
                        backup_uri = Uri.fromFile(file_parent);
                    }
                }

                if (fileExist) {
                    // The send intent carries the folder URI as EXTRA_STREAM with a wildcard type,
                    // and the read-grant flag lets the receiving app open a content URI.
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, backup_uri);
                    shareIntent.setType("*/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(shareIntent);
                }
                return;
            case 1:
                // For kind 1 the dialog is dismissed before saveItem runs.
                final NewItem newItem = (NewItem) target;
                final Dialog dialog_category = (Dialog) extra;
                dialog_category.dismiss();
                newItem.saveItem();
                return;
            case 2:
                final CategoriesActivity categoriesActivity = (CategoriesActivity) target;
                final Dialog dialog_language = (Dialog) extra;
                dialog_language.dismiss();
                // Kind 2 writes "ar" under the key "Lang", then finishes the activity and starts
                // it again with its own intent so the screen is rebuilt under the new setting.
                final LanguagePrefs languagePrefs = categoriesActivity.localeManager;
                languagePrefs.editor.putString("Lang", "ar");
                languagePrefs.editor.apply();
                categoriesActivity.finish();
                categoriesActivity.startActivity(categoriesActivity.getIntent());
                return;
            case 3:
                final CategoryAdapter.CategoryViewHolder holder_category = (CategoryAdapter.CategoryViewHolder)target;
                final CategoryAdapter.CategoryActionListener categoryListener = (CategoryAdapter.CategoryActionListener) extra;
                // For kind 3 nothing happens when the listener is null. Otherwise the listener
                // must also be an ActivityCallback whose activity is a CategoriesActivity.
                if (categoryListener != null) {
                    // The category name comes from the static categories list at the holder's
                    // position field, not from getAdapterPosition.
                    final String category = CategoryAdapter.categories.get(holder_category.position);
                    final CategoriesActivity hostActivity = (CategoriesActivity) ((ActivityCallback) categoryListener).activity;
                    final Intent categoryIntent = new Intent(hostActivity, ItemActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("NameType", category);
                    categoryIntent.putExtras(bundle);
                    // The category goes in the bundle under "NameType", and ItemActivity is
                    // started for a result with request code 0.
                    hostActivity.startActivityForResult(categoryIntent, 0);
                }
                return;
            default:
                final ItemAdapter.ItemViewHolder holder_item = (ItemAdapter.ItemViewHolder)target;
                final ItemAdapter.ItemClickListener listener = (ItemAdapter.ItemClickListener) extra;
                // In the default case the listener must also be an ActivityBoundCallback whose
                // owner is an ItemActivity; a null listener makes the click do nothing.
                if (listener != null) {
                    final int position = holder_item.getAdapterPosition();
                    final ItemActivity itemActivity = (ItemActivity) ((ActivityBoundCallback) listener).owner;
                    // selectedItem is set on the activity before DetailsActivity starts, and its
                    // id is passed as "ID_ITEM".
                    itemActivity.selectedItem = itemActivity.adapter.items.get(position);
                    final Intent intent = new Intent(itemActivity, DetailsActivity.class);
                    intent.putExtra("ID_ITEM", itemActivity.selectedItem.id);
                    itemActivity.startActivity(intent);
                }
        }
    }
}
