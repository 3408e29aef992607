/*
 * Drives the backup and restore screens end to end under Robolectric, with a real database and
 * real files. Each test fills the database through the shared db helper, then saves from BackUp.
 * It opens LoadAndShare from the intent BackUp starts, and clicks rows and dialog buttons. Results
 * are checked on disk, in started activities, in notifications and in the texts shown. Restore
 * tests add a category after saving, so only the saved one should come back. They close the
 * database before reading the restored file directly.
 */
package com.ixnerel.tas3eraApp.Load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.entries.Category;

import com.ixnerel.tas3eraApp.AppTest;
import com.ixnerel.tas3eraApp.BackUp;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.categories.CategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class BackupTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The app-specific backup folder, where these tests expect BackUp to write.
     */
    private File backups() {
        return new File(app.getExternalFilesDir(null), "Backup");
    }

    /** Makes a backup of a database holding the given categories, from the BackUp screen. */
    private BackUp backUp(String... categories) throws Exception {
        for (String name : categories) {
            // Returns null only because Callable needs a value.
            db(() -> { dao().insertCategory(new Category(name)); return null; });
        }
        BackUp screen = Robolectric.buildActivity(BackUp.class).setup().get();
        screen.findViewById(R.id.button_save).performClick();
        return screen;
    }

    /**
     * The extra is read with a default of true, so the check fails both when the flag is set and
     * when the extra is absent.
     */
    private LoadAndShare load(BackUp screen) {
        screen.findViewById(R.id.button_load).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("fromBackUp", true));
        return Robolectric.buildActivity(LoadAndShare.class, intent).setup().get();
    }

    /**
     * Reads the file with a raw query rather than the DAO, so it sees what a restore put on disk.
     * It runs through db, off the main thread.
     */
    private List<String> categories() throws Exception {
        return db(() -> {
            List<String> names = new java.util.ArrayList<>();
            // Mode 0 is MODE_PRIVATE.
            android.database.Cursor c = app.openOrCreateDatabase("Tas3era.db", 0, null)
                    .rawQuery("SELECT category FROM addCategory ORDER BY id", null);
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
            c.close();
            return names;
        });
    }

    @Test
    public void saveCopiesTheDatabaseFilesIntoANewFolder() throws Exception {
        BackUp screen = backUp("Food");
        File[] folders = backups().listFiles();
        // One save makes exactly one folder, named with the backup_ prefix. It holds the database
        // with its -shm and -wal files, compared in sorted order.
        assertEquals(1, folders.length);
        assertTrue(folders[0].getName().startsWith("backup_"));
        assertEquals(Arrays.asList("Tas3era.db", "Tas3era.db-shm", "Tas3era.db-wal"),
                Arrays.asList(folders[0].list()).stream().sorted().collect(java.util.stream.Collectors.toList()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(folders[0].getName(), ((TextView) dialog.findViewById(R.id.path_backup)).getText().toString());
        assertFalse(shownTexts(screen).contains(screen.getString(R.string.doesnot_backUp)));
    }

    @Test
    public void saveWithoutADatabaseReportsTheFailure() throws Exception {
        // No DAO call was made, so the database never got opened and save must show its failure
        // text.
        BackUp screen = backUp();
        assertTrue(shownTexts(screen).contains(screen.getString(R.string.doesnot_backUp)));
    }

    @Test
    public void aDismissedPermissionRequestIsNoDenial() {
        BackUp screen = Robolectric.buildActivity(BackUp.class).setup().get();
        // Empty arrays, as when the request is dismissed, must not show the denial. A real denial
        // of the write permission must show it.
        screen.onRequestPermissionsResult(1100, new String[0], new int[0]);
        assertFalse(shownTexts(screen).contains(screen.getString(R.string.permission_deniy)));
        screen.onRequestPermissionsResult(1100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shownTexts(screen).contains(screen.getString(R.string.permission_deniy)));
    }

    @Test
    public void shareOnlySaysItIsComing() {
        BackUp screen = Robolectric.buildActivity(BackUp.class).setup().get();
        screen.findViewById(R.id.share_btn).performClick();
        assertEquals(screen.getString(R.string.soonMessage), ShadowToast.getTextOfLatestToast());
        // Share only shows the "soon" toast and starts nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void loadListsTheBackupsOrSaysThereAreNone() throws Exception {
        // With no save done, the folder has no subfolders and the empty-state text shows.
        LoadAndShare none = load(Robolectric.buildActivity(BackUp.class).setup().get());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_load_backUp).getVisibility());

        LoadAndShare list = load(backUp("Food"));
        assertEquals(View.GONE, list.findViewById(R.id.tv_load_backUp).getVisibility());
        // The single row shows only the folder's name.
        assertEquals(Arrays.asList(backups().list()[0]), shownTexts(row(list.findViewById(R.id.backups_list), 0)));
    }

    @Test
    public void restoreCopiesTheBackupBackAndOpensTheCategories() throws Exception {
        BackUp screen = backUp("Food");
        // Added after the save, so a correct restore must drop it.
        db(() -> { dao().insertCategory(new Category("Drinks")); return null; });
        LoadAndShare list = load(screen);
        row(list.findViewById(R.id.backups_list), 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog names the folder about to be restored.
        assertEquals(backups().list()[0], ((TextView) dialog.findViewById(R.id.sub_title)).getText().toString());
        dialog.findViewById(R.id.confirm_dialog).performClick();

        assertEquals(CategoriesActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.done_restore),
                shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
        // Closes the open database so categories() reads the restored file, not the old
        // connection.
        closeDatabase();
        assertEquals(Arrays.asList("Food"), categories());
    }

    @Test
    public void restoreRefusesAFolderWithoutThreeFiles() throws Exception {
        BackUp screen = backUp("Food");
        File folder = backups().listFiles()[0];
        // Without the -wal file the folder no longer has all three files.
        new File(folder, "Tas3era.db-wal").delete();
        LoadAndShare list = load(screen);
        row(list.findViewById(R.id.backups_list), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog).performClick();
        // Restore refuses it, shows the folder_empty text and starts no activity.
        assertTrue(shownTexts(list).contains(list.getString(R.string.folder_empty)));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void swipeDeletesABackupOnlyAfterConfirming() throws Exception {
        LoadAndShare list = load(backUp("Food"));
        RecyclerView backupsList = list.findViewById(R.id.backups_list);
        // The swipe callback is built directly, and its onSwiped is called, rather than simulating
        // a swipe gesture.
        LoadAndShare.DeleteConfirmListener swipe = list.new DeleteConfirmListener();

        swipe.onSwiped(backupsList.getChildViewHolder(row(backupsList, 0)), ItemTouchHelper.LEFT);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_dialog).performClick();
        // Cancel leaves the folder and its row in place.
        assertEquals(1, backups().list().length);
        assertEquals(1, backupsList.getAdapter().getItemCount());

        swipe.onSwiped(backupsList.getChildViewHolder(row(backupsList, 0)), ItemTouchHelper.LEFT);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog).performClick();
        // Confirm removes both, brings back the empty-state text and shows the delete snackbar
        // text.
        assertEquals(0, backups().list().length);
        assertEquals(0, backupsList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_load_backUp).getVisibility());
        assertTrue(shownTexts(list).contains(list.getString(R.string.snackbar_delete_backup)));
    }

    @Test
    public void deleteRemovesABackupThatLacksAFile() throws Exception {
        BackUp screen = backUp("Food");
        new File(backups().listFiles()[0], "Tas3era.db-wal").delete();
        LoadAndShare list = load(screen);
        RecyclerView backupsList = list.findViewById(R.id.backups_list);
        // A backup missing a file can still be deleted.
        list.new DeleteConfirmListener().onSwiped(backupsList.getChildViewHolder(row(backupsList, 0)), ItemTouchHelper.LEFT);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog).performClick();
        assertEquals(0, backups().list().length);
        assertEquals(0, backupsList.getAdapter().getItemCount());
    }

    @Test
    public void aChosenFolderIsRestoredOnceReadingIsAllowed() throws Exception {
        BackUp screen = backUp("Food");
        // A copy of the saved backup in shared storage, reachable only through the picker.
        File chosen = new File(Environment.getExternalStorageDirectory(), "Tas3era/Backup/mine");
        chosen.mkdirs();
        for (File file : backups().listFiles()[0].listFiles()) {
            Files.copy(file.toPath(), new File(chosen, file.getName()).toPath());
        }
        db(() -> { dao().insertCategory(new Category("Drinks")); return null; });
        LoadAndShare list = load(screen);

        list.findViewById(R.id.choose_folder).performClick();
        // Without the read permission, the click asks for it and does not open the picker.
        assertEquals(1011, shadowOf(list).getLastRequestedPermission().requestCode);
        assertFalse(Intent.ACTION_OPEN_DOCUMENT_TREE.equals(shadowOf(list).getNextStartedActivityForResult().intent.getAction()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.findViewById(R.id.choose_folder).performClick();
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Tas3era/Backup/mine")));

        assertEquals(CategoriesActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        closeDatabase();
        // Only the saved category remains, so the picked folder's files replaced the database.
        assertEquals(Arrays.asList("Food"), categories());
    }
}
