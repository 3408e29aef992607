/*
 * Binds a drawer layout that includes the category layout as a nested binding. The static tables
 * put the include at slot 2 and nav_view at slot 3, and mapBindings fills a 4-slot array. The base
 * receives the DrawerLayout from slot 1 and the nested binding from slot 2. Invalidation,
 * execution, pending checks and the lifecycle owner are each forwarded to the nested binding after
 * this binding handles its own dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.ixnerel.tas3eraApp.R;

public final class MainDrawerBinding extends MainDrawerBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts();
    // Layout included at slot 1: layout name, binding index and layout id.
    sIncludes.layouts[1] = new String[]{"activity_category"};
    sIncludes.indexes[1] = new int[]{2};
    sIncludes.layoutIds[1] = new int[]{R.layout.activity_category};
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nav_view, 3);
  }

  public long dirtyFlags = -1L;

  public MainDrawerBinding(View root) {
    this(
        root,
        mapBindings(
            root, 4, sIncludes, sViewsWithIds));
  }

  private MainDrawerBinding(View root, Object[] bindings) {
    super(
        root,
        (DrawerLayout) bindings[1],
        (CategoryBindingBase) bindings[2]);
    this.drawerLayout.setTag(null);
    // Link the included layout's binding back to this one.
    if (this.categoryBinding != null) {
      this.categoryBinding.mContainingBinding = this;
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // 4 is this binding's own pending flag; the nested binding is invalidated separately just
      // below.
      this.dirtyFlags = 4;
    }
    this.categoryBinding.invalidateAll();

    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    categoryBinding.executeBindingsInternal();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the nested binding counts here too, so this returns true while the category
    // binding is dirty even when this binding's own flags are 0.
    if (categoryBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4;
    }
    categoryBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    categoryBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void bindVariables() {
  }
}
