/*
 * Handles clicks on the backup screen. Mode 0 writes a database backup through
 * BackUp.backupDatabase, and every other mode shows a toast. The backup folder depends on the
 * Android version. On versions up to Q it first checks the storage write permission; when the
 * permission is missing, it only requests it and does not back up on this click.
 */
package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.ixnerel.tas3eraApp.BackUp;
import com.ixnerel.tas3eraApp.R;

import java.io.File;
import java.util.Objects;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class BackUpClickListener implements View.OnClickListener {

    public final BackUp backUp;
    public final int mode;

    public BackUpClickListener(BackUp backUp, int mode) {
        this.mode = mode;
        this.backUp = backUp;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Objects.requireNonNull(backUp);
                // The inflated dialog view is stored on the activity before backupDatabase
                // receives it. A null parent means no container supplies layout params.
                backUp.dialogView = LayoutInflater.from(backUp).inflate(R.layout.backup_dialog, null);

                // Above Q the backup goes under the app-specific external files directory, which
                // needs no storage permission. getExternalFilesDir can return null when that
                // storage is unavailable, and requireNonNull turns that into an exception.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    File file = backUp.getExternalFilesDir(null);
                    Objects.requireNonNull(file);
                    String path = file + "/Backup";
                    // The snackbar appears only when backupDatabase returns true.
                    if (backUp.backupDatabase(backUp.dialogView, path)) {
                        Snackbar.make(backUp.snackbarLayout, backUp.getResources().getString(R.string.doesnot_backUp), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(backUp, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tas3era/Backup";
                        if (backUp.backupDatabase(backUp.dialogView, path)) {
                            Snackbar.make(backUp.snackbarLayout, backUp.getResources().getString(R.string.doesnot_backUp), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // The result arrives under request code 1100 in the activity's permission
                        // callback. This click does not retry the backup.
                        ActivityCompat.requestPermissions(backUp, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1100);
                    }
                }
                break;
            default:
                Objects.requireNonNull(backUp);
                // Every mode other than 0 only shows this toast.
                Toast.makeText(backUp, R.string.soonMessage, Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
