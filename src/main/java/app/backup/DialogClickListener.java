/*
 * Handles confirm clicks for several dialogs and list rows, picking one of five actions by kind
 * and casting target and extra to match. Kind 0 restores the tapped backup from its stored path.
 * Kind 1 launches an ActivityResultLauncher once read permission is held and asks for that
 * permission otherwise. Kind 2 closes the delete dialog and redraws the backup list, kind 3 stores
 * "en" as the language and restarts the categories screen, and any other kind opens an options
 * sheet for the tapped item.
 */
package app.backup;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixnerel.tas3eraApp.Load.LoadAndShare;
import com.ixnerel.tas3eraApp.Load.LoadAndShare.DeleteConfirmListener;
import com.ixnerel.tas3eraApp.categories.CategoriesActivity;
import com.ixnerel.tas3eraApp.item.ItemActivity;
import com.ixnerel.tas3eraApp.item.ItemAdapter;

import app.callbacks.ActivityCallback;
import app.items.ItemOptionsSheet;
import app.listeners.LanguagePrefs;

import java.io.File;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * As in BackupClickListener, kind comes last, and each branch's casts set the types target and
     * extra must have.
     */
    public DialogClickListener(final Object target, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                final BackupListAdapter.BackupViewHolder holder = (BackupListAdapter.BackupViewHolder)target;
                final Dialog dialog = (Dialog) extra;

                // Cancelling first closes the dialog whatever restoreBackup then does.
                dialog.cancel();
                // The file is built from the item's path field rather than its name, so the
                // restore uses the full stored location.
                final File backup_file = new File(holder.adapter.items.get(holder.getAdapterPosition()).path);
                holder.adapter.restoreBackup(backup_file);
                return;
            case 1:
                final LoadAndShare loadAndShare = (LoadAndShare) target;
                // The launcher gets null as its Uri input on both paths that launch it.
                final ActivityResultLauncher<Uri> activityResultLauncher = (ActivityResultLauncher<Uri>) extra;
                // The "activityR" log lines mark entry to this branch and the permission-granted
                // path.
                Log.v("activityR", "OnClick");
                // Below API 23, permissions are granted at install, so no runtime check is needed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    activityResultLauncher.launch(null);
                } else if (ContextCompat.checkSelfPermission(loadAndShare, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.v("activityR", "inside");
                    activityResultLauncher.launch(null);
                } else {
                    // Request code 1011 comes back through the activity's permission callback, and
                    // the picker is not launched on this path.
                    ActivityCompat.requestPermissions(loadAndShare, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1011);
                }
                return;
            case 2:
                final DeleteConfirmListener deleteConfirmListener = (DeleteConfirmListener) target;
                final Dialog dialog_delete = (Dialog) extra;
                dialog_delete.cancel();
                // The dialog is cancelled first, and then the backup list is redrawn.
                deleteConfirmListener.activity.backupAdapter.notifyDataSetChanged();
                return;
            case 3:
                // Kind 3 matches kind 2 of BackupClickListener but stores "en" under "Lang" before
                // restarting the activity.
                final CategoriesActivity categoriesActivity = (CategoriesActivity) target;
                final Dialog dialog_language = (Dialog) extra;
                dialog_language.dismiss();
                final LanguagePrefs languagePrefs = categoriesActivity.localeManager;
                languagePrefs.editor.putString("Lang", "en");
                languagePrefs.editor.apply();
                categoriesActivity.finish();
                categoriesActivity.startActivity(categoriesActivity.getIntent());
                return;
            default:
                final ItemAdapter.ItemViewHolder holder_item = (ItemAdapter.ItemViewHolder)target;
                final ItemAdapter.ItemOptionsListener listener = (ItemAdapter.ItemOptionsListener) extra;
                // A null listener makes the click do nothing. Otherwise it must also be an
                // ActivityCallback whose activity is an ItemActivity.
                if (listener != null) {
                    final int position = holder_item.getAdapterPosition();
                    final ItemActivity itemActivity = (ItemActivity) ((ActivityCallback) listener).activity;
                    // selectedItem is updated first, and the sheet is built from that item and the
                    // activity's addButton and shown under the tag "bottomSheet".
                    itemActivity.selectedItem = itemActivity.adapter.items.get(position);
                    final DialogFragment bottomSheetDialog = new ItemOptionsSheet(itemActivity.selectedItem, itemActivity.addButton);
                    final FragmentManager fragmentManager = itemActivity.getSupportFragmentManager();
                    // Shows the options sheet as a dialog fragment.
                    bottomSheetDialog.show(fragmentManager, "bottomSheet");
                }
        }
    }
}
