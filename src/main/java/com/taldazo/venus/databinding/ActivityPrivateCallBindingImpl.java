/*
 * Supplies the concrete binding for activity_private_call. A static table assigns each view id a
 * slot, mapBindings searches the root view and fills a 28-slot array, and the private constructor
 * casts the slots into the parent's fields in parameter order. The layout has no variables or
 * observed fields, so binding work reduces to a dirty flag. invalidateAll sets the flag and
 * requests a rebind, executeBindings resets it, and hasPendingBindings reports it, each under the
 * object's monitor.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.live.ui.LiveRelativeLayout;
import com.taldazo.venus.app.ui.KsgLikeView;
import com.opensource.svgaplayer.SVGAImageView;

public class ActivityPrivateCallBindingImpl extends ActivityPrivateCallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values run from 1 to 27, with 0 kept for the root. For example,
        // R.id.liveEndPromote maps to 21, and bindings[21] is passed as liveEndPromote.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363531, 1);
        sViewsWithIds.put(2131362845, 2);
        sViewsWithIds.put(2131363073, 3);
        sViewsWithIds.put(2131363346, 4);
        sViewsWithIds.put(2131362745, 5);
        sViewsWithIds.put(2131362747, 6);
        sViewsWithIds.put(2131362757, 7);
        sViewsWithIds.put(2131363031, 8);
        sViewsWithIds.put(2131362742, 9);
        sViewsWithIds.put(2131361889, 10);
        sViewsWithIds.put(2131362168, 11);
        sViewsWithIds.put(2131362158, 12);
        sViewsWithIds.put(2131364060, 13);
        sViewsWithIds.put(2131362159, 14);
        sViewsWithIds.put(2131363505, 15);
        sViewsWithIds.put(2131363498, 16);
        sViewsWithIds.put(2131363499, 17);
        sViewsWithIds.put(2131363500, 18);
        sViewsWithIds.put(2131362973, 19);
        sViewsWithIds.put(2131362971, 20);
        sViewsWithIds.put(R.id.liveEndPromote, 21);
        sViewsWithIds.put(2131362969, 22);
        sViewsWithIds.put(2131362972, 23);
        sViewsWithIds.put(2131362463, 24);
        sViewsWithIds.put(2131362276, 25);
        sViewsWithIds.put(2131363054, 26);
        sViewsWithIds.put(2131363053, 27);
    }

    public ActivityPrivateCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 must stay above the highest slot in sViewsWithIds; a larger slot would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. The root activityContainer comes from slot 0, and the other
        // arguments are read from slots in the parent's parameter order.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[10]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[25]
            , (TextView) bindings[24]
            , (SVGAImageView) bindings[9]
            , (ConstraintLayout) bindings[5]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[7]
            , (LiveRelativeLayout) bindings[2]
            , (ImageView) bindings[22]
            , (ImageView) bindings[20]
            , (TextView) bindings[23]
            , (RelativeLayout) bindings[19]
            , (TextView) bindings[21]
            , (KsgLikeView) bindings[8]
            , (LottieAnimationView) bindings[27]
            , (FrameLayout) bindings[26]
            , (LiveRelativeLayout) bindings[3]
            , (ViewPager2) bindings[4]
            , (ImageView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[13]
            );
        // Removes the tag the layout placed on the root. setRootTag then stores this binding
        // there, so a later lookup on the same view returns it.
        this.activityContainer.setTag(null);
        setRootTag(root);
        // Flags the binding as dirty, so executeBindings runs on the next pending-binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the monitor with hasPendingBindings and executeBindings, so flag reads and writes
        // do not interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means an invalidation has happened since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so nothing is stored and true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all the binding step does, because no view property is bound
            // to data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
