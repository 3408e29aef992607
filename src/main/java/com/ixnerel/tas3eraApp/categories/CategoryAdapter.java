/*
 * Adapter for the category grid. Rows come from the static categories list, which
 * CategoriesActivity's search replaces. Each bound row gets its name and a PositionClickListener
 * on its options button. Each holder also receives the adapter's listener when it is created.
 * Every call to onCreateViewHolder builds a new edit dialog and stores it in dialog and
 * dialogTextInput, so those fields refer to the dialog built for the most recently created holder.
 */
package com.ixnerel.tas3eraApp.categories;

import app.backup.BackupClickListener;
import app.backup.PositionClickListener;
import app.backup.SwitchClickListener;
import categorydata.CategoryViewModel;
import app.listeners.ActionClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnerel.tas3eraApp.R;

import java.util.List;
import java.util.Objects;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Because this list is static, every adapter instance shares it, and code outside the adapter
     * assigns it. While it is null, getItemCount reports 0 rows.
     */
    public static List<String> categories;
    public final Context context;
    public int selectedPosition;
    public Dialog dialog;
    public EditText dialogTextInput;
    public String originalName;
    public String selectedCategory;
    public String newName;
    public CategoryActionListener listener;
    public final FloatingActionButton addButton;
    public CategoryViewModel viewModel;

    public CategoryAdapter(Context context, FloatingActionButton addButton) {

        this.context = context;
        this.addButton = addButton;

    }


    /**
     * This interface has no methods and serves only as the type of listener. CategoriesActivity
     * assigns an ActivityCallback to it.
     */
    public interface CategoryActionListener {

    }


    @Override
    public final int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "RecyclerView"})
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        categoryViewHolder.nameView.setText(categories.get(position));
        // The bound position is stored on the holder because the row click listener, created in
        // the holder's constructor, is given no position.
        categoryViewHolder.position = position;


        // A new listener is made on every bind, so it captures the position current at bind time.
        categoryViewHolder.optionsButton.setOnClickListener(new PositionClickListener(this, categoryViewHolder, position, 1));
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.category_view, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(v, listener);
        // Each created holder replaces the adapter's dialog and its text input with new ones.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.modifiy_category_dialog);
        // A transparent window background leaves only the layout's own drawing visible.
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTextInput = dialog.findViewById(R.id.dialog_type_edit_text);
        final Button saveButton = dialog.findViewById(R.id.dialog_button_save);
        final Button cancelButton = dialog.findViewById(R.id.dialog_button_cancel);
        saveButton.setOnClickListener(new ActionClickListener(this, 3));


        cancelButton.setOnClickListener(new SwitchClickListener(this, 3));

        return holder;
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageButton optionsButton;
        public int position;

        public CategoryViewHolder(View itemView, final CategoryActionListener listener) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.text_view_type_item);

            this.optionsButton = itemView.findViewById(R.id.image_button);

            // A click anywhere on the row goes to the listener passed in at creation.
            itemView.setOnClickListener(new BackupClickListener(this, listener, 3));


        }

    }
}
