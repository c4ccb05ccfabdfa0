/*
 * Sizes the root FrameLayout of item_live_list_start from the isChangeSize flag, using the same
 * dirty-flag steps as the list item binding. The view array has one slot, the root, since
 * sViewsWithIds is null and no view ids are mapped. Setting the flag marks bit 0x1 and requests a
 * rebind, and invalidateAll marks 0x2. executeBindings takes and clears both under the lock. When
 * either was set, it sets the root's width from dimen_96dp for true, or dimen_108dp for false or
 * null.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.utils.BindingAdaptersKt;

public class ItemLiveListStartBindingImpl extends ItemLiveListStartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout rootLayout;

    public ItemLiveListStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLiveListStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Resets the root's tag after mapping, links the binding to the root and marks everything
        // dirty so the first pass applies a width.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 10 is handled; other ids return false and leave the binding unchanged.
        if (10 == variableId) {
            setIsChangeSize((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsChangeSize(@Nullable java.lang.Boolean IsChangeSize) {
        this.mIsChangeSize = IsChangeSize;
        synchronized(this) {
            // Sets the dirty bit before requesting the rebind so the scheduled pass sees it;
            // observers of property 10 are notified in between.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a value set during the pass
            // stays pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isChangeSize = mIsChangeSize;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsChangeSize = false;
        float isChangeSizeRootLayoutResourcesIsChangeSizeInt4dimen96dpIsChangeSizeInt8dimen108dp = 0;
        int isChangeSizeInt4dimen96dp = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // Null unboxes to false here, so a start item with no flag set gets the
                // dimen_108dp width.
                androidxDatabindingViewDataBindingSafeUnboxIsChangeSize = ViewDataBinding.safeUnbox(isChangeSize);

            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsChangeSize) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // narrower item width when isChangeSize is set
                isChangeSizeInt4dimen96dp = androidxDatabindingViewDataBindingSafeUnboxIsChangeSize ? R.dimen.dimen_96dp : R.dimen.dimen_108dp;
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // Resolves the chosen resource to pixels with the root's resources; the int cast
                // below drops any fraction.
                isChangeSizeRootLayoutResourcesIsChangeSizeInt4dimen96dpIsChangeSizeInt8dimen108dp = rootLayout.getResources().getDimension(isChangeSizeInt4dimen96dp);

            BindingAdaptersKt.setLayoutWidth(this.rootLayout, (int) (isChangeSizeRootLayoutResourcesIsChangeSizeInt4dimen96dpIsChangeSizeInt8dimen108dp));
        }
    }

    /**
     * Every bit is set until invalidateAll in the constructor replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
