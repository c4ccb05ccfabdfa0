/*
 * Fills the view fields of ActivityMakePerformerBinding from an inflated activity_make_performer
 * hierarchy. mapBindings uses a static id-to-slot table to fill a 21-slot array, and the private
 * constructor casts each slot to its widget type. The dirty-flag methods clear themselves without
 * binding anything, because there are no variables or observed fields.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class ActivityMakePerformerBindingImpl extends ActivityMakePerformerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes; each slot number here must match the
        // bindings[...] index the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361949, 1);
        // R.id.toolbar takes slot 2, which reaches the superclass as the Toolbar for the toolbar
        // field.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(2131362275, 3);
        sViewsWithIds.put(2131361895, 4);
        sViewsWithIds.put(2131363554, 5);
        sViewsWithIds.put(2131361981, 6);
        sViewsWithIds.put(2131363293, 7);
        sViewsWithIds.put(2131363997, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.validTimeTap, 9);
        sViewsWithIds.put(2131364000, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.takeRateTap, 11);
        sViewsWithIds.put(2131363768, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.tipTxt, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.firstTipNumber, 14);
        sViewsWithIds.put(2131362416, 15);
        sViewsWithIds.put(com.taldazo.venus.R.id.secondTipNumber, 16);
        sViewsWithIds.put(2131362417, 17);
        sViewsWithIds.put(com.taldazo.venus.R.id.thirdTipNumber, 18);
        sViewsWithIds.put(com.taldazo.venus.R.id.descThird, 19);
        // Slot 20 is the highest used, hence the array size of 21 below, with slot 0 kept for the
        // root.
        sViewsWithIds.put(2131363053, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMakePerformerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // this(...) lets mapBindings build the array before the superclass constructor call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMakePerformerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: bindings[4] comes first as
        // activityTitle, and bindings[9] comes last as validTimeTap.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // The superclass has no field for the root ConstraintLayout in slot 0, so it is kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag the layout put on the root now that mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 so the first scheduled pass runs; executeBindings then clears it.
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
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases, so onFieldChange always returns false and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
