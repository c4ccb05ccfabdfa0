/*
 * Implements the item_member binding. Setters store a value, set a dirty bit under the instance
 * lock and request a rebind, and executeBindings later takes and clears those bits and refreshes
 * only views whose inputs changed. The bits are online 0x1, showVipBadge 0x4, groupMember 0x8 and
 * level 0x10, plus 0x20 for the full refresh that the constructor requests through invalidateAll.
 * The online flag sets the alpha of the whole row, the member supplies avatar, name and username,
 * the level drives the level icon and text, and the badge flag toggles the VIP icon.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemMemberBindingImpl extends ItemMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        // roleIcon and line are found by view id and placed in slots 8 and 9 of the 10-slot
        // bindings array.
        sViewsWithIds.put(R.id.roleIcon, 8);
        sViewsWithIds.put(R.id.line, 9);
    }
    /**
     * Root ConstraintLayout from slot 0; executeBindings sets its alpha.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indices have to line up with the super constructor's parameter order; for example slot
     * 1 becomes memberAvatar and slot 2 becomes vipIcon.
     */
    private ItemMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberAvatar.setTag(null);
        this.name.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit 0x20 and drops other pending bits, since every mask in
     * executeBindings includes 0x20.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Maps a variable id to its typed setter and returns false for an unknown id; a value of the
     * wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (31 == variableId) {
            setOnline((java.lang.Boolean) variable);
        }
        else if (24 == variableId) {
            setIsShowOnline((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setShowVipBadge((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setGroupMember((com.taldazo.venus.model.GroupMember) variable);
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
     * Bit 0x1 makes the next pass recompute the row alpha.
     */
    public void setOnline(@Nullable java.lang.Boolean Online) {
        this.mOnline = Online;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setIsShowOnline(@Nullable java.lang.Boolean IsShowOnline) {
        this.mIsShowOnline = IsShowOnline;
    }
    /**
     * Bit 0x4 refreshes only the VIP icon's visibility.
     */
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 0x8 refreshes avatar, name and username together.
     */
    public void setGroupMember(@Nullable com.taldazo.venus.model.GroupMember GroupMember) {
        this.mGroupMember = GroupMember;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x10 refreshes the level container, icon and text.
     */
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no observed field can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter called during this pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean online = mOnline;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        com.taldazo.venus.model.GroupMember groupMember = mGroupMember;
        java.lang.Integer level = mLevel;
        float valueFloat0OnlineFromDouble04 = 0.0f;
        boolean showVipBadgeUnboxed = false;
        java.lang.String groupMemberNickname = null;
        java.lang.String groupMemberPortrait = null;
        java.lang.String groupMemberUsername = null;
        int levelUnboxed = 0;
        boolean isShowLevel = false;
        java.lang.String levelLevelToString = null;

        // safeUnbox turns a null online into false, so a member with no online value is dimmed to
        // 0.4 like an offline one; true gives full opacity 1.0.
        if ((dirtyFlags & 0x21L) != 0) {
            boolean onlineUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(online);
            dirtyFlags |= onlineUnboxed ? 0x80L : 0x40L;
            // offline members are dimmed
            valueFloat0OnlineFromDouble04 = onlineUnboxed ? 1.0f : 0.4f;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            showVipBadgeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // With a null groupMember the three strings stay null, and null is still passed to the
        // avatar and text setters when the bit is set.
        if ((dirtyFlags & 0x28L) != 0 && groupMember != null) {
            groupMemberNickname = groupMember.getNickname();
            groupMemberPortrait = groupMember.getPortrait();
            groupMemberUsername = groupMember.getUsername();
        }
        // A null level unboxes to 0, which still shows the container with icon 0 and no text; only
        // negative values such as -1 hide it. Level 12 shows and reads "12".
        if ((dirtyFlags & 0x30L) != 0) {
            levelUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(level);
            if (level != null) {
                levelLevelToString = level.toString();
            }
            isShowLevel = levelUnboxed > -1;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(levelIconContainer, isShowLevel);
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(levelIconView, levelUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelLevelToString);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // View.setAlpha exists only from API level 11, hence the build SDK check.
            if(getBuildSdkInt() >= 11) {

                this.mboundView0.setAlpha(valueFloat0OnlineFromDouble04);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setRoundImageViewAvatar(memberAvatar, groupMemberPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, groupMemberNickname);
            com.taldazo.venus.utils.BindingAdaptersKt.setUserName(this.username, groupMemberUsername);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(vipIcon, showVipBadgeUnboxed);
        }
    }
    /**
     * All ones at first, then set to 0x20 by the constructor's invalidateAll; every later read and
     * write is synchronized on this instance.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
