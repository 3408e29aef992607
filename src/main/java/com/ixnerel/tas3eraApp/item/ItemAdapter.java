/*
 * Binds entry rows for the item list. Each row shows the entry's name, price, quantity, code and
 * type, and a null or empty code or an empty type shows "-". Holders receive clickListener and
 * optionsListener when they are created. items is assigned from outside, and while it is null the
 * list has 0 rows.
 */
package com.ixnerel.tas3eraApp.item;

import app.backup.BackupClickListener;
import app.backup.DialogClickListener;
import app.entries.Entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnerel.tas3eraApp.R;

import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    public List<Entry> items;
    public ItemClickListener clickListener;
    public ItemOptionsListener optionsListener;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final String price = items.get(position).priceItem;

        // An exception from setting the price is caught and only has its stack trace refilled, so
        // binding continues with the other fields.
        try {
            itemViewHolder.priceView.setText(price);
        }catch(Exception e){
            e.fillInStackTrace();
        }
        itemViewHolder.nameView.setText(items.get(position).item);
        itemViewHolder.quantityView.setText(items.get(position).quantity);

        // A null code and an empty code both show "-". Only a non-empty code such as "X7" is shown
        // as it is.
        if (items.get(position).code != null) {
            if (!items.get(position).code.isEmpty())
                itemViewHolder.codeView.setText(items.get(position).code);
            else itemViewHolder.codeView.setText("-");
        } else
            itemViewHolder.codeView.setText("-");

        // type is read without a null check, so every entry bound here needs a non-null type. An
        // empty type shows "-".
        if (!items.get(position).type.isEmpty())
            itemViewHolder.typeView.setText(items.get(position).type);
        else itemViewHolder.typeView.setText("-");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_and_price_view, parent, false);
        // The listeners are read when each holder is created, so a later change to the fields only
        // reaches holders made after it.
        return new ItemViewHolder(v, clickListener, optionsListener);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView quantityView;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView typeView;
        public final TextView codeView;


        public ItemViewHolder(View itemView, final ItemClickListener clickListener,final ItemOptionsListener  optionsListener) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.text_view_item);
            this.priceView = itemView.findViewById(R.id.text_view_price);
            this.typeView = itemView.findViewById(R.id.text_view_type);
            this.quantityView = itemView.findViewById(R.id.text_item_quantity);
            this.codeView = itemView.findViewById(R.id.text_item_code);
            // The options button is not kept as a field. It is only given its listener here.
            ImageButton optionsButton = itemView.findViewById(R.id.image_button_item);
            optionsButton.setOnClickListener(new DialogClickListener(this, optionsListener, 4));
            itemView.setOnClickListener(new BackupClickListener(this, clickListener, 4));

        }
    }

    /**
     * Neither interface declares methods. They only type the two listener fields.
     */
    public interface ItemClickListener {
    }

    public interface ItemOptionsListener {
    }
}
