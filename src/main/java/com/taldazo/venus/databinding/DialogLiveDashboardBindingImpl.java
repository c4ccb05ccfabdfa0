/*
 * Implements DialogLiveDashboardBinding for a layout without binding variables or expressions. A
 * static table numbers the views that have ids, and mapBindings collects them with the root into
 * an eleven-entry array. The private constructor passes those slots to the base fields and keeps
 * the root privately. Dirty-flag bookkeeping follows the ViewDataBinding rebind cycle, though
 * executeBindings only clears the flag.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class DialogLiveDashboardBindingImpl extends DialogLiveDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root occupies slot 0, so the ten views with ids take slots 1 to 10 and mapBindings
        // needs 11 entries.
        sViewsWithIds.put(R.id.titleTV, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.liveDurationItem, 3);
        sViewsWithIds.put(R.id.liveDurationTV, 4);
        sViewsWithIds.put(R.id.liveViewerItem, 5);
        sViewsWithIds.put(R.id.liveViewerTV, 6);
        sViewsWithIds.put(R.id.liveGifterItem, 7);
        sViewsWithIds.put(R.id.liveGifterTV, 8);
        sViewsWithIds.put(R.id.liveLikeItem, 9);
        sViewsWithIds.put(R.id.liveLikeTV, 10);
    }
    /**
     * The base class has no field for the root ConstraintLayout, so it is held here to clear its
     * tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogLiveDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogLiveDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ. liveLikeItem is slot 9 but is passed sixth, and
        // titleTV is slot 1 but is passed last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the layout tag on the root before setRootTag lets the root be associated with
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and asks for a rebind, so the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the lock that invalidateAll and executeBindings also take, so a
        // concurrent reset is never half-seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; any id is reported as set without storing anything.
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
            // No expressions exist to evaluate, so clearing the flags completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
