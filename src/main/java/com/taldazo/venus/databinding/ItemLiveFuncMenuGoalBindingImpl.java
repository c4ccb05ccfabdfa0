/*
 * Fills the goal binding by mapping the inflated view tree into a four-slot array: slot 0 is the
 * RelativeLayout container and slots 1 to 3 are the views listed in sViewsWithIds. The binding
 * declares no variables. Its dirty-flag bookkeeping therefore only tracks whether a rebind is
 * pending, and executeBindings just clears it.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.HorizontalProgressbar;

public class ItemLiveFuncMenuGoalBindingImpl extends ItemLiveFuncMenuGoalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; the constructor's casts rely on
        // these numbers, for example slot 2 must hold the progress bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.goalDescTV, 1);
        sViewsWithIds.put(R.id.goalProgressBar, 2);
        sViewsWithIds.put(R.id.goalCoinsTV, 3);
    }

    public ItemLiveFuncMenuGoalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLiveFuncMenuGoalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            , (HorizontalProgressbar) bindings[2]
            );
        // Resets the container's view tag to null after mapping, then links the binding to the
        // root view.
        this.goalContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; while it is set, hasPendingBindings reports true until
                // executeBindings resets the field to 0.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so a pending rebind is reported even before the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
