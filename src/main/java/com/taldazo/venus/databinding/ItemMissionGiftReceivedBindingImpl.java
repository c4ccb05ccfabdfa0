/*
 * Concrete binding for the mission-gift item: it gathers the layout's views into an array, hands
 * them to the parent's final fields, and keeps a bit set of pending changes. Each setter stores
 * its variable, sets its own dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views that depend on what changed. Bit 0x1
 * covers the gift data, 0x2 the level and 0x4 a full refresh, so the masks 0x5 and 0x6 each select
 * one group of views.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemMissionGiftReceivedBindingImpl extends ItemMissionGiftReceivedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are placed by id; nicknameLL goes to
        // slot 9, and the other slots are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nicknameLL, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMissionGiftReceivedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, covering slots 0 to 9 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMissionGiftReceivedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatar.setTag(null);
        this.giftText.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.priceTV.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view, even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Lets generic code set variables by id. An unknown id returns false and changes nothing,
        // and a value of the wrong type throws ClassCastException at the cast.
        if (29 == variableId) {
            setMissionGiftRData((com.taldazo.venus.model.MissionGiftReceivedData) variable);
        }
        else if (25 == variableId) {
            setLevel((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMissionGiftRData(@Nullable com.taldazo.venus.model.MissionGiftReceivedData MissionGiftRData) {
        this.mMissionGiftRData = MissionGiftRData;
        synchronized(this) {
            // OR-ing keeps bits from other pending changes, such as the 0x4 set at construction,
            // until executeBindings consumes them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during binding sets
            // a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.model.MissionGiftReceivedData missionGiftRData = mMissionGiftRData;
        java.lang.Integer level = mLevel;
        long userInfoPrice = 0;
        java.lang.String userInfoText = null;
        com.taldazo.venus.model.LiveViewerData userInfo = null;
        java.lang.String userInfoNickname = null;
        boolean userInfoShowVipBadge = false;
        java.lang.String userInfoPortrait = null;
        java.lang.String levelToString = null;
        int safeUnboxInt = 0;
        boolean levelNotNegative = false;

        // When missionGiftRData or its user info is null, the locals keep their defaults: text,
        // nickname and portrait null, price 0, and the VIP badge hidden.
        if ((dirtyFlags & 0x5L) != 0) {
                if (missionGiftRData != null) {
                    userInfo = missionGiftRData.getUserInfo();
                    userInfoText = missionGiftRData.getText();
                    userInfoPrice = missionGiftRData.getPrice();
                }

                if (userInfo != null) {
                    userInfoNickname = userInfo.getNickname();
                    userInfoShowVipBadge = userInfo.getShowVipBadge();
                    userInfoPortrait = userInfo.getPortrait();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns null into 0. For example, a null level gives 0, so the container is
            // shown with the icon for 0 and levelToString stays null, while a level of -1 gives
            // levelNotNegative false.
            safeUnboxInt = androidx.databinding.ViewDataBinding.safeUnbox(level);
            if (level != null) {
                levelToString = level.toString();
            }
            // the level icon is shown only for non-negative levels
            levelNotNegative = (safeUnboxInt > -1);
        }
        // Skipped on a level-only change (dirty bits 0x2), so these five views are left as they
        // were.
        if ((dirtyFlags & 0x5L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, userInfoPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftText, userInfoText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, userInfoNickname);
            com.taldazo.venus.utils.BindingAdaptersKt.formatThousand(this.priceTV, userInfoPrice);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, userInfoShowVipBadge);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelNotNegative);
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, safeUnboxInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): missionGiftRData
        flag 1 (0x2L): level
        flag 2 (0x4L): null
    flag mapping end*/
}
