/*
 * Binds the record screen layout to a typed holder with no data variables. The public constructor
 * has mapBindings walk the inflated view tree once and fill a 47-slot array, and the private
 * constructor casts each slot into the superclass's view fields, then tags the root and schedules
 * a first rebind. The only shared state is mDirtyFlags, guarded by synchronizing on this:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it. No view is
 * written during a rebind.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RecordActivityBindingImpl extends RecordActivityBinding  {

    /**
     * No included layouts, so mapBindings gets null here and fills every slot from this layout
     * alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is absent here and is taken by
     * the layout's root, so ids fill slots 1 to 46.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The order of the puts does not matter, but each index must match the cast in the private
        // constructor: activityCover goes to 44, and bindings[44] is cast to ImageView as the
        // first view argument.
        sViewsWithIds.put(com.taldazo.venus.R.id.fragmentContainer, 1);
        sViewsWithIds.put(com.taldazo.venus.R.id.topMaskBG, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.fragmentHostInteractionContainer, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.clearScreenLayout, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.interactionLayout, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.immobilityInteractionContainer, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.profileContainer, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.nameContainer, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.hostNicknameA, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.hostDiamond, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.avatar, 11);
        sViewsWithIds.put(com.taldazo.venus.R.id.hostMute, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.giftLiveImage, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.announcementIcon, 14);
        sViewsWithIds.put(com.taldazo.venus.R.id.space, 15);
        sViewsWithIds.put(com.taldazo.venus.R.id.onlineCount, 16);
        sViewsWithIds.put(com.taldazo.venus.R.id.topPositionView, 17);
        sViewsWithIds.put(com.taldazo.venus.R.id.barrier1, 18);
        sViewsWithIds.put(com.taldazo.venus.R.id.btnCloseScreenVideo, 19);
        sViewsWithIds.put(com.taldazo.venus.R.id.toyRecyclerView, 20);
        sViewsWithIds.put(com.taldazo.venus.R.id.toyAnimContainer, 21);
        sViewsWithIds.put(com.taldazo.venus.R.id.toyAnimTitle, 22);
        sViewsWithIds.put(com.taldazo.venus.R.id.toyAnimNickname, 23);
        sViewsWithIds.put(com.taldazo.venus.R.id.toyPagerTouchLayout, 24);
        sViewsWithIds.put(com.taldazo.venus.R.id.toyProgressPager, 25);
        sViewsWithIds.put(com.taldazo.venus.R.id.toyProgressIndicatorView, 26);
        sViewsWithIds.put(com.taldazo.venus.R.id.extensionProgressLine, 27);
        sViewsWithIds.put(com.taldazo.venus.R.id.extensionUserListLL, 28);
        sViewsWithIds.put(com.taldazo.venus.R.id.extensionUserList, 29);
        sViewsWithIds.put(com.taldazo.venus.R.id.extensionUserCount, 30);
        sViewsWithIds.put(com.taldazo.venus.R.id.pollPositionView, 31);
        sViewsWithIds.put(com.taldazo.venus.R.id.barrier, 32);
        sViewsWithIds.put(com.taldazo.venus.R.id.funcMenuContainer, 33);
        sViewsWithIds.put(com.taldazo.venus.R.id.funcMenuPager, 34);
        sViewsWithIds.put(com.taldazo.venus.R.id.funcMenuIndicator, 35);
        sViewsWithIds.put(com.taldazo.venus.R.id.giftContainer, 36);
        sViewsWithIds.put(com.taldazo.venus.R.id.giftFirstContainer, 37);
        sViewsWithIds.put(com.taldazo.venus.R.id.giftSecondContainer, 38);
        sViewsWithIds.put(com.taldazo.venus.R.id.giftFirstContainerB, 39);
        sViewsWithIds.put(com.taldazo.venus.R.id.giftSecondContainerB, 40);
        sViewsWithIds.put(com.taldazo.venus.R.id.liveLikesAnimView, 41);
        sViewsWithIds.put(com.taldazo.venus.R.id.giftAnim, 42);
        sViewsWithIds.put(com.taldazo.venus.R.id.errorPrompt, 43);
        sViewsWithIds.put(com.taldazo.venus.R.id.activityCover, 44);
        sViewsWithIds.put(com.taldazo.venus.R.id.activityDesc, 45);
        sViewsWithIds.put(com.taldazo.venus.R.id.activityDone, 46);
    }

    /**
     * Entry point used when a layout is inflated or bound; the view lookup happens once here, not
     * on each rebind.
     */
    public RecordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the largest slot index, 46, plus one; raising an index above 46 without raising
        // this size would leave that slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slots and passes them to the superclass in its parameter order, not in
     * index order; the 0 is the local field count, as no observable fields are tracked.
     */
    private RecordActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[32]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[1]
            , (com.taldazo.venus.app.ui.MyPullDownLayout) bindings[3]
            , (com.taldazo.venus.app.ui.TouchLinearLayout) bindings[33]
            , (com.zhpan.indicator.IndicatorView) bindings[35]
            , (androidx.viewpager2.widget.ViewPager2) bindings[34]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (com.taldazo.venus.app.ui.KsgLikeView) bindings[41]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.legacy.widget.Space) bindings[15]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[17]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (com.taldazo.venus.app.ui.TouchFrameLayout) bindings[24]
            , (com.zhpan.indicator.IndicatorView) bindings[26]
            , (androidx.viewpager2.widget.ViewPager2) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            );
        // mapBindings found this view through its tag; clearing it frees the tag for use
        // elsewhere.
        parentView.setTag(null);
        // Links the root to this binding so a later lookup on the root view finds this instance
        // instead of binding again.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value is narrowed to 0x1 and a
        // first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is locked; requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this is true from construction until
            // executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id yields true and nothing is stored, as the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind; after this, hasPendingBindings returns false
        // until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
