/*
 * Concrete binding for fragment_upload_portrait. At construction it walks the inflated hierarchy
 * once and fills every view field of FragmentUploadPortraitBinding. A static id-to-slot table
 * tells ViewDataBinding.mapBindings where each view with an id goes in a ten-slot array, and slot
 * 0 is the root ConstraintLayout. The layout has no variables or observable fields, so the
 * dirty-flag cycle (invalidateAll, requestRebind, executeBindings) only sets and clears one bit.
 * All reads and writes of mDirtyFlags hold this object's monitor.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class FragmentUploadPortraitBindingImpl extends FragmentUploadPortraitBinding  {

    /**
     * Stays null, so mapBindings handles no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Key is a view id and value is its slot in the bindings array. Slot 0 is left out because
        // the root takes it. For example, R.id.portrait maps to 5, so the TryCacheImageView lands
        // in bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.title, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.hint, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.portrait, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.imageSelector, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.txtNext, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.loadingAnim, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array size of 10 is one root slot plus the nine ids in sViewsWithIds. Adding a view to
     * the table without raising this size would index past the array.
     */
    public FragmentUploadPortraitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentUploadPortraitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observable fields watched. Each slot is cast to the type its id holds
        // in the layout and passed in the base constructor's parameter order, not in slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that data binding uses to recognize the layout's root, now that the view
        // has been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that later lookups on that view return this
        // instance.
        setRootTag(root);
        // Sets the pending bit and schedules a rebind. Until executeBindings runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write from interleaving with the read in hasPendingBindings or
        // the clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value means a bind is pending, including the all-ones initial value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned whatever variableId is.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions to apply, so a rebind only resets the flags to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
