/*
 * Concrete binding for activity_debug_layout. A static table maps eleven view ids to array slots,
 * mapBindings fills the array from the root, and the private constructor casts each slot into the
 * parent's fields, with slot 0 as debugWrapper. The layout has no variables or observed fields, so
 * binding state is a single dirty bit. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ActivityDebugLayoutBindingImpl extends ActivityDebugLayoutBinding {

    /**
     * There are no include tags, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids mapped to their index in the bindings array
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The entries cover slots 1 through 11, and mapBindings reserves slot 0 for the root, so
        // the array length is 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362699, 1);
        sViewsWithIds.put(R.id.eventToast, 2);
        sViewsWithIds.put(R.id.eventToastSwitch, 3);
        sViewsWithIds.put(2131363833, 4);
        sViewsWithIds.put(R.id.anchor, 5);
        sViewsWithIds.put(R.id.audience, 6);
        sViewsWithIds.put(2131363657, 7);
        sViewsWithIds.put(R.id.testUrl, 8);
        sViewsWithIds.put(2131363779, 9);
        sViewsWithIds.put(2131363777, 10);
        sViewsWithIds.put(R.id.restoreMessages, 11);
    }

    public ActivityDebugLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a 12-slot array indexed by the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDebugLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's field order: R.id.anchor maps to 5, so bindings[5] becomes
        // anchor, and R.id.eventToastSwitch maps to 3, so bindings[3] is cast to Switch.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Switch) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Removes the layout tag from the root so that setRootTag can record this binding in its
        // place.
        this.debugWrapper.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because no variables exist to need more.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable ids belong to this layout; every id gets true and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this callback never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; resetting the flags is the whole rebind, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
