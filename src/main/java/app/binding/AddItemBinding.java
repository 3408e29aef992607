/*
 * Binds the add-item layout with no bound variables. A static table maps 15 view ids to slots 1 to
 * 15, the public constructor gathers the matching views into a 16-slot array, and the private
 * constructor passes the button, the constraint layout and six text fields to the base. The
 * dirtyFlags field is the only state: construction and invalidateAll set it to 2 and request a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnerel.tas3eraApp.R;

public final class AddItemBinding extends AddItemBindingBase {

  /**
   * Slot 0 is not in this table, so the 16 slots passed to mapBindings are these 15 entries plus
   * slot 0, which holds the ScrollView.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {

    sViewsWithIds.put(R.id.constraint_Layout, 1);
    sViewsWithIds.put(R.id.textInputLayout, 2);
    sViewsWithIds.put(R.id.edit_text_item, 3);
    sViewsWithIds.put(R.id.linearLayout3, 4);
    sViewsWithIds.put(R.id.textInputLayout7, 5);
    sViewsWithIds.put(R.id.edit_text_quantity, 6);
    sViewsWithIds.put(R.id.textInputLayout6, 7);
    sViewsWithIds.put(R.id.edit_text_selling_price, 8);
    sViewsWithIds.put(R.id.textView, 9);
    sViewsWithIds.put(R.id.linearLayout4, 10);
    sViewsWithIds.put(R.id.edit_text_type_item, 11);
    sViewsWithIds.put(R.id.edit_text_price_factory, 12);
    sViewsWithIds.put(R.id.textInputLayout3, 13);
    sViewsWithIds.put(R.id.edit_text_code_item, 14);
    sViewsWithIds.put(R.id.button_add, 15);
  }

  /**
   * Holds -1 only until the constructor runs; any nonzero value means a rebind is pending.
   */
  public long dirtyFlags = -1L;

  public AddItemBinding(View root) {
    this(
        root,
        mapBindings(
            root, 16, null, sViewsWithIds));
  }

  private AddItemBinding(View root, Object[] bindings) {
    // Slots come from the table, e.g. 15 is button_add, 3 is edit_text_item and 14 is
    // edit_text_code_item, and they must follow the base constructor's parameter order.
    super(
        root,
        (Button) bindings[15],
        (ConstraintLayout) bindings[1],
        (TextInputEditText) bindings[14],
        (TextInputEditText) bindings[3],
        (TextInputEditText) bindings[12],
        (TextInputEditText) bindings[6],
        (TextInputEditText) bindings[8],
        (TextInputEditText) bindings[11]);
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
