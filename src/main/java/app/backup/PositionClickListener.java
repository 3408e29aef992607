/*
 * Handles two kinds of row click, chosen by kind. Kind 0 confirms deleting a backup, with owner a
 * LoadAndShare.DeleteConfirmListener and target the confirm dialog. Any other kind opens a
 * category row's options menu, with owner a CategoryAdapter and target its CategoryViewHolder.
 * position indexes the activity's backup list or the category list, and the casts in onClick throw
 * ClassCastException if owner and target don't match kind.
 */
package app.backup;

import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.material.snackbar.Snackbar;
import com.ixnerel.tas3eraApp.Load.LoadAndShare;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.categories.CategoryAdapter;

import java.io.File;
import java.util.Objects;

import categorymenu.CategoryMenuItemListener;

public final class PositionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object owner;
    public final int position;
    public final int kind;

    public PositionClickListener(Object owner, Object target, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                LoadAndShare.DeleteConfirmListener confirmListener = (LoadAndShare.DeleteConfirmListener) owner;
                Dialog dialog = (Dialog) target;
                Objects.requireNonNull(confirmListener);
                // The dialog is dismissed before the delete runs, so it closes whether or not the
                // delete succeeds.
                dialog.dismiss();
                LoadAndShare activity = confirmListener.activity;
                String backupName = activity.backupItems.get(position).name;
                File fileToDelete;
                boolean deleted = false;
                // Above Android Q the backup lives in the app-specific external files directory;
                // at Q and below it is under the shared external storage root. For example, a
                // backup named b on API 30 resolves to the files directory plus /Backup/b.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    File filePath = activity.getExternalFilesDir(null);
                    Objects.requireNonNull(filePath);
                    String filePathStr = filePath.toString() + "/Backup/" + backupName;
                    fileToDelete = new File(filePathStr);
                } else {
                    String filePathStr = Environment.getExternalStorageDirectory() + "/Tas3era/Backup/" + backupName;
                    fileToDelete = new File(filePathStr);
                }

                // a backup folder's files go before the folder itself
                if (fileToDelete.exists()) {
                    // Only the folder's direct children are deleted, so a subfolder that still has
                    // contents fails its delete and the folder is kept.
                    File[] files = fileToDelete.listFiles();
                    if (files.length <= 0) {
                        deleted = fileToDelete.delete();
                    } else {
                        // Non-short-circuit & makes every delete run even after one fails; the
                        // folder itself is removed only when all of them succeed.
                        boolean filesDeleted = true;
                        for (File file : files) {
                            filesDeleted &= file.delete();
                        }
                        if (filesDeleted) {
                            deleted = fileToDelete.delete();
                        }
                    }
                }

                // When the file is missing or any delete fails, deleted stays false, so the list
                // keeps the item and the error snackbar shows.
                if (deleted) {
                    activity.backupItems.remove(position);
                    // The empty-state text shows again once the last backup is removed.
                    if (activity.backupItems.size() == 0) {
                        activity.findViewById(R.id.tv_load_backUp).setVisibility(View.VISIBLE);
                    }
                    activity.backupAdapter.notifyDataSetChanged();
                    Snackbar.make(activity.rootView,
                            activity.rootView.getResources().getText(R.string.snackbar_delete_backup), Snackbar.LENGTH_SHORT).show();
                } else {
                    activity.backupAdapter.notifyDataSetChanged();
                    Snackbar.make(activity.rootView,
                            activity.rootView.getResources().getText(R.string.snackbar_error_delete_backup), Snackbar.LENGTH_SHORT).show();
                }


                break;
            default:
                // The menu is anchored to the row's options button, and its listener gets the same
                // position, which it reads again when an item is chosen.
                CategoryAdapter adapter = (CategoryAdapter) owner;
                CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) target;
                Objects.requireNonNull(adapter);
                PopupMenu menu = new PopupMenu(adapter.context, holder.optionsButton);
                menu.inflate(R.menu.option_menu);
                menu.setOnMenuItemClickListener(new CategoryMenuItemListener(adapter, position));
                menu.show();
        }

    }

}
