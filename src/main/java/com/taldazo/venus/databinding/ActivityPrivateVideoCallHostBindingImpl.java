/*
 * Supplies the concrete binding for the activity_private_video_call_host layout. A static table
 * gives each view id a slot, and the public constructor has mapBindings walk the root view and
 * fill a forty-slot array from that table. The private constructor then casts each slot to its
 * view type and hands it to ActivityPrivateVideoCallHostBinding. This binding has no variables or
 * observed fields, so its rebinding cycle only sets and clears a dirty flag and never writes to a
 * view.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ActivityPrivateVideoCallHostBindingImpl extends ActivityPrivateVideoCallHostBinding  {

    /**
     * Null means the layout has no included layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because mapBindings puts the root view in slot 0. These numbers are the
        // array positions the private constructor reads, so changing one here means the matching
        // cast below must change too.
        sViewsWithIds.put(R.id.rlContainer, 1);
        sViewsWithIds.put(R.id.localVideo, 2);
        sViewsWithIds.put(R.id.audienceVideo, 3);
        sViewsWithIds.put(R.id.pager, 4);
        sViewsWithIds.put(R.id.giftContainer, 5);
        sViewsWithIds.put(R.id.giftFirstContainer, 6);
        sViewsWithIds.put(R.id.giftSecondContainer, 7);
        sViewsWithIds.put(R.id.liveLikesAnimView, 8);
        sViewsWithIds.put(R.id.giftAnim, 9);
        sViewsWithIds.put(R.id.screenCover, 10);
        sViewsWithIds.put(R.id.pauseContainer, 11);
        sViewsWithIds.put(R.id.removePrompt, 12);
        sViewsWithIds.put(R.id.removeCover, 13);
        sViewsWithIds.put(R.id.removeDesc, 14);
        sViewsWithIds.put(R.id.removeDone, 15);
        sViewsWithIds.put(R.id.callEndContainer, 16);
        sViewsWithIds.put(R.id.cover, 17);
        sViewsWithIds.put(R.id.desc, 18);
        sViewsWithIds.put(R.id.liveDurationDesc, 19);
        sViewsWithIds.put(R.id.liveDuration, 20);
        sViewsWithIds.put(R.id.youGotDiamondsDesc, 21);
        sViewsWithIds.put(R.id.youGotProgress, 22);
        sViewsWithIds.put(R.id.youGotDiamonds, 23);
        sViewsWithIds.put(R.id.dataDesc, 24);
        sViewsWithIds.put(R.id.moreLL, 25);
        sViewsWithIds.put(R.id.firstMoreValue, 26);
        sViewsWithIds.put(R.id.firstMoreKey, 27);
        sViewsWithIds.put(R.id.secondMoreValue, 28);
        sViewsWithIds.put(R.id.secondMoreKey, 29);
        sViewsWithIds.put(R.id.moreProgress, 30);
        sViewsWithIds.put(R.id.callEndDone, 31);
        sViewsWithIds.put(R.id.errorPrompt, 32);
        sViewsWithIds.put(R.id.activityCover, 33);
        sViewsWithIds.put(R.id.activityDesc, 34);
        sViewsWithIds.put(R.id.activityDone, 35);
        sViewsWithIds.put(R.id.loadingAnimContainer, 36);
        sViewsWithIds.put(R.id.loadingCover, 37);
        sViewsWithIds.put(R.id.loadingAnim, 38);
        sViewsWithIds.put(R.id.closeActivity, 39);
    }

    public ActivityPrivateVideoCallHostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array size: 39 mapped ids in slots 1 to 39, plus the root in slot 0. The size
        // must cover the largest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateVideoCallHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's alphabetical order, not slot order; for
        // example, the first argument, activityCover, reads slot 33. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (com.taldazo.venus.app.live.ui.LiveRelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (com.taldazo.venus.app.ui.KsgLikeView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[38]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (com.taldazo.venus.app.live.ui.LiveRelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ProgressBar) bindings[30]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ProgressBar) bindings[22]
            );
        // Clears the marker tag that inflation left on the root. setRootTag then stores this
        // binding on the root, so that later lookups on that view find this instance.
        this.container.setTag(null);
        setRootTag(root);
        // Runs once at construction so that a first binding pass is scheduled; with nothing to
        // bind, that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags takes this same monitor, so setting the flag here
        // and clearing it in executeBindings cannot interleave.
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. requestRebind, called after the lock
                // is released, schedules the pass that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. mDirtyFlags starts as all ones and invalidateAll sets
            // it to 1, so this returns true from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and ignores the value, returning true. Nothing is stored, so
        // setting a variable never schedules a rebind.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields; returning false means a
        // field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the dirty flag and writes to no view. For example, 1 becomes 0, so
        // hasPendingBindings reports false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
