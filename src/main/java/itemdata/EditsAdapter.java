/*
 * Binds the edits of one entry to rows, one row per edit in the list's order. Each row's holder
 * looks up its three text views once, so binding only sets their texts.
 */
package itemdata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entries.EditEntry;

import com.ixnerel.tas3eraApp.R;

import java.util.List;

/**
 * The price history of an entry: each edit's date with the selling and factory prices it had.
 */
public final class EditsAdapter extends RecyclerView.Adapter<EditsAdapter.EditViewHolder> {

    /**
     * Kept by reference, so the row count follows later changes to this list. The adapter must
     * still be notified before the rows are redrawn.
     */
    public final List<EditEntry> edits;

    public EditsAdapter(List<EditEntry> edits) {
        this.edits = edits;
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new EditViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edit_view, parent, false));
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        EditEntry edit = edits.get(position);
        holder.dateView.setText(edit.entryDate);
        holder.priceView.setText(edit.sellingPrice);
        holder.priceFactoryView.setText(edit.factoryPrice);
    }

    @Override
    public int getItemCount() {
        return edits.size();
    }

    /**
     * Holds the three views found when the row is created, so onBindViewHolder needs no lookups.
     */
    public static final class EditViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView priceView;
        public final TextView priceFactoryView;

        public EditViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.edit_date);
            priceView = itemView.findViewById(R.id.edit_price);
            priceFactoryView = itemView.findViewById(R.id.edit_price_factory);
        }
    }
}
