/*
 * Connects the views of an inflated layout to FragmentFullNameBinding. mapBindings fills a 10-slot
 * array from the root using the static id table. The private constructor casts the slots into the
 * base class's nine view parameters and keeps the root separately. There are no variables or
 * observed fields, so mDirtyFlags is the whole binding state, read and written under a lock on
 * this.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class FragmentFullNameBindingImpl extends FragmentFullNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots, with slot 0 kept for the root. Example: R.id.title goes to
        // 3, so bindings[3] becomes title. R.id.progress goes to 9, the last slot, and becomes
        // progress.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361949, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.title, 3);
        sViewsWithIds.put(2131363728, 4);
        sViewsWithIds.put(2131362724, 5);
        sViewsWithIds.put(2131362551, 6);
        sViewsWithIds.put(2131362723, 7);
        sViewsWithIds.put(2131363288, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    public FragmentFullNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the nine listed ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFullNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The root ConstraintLayout comes from slot 0, which no view parameter uses.
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, then links root back to this binding.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because there are no expressions to apply to views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is replaced with 1 by the constructor's call to invalidateAll. Zero
     * means nothing is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
