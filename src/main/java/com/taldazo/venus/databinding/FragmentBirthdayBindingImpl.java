/*
 * Connects the views of an inflated layout to a FragmentBirthdayBinding. A static table maps view
 * ids to slots in an array that mapBindings fills from the root view, and the private constructor
 * casts those slots into the base class's view arguments. The layout has no variables or observed
 * fields, so the only binding state is mDirtyFlags. invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each while holding the lock on this.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class FragmentBirthdayBindingImpl extends FragmentBirthdayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is never listed
        // because mapBindings puts the root there. Example: R.id.toolbar maps to 2, so the Toolbar
        // lands in bindings[2] and reaches the toolbar parameter.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361949, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(2131362551, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.title, 4);
        sViewsWithIds.put(2131363728, 5);
        sViewsWithIds.put(2131362017, 6);
        sViewsWithIds.put(2131363288, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    public FragmentBirthdayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 9 slots: the eight listed ids plus the root in slot 0. sIncludes is null,
        // so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBirthdayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root container's tag once mapping has read it. setRootTag then links root to
        // this binding so the binding can be looked up from the view.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so hasPendingBindings reports true until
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
     * Starts with all 64 bits set. This initializer runs only after the super constructor returns,
     * and invalidateAll later in the constructor replaces the value with 1. Zero means nothing is
     * pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
