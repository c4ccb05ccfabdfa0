/*
 * Wraps an inflated item_card view. mapBindings fills a five-slot array, with the FrameLayout root
 * in slot 0 and the four id-mapped views in slots 1 to 4, and the private constructor casts each
 * slot into the superclass's fields. mDirtyFlags, guarded by the object's lock, is the only state
 * the rebind methods share.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Finds the views of item_card by id; the layout declares no variables, so executeBindings has
 * nothing to set.
 */
public class ItemCardBindingImpl extends ItemCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bonusTip, 1);
        sViewsWithIds.put(R.id.cardLogo, 2);
        sViewsWithIds.put(R.id.cardNumber, 3);
        // The numbers run 1 to 4 with no gaps, so with the root in slot 0 mapBindings needs an
        // array of 5.
        sViewsWithIds.put(R.id.defaultState, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1L sets every bit, so hasPendingBindings reports true from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the root's layout tag once mapBindings has used it to place the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the 0 passed to the superclass shows, so nothing
        // can trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
