package app.callbacks;

import android.app.Activity;

import com.ixnerel.tas3eraApp.categories.CategoryAdapter;
import com.ixnerel.tas3eraApp.item.ItemAdapter;

/**
 * Hands the screen that owns a list on to the listeners of its rows.
 */
public final class ActivityCallback implements CategoryAdapter.CategoryActionListener, ItemAdapter.ItemOptionsListener {

    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }
}
