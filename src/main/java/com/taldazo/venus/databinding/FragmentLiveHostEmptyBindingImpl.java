/*
 * Concrete binding for fragment_live_host_empty with no data variables. The static table assigns
 * twelve view ids to slots 1 to 12, and mapBindings fills a 13-slot array with the root at slot 0.
 * The private constructor casts each slot and passes it to FragmentLiveHostEmptyBinding. One dirty
 * bit, read and written under this instance's lock, is set by invalidateAll, cleared by
 * executeBindings and reported by hasPendingBindings.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLiveHostEmptyBindingImpl extends FragmentLiveHostEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 12 must stay unique and below the array size of 13 passed in the
        // constructor. A view whose id is not listed is not captured.
        sViewsWithIds.put(2131362918, 1);
        sViewsWithIds.put(2131361893, 2);
        sViewsWithIds.put(2131361892, 3);
        sViewsWithIds.put(2131364069, 4);
        sViewsWithIds.put(2131364068, 5);
        sViewsWithIds.put(2131364071, 6);
        sViewsWithIds.put(2131364070, 7);
        sViewsWithIds.put(2131363958, 8);
        sViewsWithIds.put(2131364046, 9);
        sViewsWithIds.put(2131362855, 10);
        sViewsWithIds.put(2131363035, 11);
        sViewsWithIds.put(2131362523, 12);
    }

    public FragmentLiveHostEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one slot for the root plus the twelve table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLiveHostEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so slot 3 comes first
        // and the root, slot 0, is passed as container.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.taldazo.venus.app.ui.TouchRecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's tag and records this binding on root before invalidateAll schedules
        // the first pass.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, so it is assigned outright. This also replaces the
                // all-ones starting value once the constructor calls here.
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
        // No observable fields are registered, since the local field count is 0, so no field
        // change ever dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
