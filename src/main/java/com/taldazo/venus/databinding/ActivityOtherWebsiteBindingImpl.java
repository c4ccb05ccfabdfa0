/*
 * Supplies the concrete binding for activity_other_website. A static table maps view ids to array
 * slots. mapBindings walks the root view to fill a 23-slot array, and the private constructor
 * casts each slot into the matching field of the abstract parent. The layout has no variables, so
 * the rebind cycle only tracks a dirty flag. invalidateAll sets the flag and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, all while holding this object's
 * lock.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.taldazo.venus.R;

public class ActivityOtherWebsiteBindingImpl extends ActivityOtherWebsiteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots 1 to 22; slot 0 holds the root. For example,
        // R.id.cancel maps to 3, and bindings[3] becomes the cancel field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361949, 1);
        sViewsWithIds.put(2131363872, 2);
        sViewsWithIds.put(R.id.cancel, 3);
        sViewsWithIds.put(2131361895, 4);
        sViewsWithIds.put(2131363554, 5);
        sViewsWithIds.put(2131362513, 6);
        sViewsWithIds.put(2131363619, 7);
        sViewsWithIds.put(2131364080, 8);
        sViewsWithIds.put(2131362518, 9);
        sViewsWithIds.put(2131362548, 10);
        sViewsWithIds.put(2131362351, 11);
        sViewsWithIds.put(2131363427, 12);
        sViewsWithIds.put(2131363428, 13);
        sViewsWithIds.put(2131363004, 14);
        sViewsWithIds.put(2131362404, 15);
        sViewsWithIds.put(2131364078, 16);
        sViewsWithIds.put(2131362465, 17);
        sViewsWithIds.put(2131364077, 18);
        sViewsWithIds.put(com.taldazo.venus.R.id.deliver, 19);
        sViewsWithIds.put(com.taldazo.venus.R.id.errorTip, 20);
        sViewsWithIds.put(2131362324, 21);
        sViewsWithIds.put(2131363053, 22);
    }

    public ActivityOtherWebsiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 23 must be larger than the highest slot in sViewsWithIds, or filling the
        // array would index past its end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityOtherWebsiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked. The remaining arguments follow the
        // parent's parameter order, and the root ConstraintLayout comes from slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (AppBarLayout) bindings[1]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[21]
            , (TextView) bindings[11]
            , (Button) bindings[15]
            , (View) bindings[19]
            , (View) bindings[17]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[20]
            , (TextView) bindings[14]
            , (LottieAnimationView) bindings[22]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            , (ImageView) bindings[7]
            , (Toolbar) bindings[2]
            , (RecyclerView) bindings[18]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[8]
            );
        // Clears the tag the layout put on the root view. setRootTag then stores this binding on
        // the root, so a later bind or DataBindingUtil.getBinding on that view finds it.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the next pending-binding pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so the value is ignored and true is returned for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step, because no view attribute depends on
            // data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
