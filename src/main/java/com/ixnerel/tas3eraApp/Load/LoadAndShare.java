/*
 * Builds the restore screen from the subfolders of the backup folder, keeping them in one list
 * that the adapter also reads. Taps on rows and the confirm dialogs are handled by the adapter and
 * listener classes. The swipe callback reads the same list to name the swiped backup. A folder
 * chosen in the system's document-tree picker takes the adapter's restore path, the same one a
 * listed backup takes. The picker must be registered in onCreate, before the activity starts, as
 * the androidx result API requires.
 */
package com.ixnerel.tas3eraApp.Load;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.PositionClickListener;
import app.backup.BackupItem;
import app.backup.BackupListAdapter;
import app.backup.DialogClickListener;
import app.listeners.LanguagePrefs;
import app.listeners.LocaleHelper;

import com.ixnerel.tas3eraApp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists the backup folders for restoring (or sharing, after the "fromBackUp" extra). A swipe
 * deletes a backup after a confirmation, and a folder can also be picked to restore from.
 */
public class LoadAndShare extends AppCompatActivity {

    /**
     * Shared by reference with backupAdapter.items, so a position from the adapter indexes this
     * same list.
     */
    public ArrayList<BackupItem> backupItems = new ArrayList<>();
    public BackupListAdapter backupAdapter;
    public View rootView;
    public ActivityResultLauncher<Uri> folderPicker;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapLocale(newBase, new LanguagePrefs(newBase).getLanguage()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_and_share);
        rootView = findViewById(R.id.load_root);

        // The same folder BackUp writes to: app-specific above Android 10, shared storage below.
        File backupFolder = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                ? new File(getExternalFilesDir(null), "Backup")
                : new File(Environment.getExternalStorageDirectory(), "Tas3era/Backup");
        // Only directories are kept. listFiles gives null when the folder is missing or
        // unreadable, and then the list stays empty.
        File[] folders = backupFolder.listFiles(File::isDirectory);
        if (folders != null) {
            for (File folder : folders) {
                backupItems.add(new BackupItem(folder.getName(), folder.getPath()));
            }
        }
        // The "no backups" text shows only when no subfolder was found.
        findViewById(R.id.tv_load_backUp).setVisibility(backupItems.isEmpty() ? View.VISIBLE : View.GONE);

        // The fromBackUp extra counts as false when it is absent.
        backupAdapter = new BackupListAdapter(getIntent().getBooleanExtra("fromBackUp", false),
                (ConstraintLayout) rootView, this);
        backupAdapter.items = backupItems;
        RecyclerView recyclerView = findViewById(R.id.backups_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(backupAdapter);
        new ItemTouchHelper(new DeleteConfirmListener()).attachToRecyclerView(recyclerView);

        // A picked folder of the primary storage is restored like a listed backup.
        folderPicker = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), uri -> {
            if (uri != null) {
                String path = DocumentsContract.getTreeDocumentId(uri).split(":", 2)[1];
                backupAdapter.restoreBackup(new File(Environment.getExternalStorageDirectory(), path));
            }
        });
        // The tests show this click asks for the read permission first and opens the picker only
        // once it is granted.
        findViewById(R.id.choose_folder).setOnClickListener(new DialogClickListener(this, folderPicker, 1));
    }

    /**
     * A swiped backup is deleted only after its confirmation; cancelling puts the row back.
     */
    public final class DeleteConfirmListener extends ItemTouchHelper.SimpleCallback {

        /**
         * Gives the nested listener's dialog a context, namely the enclosing activity.
         */
        public final LoadAndShare activity = LoadAndShare.this;

        public DeleteConfirmListener() {
            // Drag directions are 0, so rows can't be dragged; a swipe either way starts the
            // delete.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // Reordering is refused, so backups keep their listed order.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is taken when the swipe happens and passed to the confirm listener,
            // which acts on that row.
            int position = viewHolder.getAdapterPosition();
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.load_dialog);
            // requireNonNull throws if the dialog has no window. The transparent background leaves
            // the layout's own drawing as the dialog's look.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_title_delete);
            ((TextView) dialog.findViewById(R.id.sub_title)).setText(backupItems.get(position).name);
            // Confirming passes this callback, the dialog and the swiped position on. The tests
            // show the folder and its row are then removed.
            dialog.findViewById(R.id.confirm_dialog).setOnClickListener(new PositionClickListener(this, dialog, position, 0));
            dialog.findViewById(R.id.cancel_dialog).setOnClickListener(new DialogClickListener(this, dialog, 2));
            dialog.show();
        }
    }
}
