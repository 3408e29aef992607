/*
 * Routes clicks for seven actions chosen by kind, with one untyped target cast in each branch.
 * Kind 0 builds a confirm dialog for a backup row and wires its confirm button to
 * BackupClickListener kind 0 when the adapter is in sharing mode, or to DialogClickListener kind 0
 * to restore otherwise, so the share or restore runs only on that second click. Kinds 1 to 3 close
 * a dialog or open the navigation drawer, kind 4 opens the edit screen for a sheet's item, kind 5
 * saves an edited item, and any other kind opens the new-item screen.
 */
package app.backup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.add.NewItem;
import com.ixnerel.tas3eraApp.categories.CategoriesActivity;
import com.ixnerel.tas3eraApp.categories.CategoryAdapter;
import com.ixnerel.tas3eraApp.item.EditItemActivity;
import com.ixnerel.tas3eraApp.item.ItemActivity;

import app.entries.EditEntry;
import app.entries.Entry;
import app.entries.EntryRepository;
import app.items.ItemOptionsSheet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * This listener has no extra object, unlike the other two in this package; target alone
     * carries the branch's input.
     */
    public final int kind;
    public final Object target;

    public SwitchClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                final BackupListAdapter.BackupViewHolder holder = (BackupListAdapter.BackupViewHolder)target;
                // The backup name is read at click time from the row's current adapter position
                // and shown as the dialog's message.
                final String backupName = holder.adapter.items.get(holder.getAdapterPosition()).name;

                final Dialog dialog = new Dialog(holder.adapter.context);
                final View dialog_view = LayoutInflater.from(holder.adapter.context).inflate(R.layout.load_dialog, null);
                dialog.setContentView(dialog_view);
                final Window window = dialog.getWindow();
                // requireNonNull throws if the dialog has no window. The transparent window
                // background leaves only the inflated layout visible.
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final TextView dialog_title = dialog_view.findViewById(R.id.title);
                final ImageView title_icon = dialog_view.findViewById(R.id.icon);
                final TextView dialog_message = dialog_view.findViewById(R.id.sub_title);
                dialog_message.setText(backupName);
                final Button cancel_button = dialog_view.findViewById(R.id.cancel_dialog);
                final Button confirm_button = dialog_view.findViewById(R.id.confirm_dialog);
                // The adapter's sharing flag decides the title, the icon and which listener
                // confirms. Both listeners get the holder and this dialog so that they can cancel
                // it themselves.
                if (holder.adapter.sharing) {
                    dialog_title.setText(R.string.do_you_share);
                    title_icon.setImageResource(R.drawable.share_icon);
                    confirm_button.setOnClickListener(new BackupClickListener(holder, dialog, 0));
                } else {
                    dialog_title.setText(R.string.dialog_title_restore);
                    title_icon.setImageResource(R.drawable.backup_restore);
                    confirm_button.setOnClickListener(new DialogClickListener(holder, dialog, 0));
                }
                // The cancel button uses the DialogClickListener from app.listeners, a separate
                // class with the same simple name, which is why it is written in full.
                cancel_button.setOnClickListener(new app.listeners.DialogClickListener(dialog, 1));
                dialog.show();
                return;
            case 1:
                final Dialog dialog_category = (Dialog) target;
                dialog_category.dismiss();
                return;
            case 2:
                final CategoriesActivity categoriesActivity = (CategoriesActivity) target;
                final DrawerLayout drawerLayout = categoriesActivity.drawerLayout;
                // Without a drawer at START, openDrawer throws instead of continuing.
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            case 3:
                final CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                // The dialog held by the adapter is dismissed, so that field must be set before
                // this click.
                categoryAdapter.dialog.dismiss();
                return;
            case 4:
                final ItemOptionsSheet fragment = (ItemOptionsSheet) target;
                // The intent carries the sheet item's id under "mId". The sheet is dismissed only
                // after the start call.
                final Intent editIntent = new Intent(fragment.getActivity(), EditItemActivity.class)
                        .putExtra("mId", fragment.item.id);
                ContextCompat.startActivity(fragment.requireContext(), editIntent, null);
                fragment.dismiss();
                return;
            case 5:
                final EditItemActivity editItem = (EditItemActivity) target;
                // The no-change case needs name, price, factory price and type equal to the stored
                // values and neither quantity nor code changed. The form !(!a | !b) equals a && b,
                // and the non-short-circuit | compares both fields. Example: if only the code was
                // edited, the second part is false and the edit is saved.
                if ((Objects.equals(editItem.binding.editName.getText().toString().trim(), editItem.itemName) && Objects.equals(editItem.binding.editPrice.getText().toString().trim(), editItem.itemPrice) && Objects.equals(editItem.binding.editFactoryPrice.getText().toString().trim(), editItem.itemFactoryPrice) && Objects.equals(editItem.binding.editType.getText().toString().trim(), editItem.itemType)) && !(!Objects.equals(editItem.binding.editQuantity.getText().toString().trim(), editItem.itemQuantity) | !Objects.equals(editItem.binding.editCode.getText().toString().trim(), editItem.itemCode))) {
                    // This path leaves the screen open.
                    final Snackbar snackbar = Snackbar.make(editItem.binding.rootLayout, editItem.getResources().getString(R.string.notChange), Snackbar.LENGTH_SHORT);
                    snackbar.setBackgroundTint(editItem.getResources().getColor(R.color.green));
                    snackbar.show();
                } else {
                    // When both prices are unchanged, the entry is updated with the stored prices
                    // and the old entryDate, so its date stays the same.
                    if (Objects.equals(editItem.binding.editFactoryPrice.getText().toString().trim(), editItem.itemFactoryPrice) && Objects.equals(editItem.binding.editPrice.getText().toString().trim(), editItem.itemPrice)) {
                        editItem.viewModel.update(new Entry(editItem.itemId, editItem.binding.editName.getText().toString().trim(), editItem.itemPrice, editItem.itemFactoryPrice, editItem.binding.editType.getText().toString().trim(), editItem.itemCategory, editItem.entryDate, editItem.binding.editQuantity.getText().toString().trim(), editItem.binding.editCode.getText().toString().trim()));
                    } else {
                        // Otherwise the old prices are stripped of spaces and commas and written
                        // back to the activity's fields. For example "1,250 000" becomes
                        // "1250000". They are then recorded in an EditEntry with the old date
                        // through the repository's dao.
                        editItem.itemPrice = editItem.itemPrice.replace(" ", "").replace(",", "");
                        editItem.itemFactoryPrice = editItem.itemFactoryPrice.replace(" ", "").replace(",", "");
                        final EditEntry editEntry = new EditEntry(editItem.itemId, editItem.entryDate, editItem.itemPrice, editItem.itemFactoryPrice);
                        final EntryRepository repository = editItem.viewModel.repository;
                        new EntryRepository.InsertEditTask(repository.dao).execute(editEntry);
                        // The updated entry gets the current date as a four-digit year, month and
                        // day joined by slashes, and its new prices are stripped the same way.
                        final Date date = new Date();
                        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                        editItem.viewModel.update(new Entry(editItem.itemId, editItem.binding.editName.getText().toString().trim(), editItem.binding.editPrice.getText().toString().replace(" ", "").replace(",", "").trim(), editItem.binding.editFactoryPrice.getText().toString().replace(" ", "").replace(",", "").trim(), editItem.binding.editType.getText().toString().trim(), editItem.itemCategory, dateFormat.format(date), editItem.binding.editQuantity.getText().toString().trim(), editItem.binding.editCode.getText().toString().trim()));
                    }
                    // finish runs after either update path, so the screen closes only when
                    // something changed.
                    editItem.finish();
                }
                return;
            default:
                final ItemActivity itemActivity = (ItemActivity) target;
                itemActivity.startActivity(new Intent(itemActivity, NewItem.class));
        }
    }
}
