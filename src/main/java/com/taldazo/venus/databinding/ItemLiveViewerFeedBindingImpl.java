/*
 * Binds item_live_viewer_feed: it locates the views once, records which bound values changed as
 * bits in mDirtyFlags, and on each rebind pushes only the affected values into the views through
 * BindingAdaptersKt and TextViewBindingAdapter. Each setter stores its value, sets its own bit
 * under the instance lock, notifies listeners of the property id and requests a rebind.
 * executeBindings later takes the bits and runs only the blocks whose mask matches. Bit 0x100
 * means a full refresh and is part of every mask, so invalidateAll redraws every view. setVariable
 * sets the same values by numeric id.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.model.LiveViewerData;

public class ItemLiveViewerFeedBindingImpl extends ItemLiveViewerFeedBinding {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the iconLL id to slot 12 of the bindings array; the constructor reads it back as
        // bindings[12].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconLL, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveViewerFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array: slot 0 is the root layout and slot 12 is iconLL.
        // mDirtyFlags starts with every bit set until invalidateAll narrows it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemLiveViewerFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, and nothing calls updateRegistration, so no bound value is
        // observed: a change inside a LiveViewerData shows only after setUserData is called again.
        // Each slot is cast to the view type the base constructor expects.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // The views are already located, so their tags are reset to null. iconLL is left alone
        // because it was found through its id.
        this.avatar.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.rankingTxt.setTag(null);
        this.roleIcon.setTag(null);
        this.txtDiamonds.setTag(null);
        this.unlockedIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Schedules the first full pass: invalidateAll sets bit 0x100, which every block in
        // executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending per-value bits are dropped, because 0x100
                // already covers every block.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit from a setter or invalidateAll means executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids are matched one by one, and a value of the wrong type for its id fails the cast with
        // ClassCastException. Example: setVariable(25, 3) calls setLevel(3) and returns true,
        // while an unknown id returns false and changes nothing.
        boolean variableSet = true;
        if (34 == variableId) {
            setRanking((Integer) variable);
        }
        else if (41 == variableId) {
            setShowVipBadge((Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((Boolean) variable);
        }
        else if (18 == variableId) {
            setIsNewGifter((Boolean) variable);
        }
        else if (45 == variableId) {
            setUserData((com.taldazo.venus.model.LiveViewerData) variable);
        }
        else if (8 == variableId) {
            setHasTipped((Boolean) variable);
        }
        else if (23 == variableId) {
            setIsShowDiamonds((Integer) variable);
        }
        else if (25 == variableId) {
            setLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRanking(@Nullable Integer Ranking) {
        // Every setter follows this order: store the field, set its bit, notify the property id,
        // request a rebind. There is no equality check, so setting the same value again still
        // marks it dirty. The bits are: ranking 0x1, showVipBadge 0x2, isPerformer 0x4,
        // isNewGifter 0x8, userData 0x10, hasTipped 0x20, isShowDiamonds 0x40, level 0x80.
        this.mRanking = Ranking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setUserData(@Nullable LiveViewerData UserData) {
        this.mUserData = UserData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setHasTipped(@Nullable Boolean HasTipped) {
        this.mHasTipped = HasTipped;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsShowDiamonds(@Nullable Integer IsShowDiamonds) {
        this.mIsShowDiamonds = IsShowDiamonds;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setter running during this pass
            // leaves a fresh bit for the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies give each block a single read of each field for the whole pass.
        java.lang.Integer ranking = mRanking;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isPerformer = mIsPerformer;
        boolean unboxIsPerformer = false;
        int userDataRole = 0;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.String userDataNickname = null;
        boolean unboxIsNewGifter = false;
        com.taldazo.venus.model.LiveViewerData userData = mUserData;
        java.lang.String userDataPortrait = null;
        java.lang.Boolean hasTipped = mHasTipped;
        java.lang.Integer isShowDiamonds = mIsShowDiamonds;
        java.lang.Integer level = mLevel;

        // 0x121 = ranking 0x1 + hasTipped 0x20 + full 0x100. The ranking text depends on both
        // values, so a change to either one redraws it.
        long rankingJavaLangObjectNullanyGeneric3022374 = dirtyFlags & 0x121L;
        // 0x102 = showVipBadge 0x2 + full 0x100.
        long showVipBadgeJavaLangBooleanTrue = dirtyFlags & 0x102L;
        boolean unboxshowVipBadgeJavaLangBooleanTrue = false;
        if (showVipBadgeJavaLangBooleanTrue != 0) {

            // safeUnbox turns null into false, so a null showVipBadge hides the VIP icon through
            // setVisible.
            unboxshowVipBadgeJavaLangBooleanTrue = ViewDataBinding.safeUnbox(showVipBadge);
        }
        // 0x11c = isPerformer 0x4 + isNewGifter 0x8 + userData 0x10 + full 0x100, the three inputs
        // of the role icon.
        long userDataRoleRankingJavaLangBooleanFalse = dirtyFlags & 0x11cL;
        boolean userDataUnlocked = false;
        if (userDataRoleRankingJavaLangBooleanFalse != 0) {

                // read isPerformer
                unboxIsPerformer = ViewDataBinding.safeUnbox(isPerformer);
                // read isNewGifter
                unboxIsNewGifter = ViewDataBinding.safeUnbox(isNewGifter);
            if ((dirtyFlags & 0x11cL) != 0) {
                // With no user data the role stays 0, and it is still passed to setUserRoleIcon.
                if (userData != null) {
                    // read userData.role
                    userDataRole = userData.getRole();
                }
            }
        }
        long isShowDiamondsDirty = dirtyFlags & 0x140L;
        java.lang.Long userDataDiamonds = null;
        java.lang.String userDataUsername = null;
        boolean isShowDiamondsIsShowDiamondsInt1 = false;
        // Example: isShowDiamonds 1 gives true. null unboxes to 0 and 2 stays 2, and both give
        // false.
        if (isShowDiamondsDirty != 0) {

            // read (isShowDiamonds) == (1)
            isShowDiamondsIsShowDiamondsInt1 = ViewDataBinding.safeUnbox(isShowDiamonds) == 1;
        }
        // 0x110 = userData 0x10 + full 0x100. Every field read from LiveViewerData for these views
        // depends only on userData.
        long userDataRoleLevelLevelIntMinusOne = dirtyFlags & 0x110L;
        // 0x180 = level 0x80 + full 0x100.
        long levelDirty = dirtyFlags & 0x180L;
        int unboxLevel = 0;
        boolean levelGreaterThanMinusOne = false;
        java.lang.String levelToString = null;
        // Example: level 5 gives unboxLevel 5, text "5" and true. level null gives unboxLevel 0,
        // null text and true, since 0 > -1, so the container is still passed true.
        if (levelDirty != 0) {

            // read level
            unboxLevel = ViewDataBinding.safeUnbox(level);
            // read (level != null) ? level.toString() : null
            levelToString = level != null ? level.toString() : null;
            // read level > -1
            levelGreaterThanMinusOne = unboxLevel > -1;
        }
        if (levelDirty != 0) {

            // The container visibility, icon and text all come from the one level value, so they
            // always update together.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelGreaterThanMinusOne);
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, unboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if (userDataRoleLevelLevelIntMinusOne != 0) {

            // Null user data leaves every read value at null or false, and those defaults are
            // still passed to the adapters rather than skipped, so the previous user's values are
            // not simply left in place by this block.
            if (userData != null) {
                // read userData.diamonds
                userDataDiamonds = userData.getDiamonds();
                // read userData.unlocked
                userDataUnlocked = userData.getUnlocked();
                // read userData.nickname
                userDataNickname = userData.getNickname();
                // read userData.portrait
                userDataPortrait = userData.getPortrait();
                // read userData.username
                userDataUsername = userData.getUsername();
            }


            com.taldazo.venus.utils.BindingAdaptersKt.setRoundImageViewAvatar(this.avatar, userDataPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setUserName(this.nickname, userDataUsername);
            com.taldazo.venus.utils.BindingAdaptersKt.formatThousand(this.txtDiamonds, userDataDiamonds);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.unlockedIcon, userDataUnlocked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, userDataNickname);
        }
        if (rankingJavaLangObjectNullanyGeneric3022374 != 0) {

            // ranking and hasTipped are passed without unboxing, so nulls reach
            // formatLiveViewersRanking as they are.
            com.taldazo.venus.utils.BindingAdaptersKt.formatLiveViewersRanking(this.rankingTxt, ranking, hasTipped);
        }
        if (userDataRoleRankingJavaLangBooleanFalse != 0) {

            // The role and both flags are passed together, so a change to any one of them
            // re-evaluates the icon from all three.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, userDataRole, unboxIsPerformer, unboxIsNewGifter);
        }
        if (isShowDiamondsDirty != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.txtDiamonds, isShowDiamondsIsShowDiamondsInt1);
        }
        if (showVipBadgeJavaLangBooleanTrue != 0) {

            // Runs only for a showVipBadge change or a full refresh.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, unboxshowVipBadgeJavaLangBooleanTrue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to react to.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
