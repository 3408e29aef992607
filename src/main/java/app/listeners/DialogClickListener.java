/*
 * Closes a dialog on click. Mode 0 calls dismiss; any other mode calls cancel, which also notifies
 * a set cancel listener before dismissing.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int mode;

    public DialogClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {

            case 0:
                this.dialog.dismiss();
                break;

            default:
                this.dialog.cancel();
                break;
        }
    }
}
