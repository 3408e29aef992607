/*
 * Binds the backup screen. Ten view ids map to slots 1 to 10, and the views are gathered into an
 * 11-slot array. The load, save and share containers and the slot-0 constraint layout go to the
 * base. dirtyFlags alone tracks pending work: it is set to 2 by construction and by invalidateAll,
 * and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnerel.tas3eraApp.R;

public final class BackupBinding extends BackupBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {

    sViewsWithIds.put(R.id.button_save, 1);
    sViewsWithIds.put(R.id.title_1, 2);
    sViewsWithIds.put(R.id.sub_title_1, 3);
    sViewsWithIds.put(R.id.button_load, 4);
    sViewsWithIds.put(R.id.title_2, 5);
    sViewsWithIds.put(R.id.sub_title_2, 6);
    sViewsWithIds.put(R.id.share_btn, 7);
    sViewsWithIds.put(R.id.title_3, 8);
    sViewsWithIds.put(R.id.sub_title_3, 9);
    sViewsWithIds.put(R.id.image, 10);
  }

  /**
   * Nonzero means a rebind is pending; -1 appears only before the constructor assigns 2.
   */
  public long dirtyFlags = -1L;

  public BackupBinding(View root) {
    this(
        root,
        mapBindings(
            root, 11, null, sViewsWithIds));
  }

  private BackupBinding(View root, Object[] bindings) {
    // button_load is slot 4, button_save is slot 1 and share_btn is slot 7, passed in the base's
    // order of load, save, layout, share.
    super(
        root,
        (RelativeLayout) bindings[4],
        (RelativeLayout) bindings[1],
        (ConstraintLayout) bindings[0],
        (RelativeLayout) bindings[7]);
    this.constraintLayout.setTag(null);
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

  @Override
  public void bindVariables() {

  }
}
