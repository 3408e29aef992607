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

/**
 * When kind is 0, a click confirms a backup delete, and owner and target must be a
 * DeleteConfirmListener and a Dialog. Any other kind opens the category options menu, with owner a
 * CategoryAdapter and target its view holder.
 */
public final class BackupClickListener2 implements View.OnClickListener {
    public final Object target;
    public final Object owner;
    public final int position;
    public final int kind;

    public BackupClickListener2(Object owner, Object target, int position, int deleteOption) {
        this.kind = deleteOption;
        this.owner = owner;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                LoadAndShare.DeleteConfirmListener c = (LoadAndShare.DeleteConfirmListener) owner;
                Dialog d1 = (Dialog) target;
                // position indexes the activity's backupItems list.
                int b1 = (int) position;
                Objects.requireNonNull(c);
                d1.dismiss();
                LoadAndShare cAct = c.activity;
                String b = cAct.backupItems.get(b1).name;
                File fileToDelete;
                boolean dResult = false;
                // Above Android Q, backups live in the app-specific external folder; on Q and
                // below, they live in shared external storage.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    File filePath = cAct.getExternalFilesDir(null);
                    Objects.requireNonNull(filePath);
                    String filePathStr = filePath.toString() + "/Backup/" + b;
                    fileToDelete = new File(filePathStr);
                } else {
                    String filePathStr = Environment.getExternalStorageDirectory() + "/Tas3era/Backup/" + b;
                    fileToDelete = new File(filePathStr);
                }

                // a backup folder's files go before the folder itself
                if (fileToDelete.exists()) {
                    File[] fileToEdit = fileToDelete.listFiles();
                    if (fileToEdit.length <= 0) {
                        dResult = fileToDelete.delete();
                    } else {
                        // Non-short-circuit & makes every delete run even after one fails; the
                        // folder itself is removed only when all of them succeed.
                        boolean rootNdFile = true;
                        for (File file : fileToEdit) {
                            rootNdFile &= file.delete();
                        }
                        if (rootNdFile) {
                            dResult = fileToDelete.delete();
                        }
                    }
                }

                if (dResult) {
                    // The entry leaves the list only after the folder is gone. An empty list shows
                    // the no-backups text.
                    c.activity.backupItems.remove(b1);
                    if (c.activity.backupItems.size() == 0) {
                        c.activity.findViewById(R.id.tv_load_backUp).setVisibility(View.VISIBLE);
                    }
                    c.activity.backupAdapter.notifyDataSetChanged();
                    Snackbar.make(c.activity.rootView,
                            c.activity.rootView.getResources().getText(R.string.snackbar_delete_backup), Snackbar.LENGTH_SHORT).show();
                } else {
                    c.activity.backupAdapter.notifyDataSetChanged();
                    Snackbar.make(c.activity.rootView,
                            c.activity.rootView.getResources().getText(R.string.snackbar_error_delete_backup), Snackbar.LENGTH_SHORT).show();
                }


                break;
            default:
                CategoryAdapter c1 = (CategoryAdapter) owner;
                CategoryAdapter.CategoryViewHolder d = (CategoryAdapter.CategoryViewHolder) target;
                int b2 = (int) position;
                Objects.requireNonNull(c1);
                PopupMenu menu = new PopupMenu(c1.context, d.deleteButton);
                menu.inflate(R.menu.option_menu);
                menu.setOnMenuItemClickListener(new CategoryMenuItemListener(c1, b2));
                menu.show();
        }

    }

}
