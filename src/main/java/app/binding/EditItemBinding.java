/*
 * Binds the edit-item form. Nineteen view ids map to slots 1 to 19, and mapBindings fills a
 * 20-slot array whose slot 0 is the ScrollView. The constructor passes the cancel and save
 * buttons, the constraint layout and six text fields to the base. The form uses the same field ids
 * as the add-item layout but adds a header image, a title text and two buttons, so slot numbers
 * differ: edit_text_item is 6 here and 3 in AddItemBinding. dirtyFlags is 2 after construction or
 * invalidateAll and 0 after executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnerel.tas3eraApp.R;

public final class EditItemBinding extends EditItemBindingBase {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {

    sViewsWithIds.put(R.id.constraint_Layout, 1);
    sViewsWithIds.put(R.id.linearLayout2, 2);
    sViewsWithIds.put(R.id.imageView_edit, 3);
    sViewsWithIds.put(R.id.textView11, 4);
    sViewsWithIds.put(R.id.textInputLayout, 5);
    sViewsWithIds.put(R.id.edit_text_item, 6);
    sViewsWithIds.put(R.id.linearLayout3, 7);
    sViewsWithIds.put(R.id.textInputLayout7, 8);
    sViewsWithIds.put(R.id.edit_text_quantity, 9);
    sViewsWithIds.put(R.id.textInputLayout6, 10);
    sViewsWithIds.put(R.id.edit_text_selling_price, 11);
    sViewsWithIds.put(R.id.textView, 12);
    sViewsWithIds.put(R.id.linearLayout4, 13);
    sViewsWithIds.put(R.id.edit_text_type_item, 14);
    sViewsWithIds.put(R.id.edit_text_price_factory, 15);
    sViewsWithIds.put(R.id.textInputLayout3, 16);
    sViewsWithIds.put(R.id.edit_text_code_item, 17);
    sViewsWithIds.put(R.id.bt_save, 18);
    sViewsWithIds.put(R.id.bt_cancel, 19);
  }

  public long dirtyFlags = -1L;

  public EditItemBinding(View root) {
    this(
        root,
        mapBindings(
            root, 20, null, sViewsWithIds));
  }

  private EditItemBinding(View root, Object[] bindings) {
    // Arguments go in this order: cancel (19), save (18), layout (1), code (17), item (6), factory
    // price (15), quantity (9), selling price (11), type (14); any change must follow the base
    // constructor.
    super(
        root,
        (Button) bindings[19],
        (Button) bindings[18],
        (ConstraintLayout) bindings[1],
        (TextInputEditText) bindings[17],
        (TextInputEditText) bindings[6],
        (TextInputEditText) bindings[15],
        (TextInputEditText) bindings[9],
        (TextInputEditText) bindings[11],
        (TextInputEditText) bindings[14]);
    ((ScrollView) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }
}
