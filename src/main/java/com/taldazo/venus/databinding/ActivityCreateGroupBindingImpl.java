/*
 * Concrete binding for activity_create_group. A static table gives each of eighteen view ids a
 * slot in the array that mapBindings fills, and the private constructor casts the slots into the
 * parent's nineteen fields, with slot 0 as the root container. The layout has no variables or
 * observed fields, so the binding cycle only tracks one dirty bit. invalidateAll sets the bit and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ActivityCreateGroupBindingImpl extends ActivityCreateGroupBinding {

    /**
     * No include tags exist in the layout, so mapBindings has nothing included to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids mapped to their index in the bindings array
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Entries fill slots 1 through 18 and mapBindings places the root at 0, which gives an
        // array length of 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(com.taldazo.venus.R.id.back, 2);
        sViewsWithIds.put(R.id.activityName, 3);
        sViewsWithIds.put(R.id.view7, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.scrollView, 5);
        sViewsWithIds.put(R.id.container2, 6);
        sViewsWithIds.put(R.id.groupProfile, 7);
        sViewsWithIds.put(R.id.selectImage, 8);
        sViewsWithIds.put(R.id.rl_group_name, 9);
        sViewsWithIds.put(2131362804, 10);
        sViewsWithIds.put(2131362496, 11);
        sViewsWithIds.put(R.id.sensitiveContainer, 12);
        sViewsWithIds.put(R.id.sensitiveTitleTV, 13);
        sViewsWithIds.put(R.id.sensitiveSwitch, 14);
        sViewsWithIds.put(R.id.sensitiveContentTV, 15);
        sViewsWithIds.put(R.id.create, 16);
        sViewsWithIds.put(R.id.createProgress, 17);
        sViewsWithIds.put(R.id.loadingAnim, 18);
    }

    public ActivityCreateGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 19 must exceed the largest slot in the table, or mapBindings would write past
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityCreateGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order: R.id.groupProfile maps to 7, so
        // bindings[7] is cast to RoundImageView for groupProfile, and R.id.create maps to 16, so
        // bindings[16] becomes create.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Switch) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[4]
            );
        // Clears the layout tag on the root so that setRootTag can store this binding on it for
        // later bind lookups.
        this.container.setTag(null);
        setRootTag(root);
        // Starts out dirty, so the first rebind pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout has no variable ids; every id is answered with true and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this callback never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written to; clearing the flags is all a rebind does, after which
            // hasPendingBindings is false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
