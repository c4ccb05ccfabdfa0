/*
 * Binds one row of a live-viewer feed. Eight nullable variables hold the ranking, the VIP-badge
 * flag, the performer, new-gifter and moderator flags, the viewer's LiveViewerData, the tipped
 * flag and the level. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, derives display values only for the
 * groups whose bits are set, and pushes them to the views through BindingAdaptersKt helpers and
 * TextViewBindingAdapter. Bit 0x100 means a full refresh and is in every mask, so invalidateAll,
 * called from the constructor, makes the next pass rewrite every view.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemLiveViewerHostModeratorFeedBindingImpl extends ItemLiveViewerHostModeratorFeedBinding {

    /**
     * No included layouts are declared, so mapBindings resolves only views of this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The iconLL view is found by its view id and placed in slot 12 of the bindings array, which
     * the constructor passes on as the LinearLayout argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iconLL, 12);
    }
    /**
     * Root ConstraintLayout taken from slot 0 of the bindings array; its tag is cleared in the
     * constructor like the other bound views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills a 13-slot array, indices 0 to 12, which the private
     * constructor then unpacks by index.
     */
    public ItemLiveViewerHostModeratorFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemLiveViewerHostModeratorFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a fixed slot, so the slot order has to match the parameter order of the
        // super constructor; a view of a different type in a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to find these views once they are
        // captured in fields.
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
        // setRootTag links root back to this binding, and invalidateAll then queues the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x100 alone, including the all-ones start value of the field.
     * Every mask in executeBindings contains that bit, so the next pass refreshes all views,
     * including the one-off setMaxEms call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings, which zeroes the
     * bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id to the matching typed setter, whose notifyPropertyChanged uses the
     * same id, and returns false for an unknown id. A value of the wrong type throws
     * ClassCastException from the cast, while null passes through.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setRanking((java.lang.Integer) variable);
        }
        else if (41 == variableId) {
            setShowVipBadge((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setIsNewGifter((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setIsModerator((java.lang.Boolean) variable);
        }
        else if (45 == variableId) {
            setUserData((com.taldazo.venus.model.LiveViewerData) variable);
        }
        else if (8 == variableId) {
            setHasTipped((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setLevel((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows this order: store the value, set its own bit under the lock, notify
     * observers, then request a rebind. The bits are ranking 0x1, showVipBadge 0x2, isPerformer
     * 0x4, isNewGifter 0x8, isModerator 0x10, userData 0x20, hasTipped 0x40 and level 0x80, so
     * views change on the next pass, not at once.
     */
    public void setRanking(@Nullable java.lang.Integer Ranking) {
        this.mRanking = Ranking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setIsModerator(@Nullable java.lang.Boolean IsModerator) {
        this.mIsModerator = IsModerator;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setUserData(@Nullable com.taldazo.venus.model.LiveViewerData UserData) {
        this.mUserData = UserData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setHasTipped(@Nullable java.lang.Boolean HasTipped) {
        this.mHasTipped = HasTipped;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * The local field count passed to super is 0, so no observed field can mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are read and cleared in one locked step, so a setter running during this pass
        // leaves a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer ranking = mRanking;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Boolean isModerator = mIsModerator;
        com.taldazo.venus.model.LiveViewerData userData = mUserData;
        java.lang.Boolean hasTipped = mHasTipped;
        java.lang.Integer level = mLevel;
        // These defaults are only written to views whose group is dirty, so a default never
        // overwrites a view whose input did not change.
        boolean showVipBadgeUnboxed = false;
        boolean isPerformerUnboxed = false;
        boolean isNewGifterUnboxed = false;
        int role = 0;
        java.lang.String strValueUserDataPortrait = null;
        java.lang.String strValueUserDataNickname = null;
        java.lang.String strValueUserDataUsername = null;
        boolean unlocked = false;
        long diamonds = 0L;
        boolean showDiamonds = false;
        int levelUnboxed = 0;
        boolean isShowLevel = false;
        java.lang.String levelLevelToString = null;

        if ((dirtyFlags & 0x102L) != 0) {
            showVipBadgeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // Mask 0x12c covers isPerformer, isNewGifter, userData and the full refresh, the three
        // inputs of the role icon; role stays 0 when userData is null.
        if ((dirtyFlags & 0x12cL) != 0) {
            isPerformerUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            isNewGifterUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
            if (userData != null) {
                role = userData.getRole();
            }
            // This check is nested because 0x120 lies inside 0x12c, so when only isPerformer
            // changed, the user fields are not read again. With a null userData the strings stay
            // null, and safeUnbox turns the null diamonds into 0L.
            if ((dirtyFlags & 0x120L) != 0) {
                java.lang.Long diamondsBoxed = null;
                if (userData != null) {
                    strValueUserDataPortrait = userData.getPortrait();
                    unlocked = userData.getUnlocked();
                    strValueUserDataNickname = userData.getNickname();
                    diamondsBoxed = userData.getDiamonds();
                    strValueUserDataUsername = userData.getUsername();
                }
                diamonds = androidx.databinding.ViewDataBinding.safeUnbox(diamondsBoxed);
            }
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // diamonds are hidden for moderators
            showDiamonds = !androidx.databinding.ViewDataBinding.safeUnbox(isModerator);
        }
        // A null level unboxes to 0, so the container still shows with level icon 0 and no text;
        // only negative values such as -1 hide it. Level 7 gives isShowLevel true and the text
        // "7".
        if ((dirtyFlags & 0x180L) != 0) {
            levelUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(level);
            if (level != null) {
                levelLevelToString = level.toString();
            }
            isShowLevel = levelUnboxed > -1;
        }
        // Avatar, nickname, diamond count, unlocked icon and username all come from userData, so
        // they refresh together on its bit or on a full refresh.
        if ((dirtyFlags & 0x120L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setRoundImageViewAvatar(avatar, strValueUserDataPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, strValueUserDataNickname);
            com.taldazo.venus.utils.BindingAdaptersKt.setLongText(txtDiamonds, diamonds);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(unlockedIcon, unlocked);
            com.taldazo.venus.utils.BindingAdaptersKt.setUserName(this.username, strValueUserDataUsername);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(levelIconContainer, isShowLevel);
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(levelIconView, levelUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelLevelToString);
        }
        // Constant value, so it is applied only on a full refresh.
        if ((dirtyFlags & 0x100L) != 0) {
            this.nickname.setMaxEms(11);
        }
        // The ranking text depends on both ranking and hasTipped, so a change to either bit, 0x1
        // or 0x40, redraws it with both current values, nulls included.
        if ((dirtyFlags & 0x141L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.formatLiveViewersRanking(rankingTxt, ranking, hasTipped);
        }
        if ((dirtyFlags & 0x12cL) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(roleIcon, role, isPerformerUnboxed, isNewGifterUnboxed);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(txtDiamonds, showDiamonds);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(vipIcon, showVipBadgeUnboxed);
        }
    }
    /**
     * Starts as all ones until the constructor's invalidateAll sets it to 0x100. The setters,
     * invalidateAll, hasPendingBindings and executeBindings read and write it only while holding
     * this instance's monitor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
