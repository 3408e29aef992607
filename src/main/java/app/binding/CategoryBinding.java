/*
 * Binds the category screen. Fourteen view ids map to slots 1 to 14, and mapBindings fills a
 * 15-slot array. Only the empty-state image and its two texts reach the base. Construction and
 * invalidateAll set dirtyFlags to 2 and request a rebind. executeBindings has nothing to bind, so
 * it only clears the flags, and hasPendingBindings reports whether they are nonzero.
 * MainDrawerBinding holds this binding's base type for its included layout and drives it through
 * these same methods.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnerel.tas3eraApp.R;

public final class CategoryBinding extends CategoryBindingBase {

  /**
   * Slot 0 is missing from this table; it holds the ConstraintLayout whose tag the constructor
   * clears, so the 14 entries plus slot 0 make the 15 slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {

    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.toolBar, 2);
    sViewsWithIds.put(R.id.imageApp, 3);
    sViewsWithIds.put(R.id.image_button_, 4);
    sViewsWithIds.put(R.id.constraint_Layout_2, 5);
    sViewsWithIds.put(R.id.text_view_category, 6);
    sViewsWithIds.put(R.id.linearLayout, 7);
    sViewsWithIds.put(R.id.search_view, 8);
    sViewsWithIds.put(R.id.image_empty, 9);
    sViewsWithIds.put(R.id.text_empty, 10);
    sViewsWithIds.put(R.id.phrase_empty, 11);
    sViewsWithIds.put(R.id.recyclerView, 12);
    sViewsWithIds.put(R.id.float_add_category, 13);
    sViewsWithIds.put(R.id.category_banner, 14);
  }

  public long dirtyFlags = -1L;

  public CategoryBinding(View root) {
    this(
        root,
        mapBindings(
            root, 15, null, sViewsWithIds));
  }

  private CategoryBinding(View root, Object[] bindings) {
    // The base takes image_empty (9), phrase_empty (11) and text_empty (10), in that order.
    super(
        root,
        (ImageView) bindings[9],
        (TextView) bindings[11],
        (TextView) bindings[10]);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
