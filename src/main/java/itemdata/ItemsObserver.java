package itemdata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.entries.Entry;

import com.ixnerel.tas3eraApp.item.ItemActivity;

import java.util.List;

/**
 * Puts a category's entries into the list and the search list, shows their count, and shows the
 * empty-state views only when there are none.
 */
public final class ItemsObserver implements Observer<List<Entry>> {

    public final ItemActivity activity;
    public final ImageView image;
    public final TextView text;
    public final TextView phrase;

    public ItemsObserver(ItemActivity activity, ImageView image, TextView text, TextView phrase) {
        this.activity = activity;
        this.image = image;
        this.text = text;
        this.phrase = phrase;
    }

    @Override
    public void onChanged(List<Entry> entries) {
        activity.items = entries;
        activity.adapter.items = entries;
        activity.adapter.notifyDataSetChanged();
        activity.quantityText.setText(String.valueOf(entries.size()));

        int empty = entries.isEmpty() ? View.VISIBLE : View.GONE;
        image.setVisibility(empty);
        text.setVisibility(empty);
        phrase.setVisibility(empty);
    }
}
