package app.callbacks;

import android.app.Activity;

import com.ixnerel.tas3eraApp.item.ItemAdapter;

/**
 * Hands the items screen on to the click listener of its rows.
 */
public final class ActivityBoundCallback implements ItemAdapter.ItemClickListener {

    public final Activity owner;

    public ActivityBoundCallback(Activity owner) {
        this.owner = owner;
    }
}
