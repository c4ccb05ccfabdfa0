/*
 * Provides the concrete media-viewer binding: a static table maps six view ids to slots 1 to 6,
 * and the constructor fills a seven-slot array and passes its entries to the parent in parameter
 * order. mDirtyFlags is the only state and is guarded by synchronized(this); invalidateAll sets
 * it, hasPendingBindings tests it and executeBindings clears it. setVariable has no ids to match.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.taldazo.venus.R;
import androidx.databinding.ViewDataBinding;

public class ActivityVideoImagePlayBindingImpl extends ActivityVideoImagePlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are array slots for the view ids; they must stay unique and below 7, the size
        // given to mapBindings.
        sViewsWithIds.put(2131363117, 1);
        sViewsWithIds.put(2131363638, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(2131364044, 4);
        sViewsWithIds.put(2131364033, 5);
        sViewsWithIds.put(2131362081, 6);
    }

    public ActivityVideoImagePlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 7 slots: slot 0 plus the six mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityVideoImagePlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root container's tag, records this binding on the root, then marks it dirty
        // so a rebind is scheduled.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are no variables, so a single bit is enough to make hasPendingBindings
                // report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, because this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated here; the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Set before the constructor body runs, then replaced with 0x1 by invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
