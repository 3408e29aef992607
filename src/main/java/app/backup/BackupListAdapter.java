/*
 * Lists backup entries in a RecyclerView and restores a backup folder into the app's database
 * directory. Every row shows the entry's name and the same icon, chosen once by the sharing flag.
 * restoreBackup accepts a folder only when it holds exactly three entries with plain file names,
 * and copies each one over the database file of the same name. On full success it posts a
 * notification and opens CategoriesActivity. Rejected folders and failed restores are reported
 * through a Snackbar on rootLayout, and each copy error also through a Toast.
 */
package app.backup;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.categories.CategoriesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import androidx.core.app.NotificationManagerCompat;
import androidx.documentfile.provider.DocumentFile;

public final class BackupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ConstraintLayout rootLayout;
    /**
     * Rows in display order; getItemCount and onBindViewHolder read this list directly, so the
     * RecyclerView must be notified after it is replaced or changed.
     */
    public ArrayList<BackupItem> items = new ArrayList<>();
    /**
     * Fixed at construction; when true every row gets the share icon, otherwise the backup arrow.
     */
    public final boolean sharing;
    /**
     * restoreBackup sets this and restoreUri to each source and target pair in turn, and leaves
     * them holding the third pair when it returns.
     */
    public String restorePath;
    public final Context context ;
    public Uri restoreUri;



    public BackupListAdapter(boolean sharing,ConstraintLayout rootLayout,Context context){
        this.rootLayout=rootLayout;
        this.context = context;
        this.sharing=sharing;

    }



    /**
     * viewType is ignored because every row uses backups_view; attachToRoot is false because
     * RecyclerView adds the row to the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.backups_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BackupViewHolder)holder).nameView.setText( items.get(position).name);
        // The casts hold because onCreateViewHolder only ever creates BackupViewHolder instances.
        if (sharing)
            ((BackupViewHolder)holder).iconView.setImageResource(R.drawable.share_icon);
        else
            ((BackupViewHolder)holder).iconView.setImageResource(R.drawable.ic_arrow_backup);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public final class BackupViewHolder extends RecyclerView.ViewHolder {


        public TextView nameView;

        public ImageView iconView;
        /**
         * Gives code that holds only the view holder a reference to the enclosing adapter.
         */
        public final BackupListAdapter adapter = BackupListAdapter.this;


        public BackupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_nameBackup);
            iconView = itemView.findViewById(R.id.image);
            // Clicks are taken on the relativeLayout child, not the whole item view, and go to a
            // SwitchClickListener built with this holder and 0.
            itemView.findViewById(R.id.relativeLayout).setOnClickListener(new SwitchClickListener(this, 0));
        }
    }

     // Copies the three files of a backup folder back over the app's databases.
     public final void restoreBackup(File file){
         // Entries keep listFiles order, so one index ties each source Uri to its name and later
         // to its target path.
         ArrayList<Uri> inputFiles=new ArrayList<>();
         ArrayList<String> inputFilesNames=new ArrayList<>();

        DocumentFile backupFolder = DocumentFile.fromFile(file);

         for (DocumentFile document : backupFolder.listFiles()) {
             inputFiles.add(document.getUri());
             inputFilesNames.add(document.getName());
         }
         // Any entry count other than three, not only an empty folder, falls to the folder_empty
         // message at the end.
         if (inputFilesNames.size() == 3) {
             // One bad name aborts before anything is written, so getDatabasePath below only ever
             // resolves plain names inside the database directory.
             if (!isDatabaseFileName(inputFilesNames.get(0))
                     || !isDatabaseFileName(inputFilesNames.get(1))
                     || !isDatabaseFileName(inputFilesNames.get(2))) {
                 Snackbar.make(rootLayout, context.getResources().getString(R.string.faild_restore), Snackbar.LENGTH_LONG)
                         .show();
                 return;
             }
             Uri inputPath0 = inputFiles.get(0);
             Uri inputPath1 = inputFiles.get(1);
             Uri inputPath2 = inputFiles.get(2);

             // A backup entry named notes.db, for example, overwrites the app's database file
             // notes.db.
             String outputPath0 = this.context.getDatabasePath(inputFilesNames.get(0)).getPath();
             String outputPath1 = this.context.getDatabasePath(inputFilesNames.get(1)).getPath();
             String outputPath2 = this.context.getDatabasePath(inputFilesNames.get(2)).getPath();

             // counts copies that finished
             int copiedCount = 0;
             // i runs from 1 to 3, and the switch loads the matching source and target into
             // restoreUri and restorePath before each copy.
             for (int i = 1; i <= 3; i++) {

                 switch (i) {
                     case 1:
                         this.restoreUri = inputPath0;
                         this.restorePath = outputPath0;
                         break;
                     case 2:
                         restoreUri = inputPath1;
                         restorePath = outputPath1;
                         break;
                     case 3:
                         restoreUri = inputPath2;
                         restorePath = outputPath2;
                         break;
                 }

                 boolean copied = false;

                 // try-with-resources closes both streams even when the copy throws;
                 // FileOutputStream truncates the target before writing.
                 try (InputStream is = context.getContentResolver().openInputStream(restoreUri);
                      FileOutputStream os = new FileOutputStream(restorePath)) {
                     // Copies in 1024-byte chunks until read returns -1 at the end of the stream,
                     // writing only the bytes read in each pass.
                     byte[] buffer = new byte[1024];
                     int length;
                     while ((length = is.read(buffer)) > 0) {
                         os.write(buffer, 0, length);
                     }
                     os.flush();
                     copied = true;
                 } catch (Exception e) {
                     e.printStackTrace();
                     Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
                 }
                 // Each finished copy adds 1 and each failure takes 1 away, so two copies and one
                 // failure give 1+1-1 = 1, not 3.
                 if (copied) {
                     copiedCount += 1;
                 } else {
                     copiedCount -= 1;
                 }
             }

             // Only when all three copies finished does the restore count as done.
             if (copiedCount == 3) {

                 Notification.Builder builder;
                 // From Android O on, the notification is built on the "notification" channel and
                 // shown through NotificationManagerCompat; older versions post it directly with id 2.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.context);
                     builder = new Notification.Builder(this.context, "notification");

                     builder.setSmallIcon(R.drawable.restore_button).setContentTitle(this.context.getResources().getString(R.string.load_back_up)).setContentText(this.context.getResources().getString(R.string.done_restore)).setAutoCancel(true).setCategory(Notification.CATEGORY_MESSAGE).build();

                     // notify with id 2 replaces any earlier notification this app posted with the
                     // same id.
                     notificationManager.notify(2, builder.build());
                 } else {
                    builder = new Notification.Builder(this.context).setSmallIcon(R.drawable.restore_button).setContentTitle(this.context.getResources().getString(R.string.load_back_up)).setContentText(this.context.getResources().getString(R.string.done_restore)).setAutoCancel(true).setCategory(Notification.CATEGORY_MESSAGE);
                    NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(2, builder.build());
                }

                 Intent categoriesIntent = new Intent(this.context, CategoriesActivity.class);
                 this.context.startActivity(categoriesIntent);
             }
             else Snackbar.make(rootLayout, context.getResources().getString(R.string.faild_restore), Snackbar.LENGTH_LONG)
                           .show();
         }
     else Snackbar.make(rootLayout, context.getResources().getString(R.string.folder_empty), Snackbar.LENGTH_LONG)
                            .show();

    }


    /**
     * Accepts only a single path component: null, empty, "." and ".." fail, as does any name
     * containing '/' or the platform separator. The getName check also rejects anything File would
     * split further; "notes.db" passes, "db/notes.db" fails.
     */
    private static boolean isDatabaseFileName(String name) {
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            return false;
        }
        return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
                && new File(name).getName().equals(name);
    }

    /**
     * Shows a short Snackbar on rootLayout with the delete-backup error text on a red background
     * tint.
     */
    public final void showDeleteBackupError(){
        final Snackbar snackbar = Snackbar.make(rootLayout, context.getResources().getString(R.string.snackbar_error_delete_backup), Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(context.getResources().getColor(R.color.red));
        snackbar.show();
    }

    }
