/*
 * A bottom sheet that, when its view is created, takes the ItemViewModel scoped to the host
 * ItemActivity and that activity's adapter, then wires the edit and delete rows to
 * SwitchClickListener and ActionClickListener, each given this sheet and kind 4.
 */
package app.items;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.backup.SwitchClickListener;
import app.entries.Entry;
import app.listeners.ActionClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.item.ItemActivity;
import com.ixnerel.tas3eraApp.item.ItemAdapter;

import itemdata.ItemViewModel;

/**
 * The options of one entry: edit it or delete it. The view model and the list adapter are its
 * ItemActivity's; addButton is that screen's add button.
 */
public final class ItemOptionsSheet extends BottomSheetDialogFragment {

    public final Entry item;
    public final FloatingActionButton addButton;
    public ItemViewModel viewModel;
    public ItemAdapter adapter;

    public ItemOptionsSheet(Entry item, FloatingActionButton addButton) {
        this.item = item;
        this.addButton = addButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws when the sheet isn't attached, and the cast fails unless the host
        // is an ItemActivity.
        ItemActivity activity = (ItemActivity) requireActivity();
        // Scoping to the activity returns the instance kept for that activity rather than a new
        // one per sheet.
        viewModel = new ViewModelProvider(activity).get(ItemViewModel.class);
        adapter = activity.adapter;

        View view = inflater.inflate(R.layout.item_options_sheet, container, false);
        view.findViewById(R.id.edit_item).setOnClickListener(new SwitchClickListener(this, 4));
        view.findViewById(R.id.delete_item).setOnClickListener(new ActionClickListener(this, 4));
        return view;
    }
}
