/*
 * Maps layout resource ids to their binding classes for data binding. A static block registers
 * five layouts in layoutIds, each under a key from 1 to 5. getDataBinder looks a layout up by that
 * key and checks the root view's tag before it builds the matching binding. collectDependencies
 * returns one more mapper from the data binding library, and the array overload checks only the
 * tag of its first view.
 */
package com.ixnerel.tas3eraApp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.binding.AddItemBinding;
import app.binding.CategoryBinding;
import app.binding.EditItemBinding;
import app.binding.MainDrawerBinding;
import app.binding.BackupBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ACTIVITYBACKUP = 1;
    private static final int LAYOUT_ACTIVITYCATEGORY = 2;
    private static final int LAYOUT_ACTIVITYEDITITEM = 3;
    private static final int LAYOUT_ACTIVITYNAVIGATION = 4;
    private static final int LAYOUT_ADDITEM = 5;
    /**
     * Keys are R.layout ids and values are the LAYOUT_ constants; the capacity of 5 matches the
     * five puts below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(R.layout.activity_backup, LAYOUT_ACTIVITYBACKUP);
        layoutIds.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
        layoutIds.put(R.layout.activity_edit_item, LAYOUT_ACTIVITYEDITITEM);
        layoutIds.put(R.layout.activity_navigation, LAYOUT_ACTIVITYNAVIGATION);
        layoutIds.put(R.layout.add_item, LAYOUT_ADDITEM);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // SparseIntArray.get returns 0 for an id that was never put, so the check below sends any
        // unregistered layout straight to the final return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag throws here instead of returning
            // null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYBACKUP: {
                    // The tag must equal the layout path plus the _0 suffix exactly, so
                    // activity_backup needs "layout/activity_backup_0"; any other tag throws
                    // IllegalArgumentException.
                    if ("layout/activity_backup_0".equals(tag)) {
                        return new BackupBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_backup is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCATEGORY: {
                    if ("layout/activity_category_0".equals(tag)) {
                        return new CategoryBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEDITITEM: {
                    if ("layout/activity_edit_item_0".equals(tag)) {
                        return new EditItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNAVIGATION: {
                    if ("layout/activity_navigation_0".equals(tag)) {
                        return new MainDrawerBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_navigation is invalid. Received: " + tag);
                }
                case  LAYOUT_ADDITEM: {
                    if ("layout/add_item_0".equals(tag)) {
                        return new AddItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for add_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        // No binding is built from several views: after the empty-array and tag checks, this
        // overload returns null for every id, registered or not.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
