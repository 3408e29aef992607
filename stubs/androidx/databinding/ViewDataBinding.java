// Stand-in for the data binding runtime (androidx.databinding), which no registry here serves:
// a small working replacement written from the app's generated-style bindings, in the member
// names they call.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {

    /** Slot count a layout's include table can describe. */
    private static final int INCLUDE_SLOTS = 32;

    private final View root;
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPosted;

    /** The binding of the layout that includes this one, or null for a top-level binding. */
    public ViewDataBinding mContainingBinding;

    protected ViewDataBinding(View root, int localFieldCount) {
        this.root = root;
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Runs this binding's pending work now; a binding that is included defers to its parent. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    /** Runs the pending work of this binding itself. */
    public void executeBindingsInternal() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules a pass on the root's message queue, once until it has run. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (rebindPosted) {
            return;
        }
        rebindPosted = true;
        root.post(() -> {
            rebindPosted = false;
            executePendingBindings();
        });
    }

    /**
     * Collects the views of a layout into slots: the root is slot 0, a view tagged binding_N is
     * slot N, a view whose id is in viewsWithIds takes that slot, and an included layout named in
     * includes gets the binding that the mappers make for it.
     */
    protected static Object[] mapBindings(View root, int count, IncludedLayouts includes,
                                          SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[count];
        map(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void map(View view, Object[] bindings, IncludedLayouts includes,
                            SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = includes != null && index >= 0 ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int k = included == null ? -1 : includedIndex(included, child.getTag());
            if (k >= 0) {
                bindings[includes.indexes[index][k]] = DataBindingUtil.bind(child, includes.layoutIds[index][k]);
            } else {
                map(child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int includedIndex(String[] layouts, Object tag) {
        for (int k = 0; k < layouts.length; k++) {
            if (("layout/" + layouts[k] + "_0").equals(tag)) {
                return k;
            }
        }
        return -1;
    }

    /** The layouts included under each slot: their names, the slots they fill and their ids. */
    public static final class IncludedLayouts {
        public final String[][] layouts = new String[INCLUDE_SLOTS][];
        public final int[][] indexes = new int[INCLUDE_SLOTS][];
        public final int[][] layoutIds = new int[INCLUDE_SLOTS][];
    }
}
