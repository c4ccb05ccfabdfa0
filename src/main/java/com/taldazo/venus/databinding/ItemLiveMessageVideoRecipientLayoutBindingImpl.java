/*
 * Binds a chat-message row showing the sender's avatar, name, role icon and level badge, a video
 * cover, and a text that formatVideoLength fills from the message entity. Five nullable variables
 * arrive through setVariable or their setters. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock, notifies the property change and asks for a rebind.
 * executeBindings later takes and clears those bits, derives shared values such as whether the
 * level badge shows, and calls each binding adapter only when a bit it depends on is set.
 * invalidateAll sets bit 0x20, which the masks 0x2d, 0x21, 0x33 and 0x30 all include, so the next
 * pass refreshes every view.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemLiveMessageVideoRecipientLayoutBindingImpl extends ItemLiveMessageVideoRecipientLayoutBinding  {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only videoGuildLine is found by its id, into slot 9; the other bound views are located
        // by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoGuildLine, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A text view with no id, reached only through slot 8; formatVideoLength fills it from the
     * message entity.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    public ItemLiveMessageVideoRecipientLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: slots 0 to 9, with the root layout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageVideoRecipientLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            );
        // mapBindings has already located each view, so the binding tags are cleared from the
        // views.
        this.avatar.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.videoCover.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all views even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone reaches every block, so any single-variable
                // bits still pending need not be kept.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after any setter or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so a caller can tell that this layout has no such variable; a
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // ids match the notifyPropertyChanged calls of the setters below
        if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setIsNewGifter((java.lang.Boolean) variable);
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
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity) {
        this.mMessageEntity = messageEntity;
        synchronized(this) {
            // Bit 0x1 is in masks 0x2d, 0x21 and 0x33, so it refreshes the role icon, avatar,
            // nickname, video cover, duration text and level badge visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setIsGroupChat(@Nullable java.lang.Boolean isGroupChat) {
        this.mIsGroupChat = isGroupChat;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x33, so it affects only the level badge visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setIsPerformer(@Nullable java.lang.Boolean isPerformer) {
        this.mIsPerformer = isPerformer;
        synchronized(this) {
            // Bit 0x4 is only in mask 0x2d, so it refreshes only the role icon.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable java.lang.Boolean isNewGifter) {
        this.mIsNewGifter = isNewGifter;
        synchronized(this) {
            // Like 0x4, bit 0x8 reaches only the role icon through mask 0x2d.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable java.lang.Integer level) {
        this.mLevel = level;
        synchronized(this) {
            // Bit 0x10 is in masks 0x33 and 0x30: badge visibility, level icon and level text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the parent gets 0 local fields), so no field change
        // ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a setter that runs during this pass
            // sets a fresh bit and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass works on one read of each variable field.
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean isGroupChat = mIsGroupChat;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        java.lang.String messageEntityName = null;
        java.lang.String messageEntityPortrait = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPerformer = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsGroupChat = false;
        int androidxDatabindingViewDataBindingSafeUnboxLevel = 0;
        java.lang.String levelToString = null;
        boolean levelGreaterThanMinus1 = false;
        boolean isGroupChatAndLevelGreaterThanMinus1 = false;
        boolean messageEntityUserRoleNot1 = false;
        boolean levelIconContainerVisible = false;

        // Mask 0x2d covers messageEntity, isPerformer, isNewGifter and invalidate-all, the inputs
        // of the role icon.
        if ((dirtyFlags & 0x2dL) != 0) {

            // Portrait and name feed only the avatar and nickname, so they are read only for
            // messageEntity or invalidate-all.
            if ((dirtyFlags & 0x21L) != 0) {

                    if (messageEntity != null) {
                        // read messageEntity.portrait
                        messageEntityPortrait = messageEntity.getPortrait();
                        // read messageEntity.name
                        messageEntityName = messageEntity.getName();
                    }
            }

            // Read here for the role icon; it stays null when messageEntity is null.
            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(isPerformer)
            androidxDatabindingViewDataBindingSafeUnboxIsPerformer = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            // read androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter)
            androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // Mask 0x33 covers level, isGroupChat, messageEntity and invalidate-all. safeUnbox turns a
        // null level into 0, so a null level counts as greater than -1.
        if ((dirtyFlags & 0x33L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(level)
                androidxDatabindingViewDataBindingSafeUnboxLevel = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read androidx.databinding.ViewDataBinding.safeUnbox(level) > -1
                levelGreaterThanMinus1 = androidxDatabindingViewDataBindingSafeUnboxLevel > (-1);
            // These bits go only into the local copy and steer the rest of this pass; 0x200 lets
            // isGroupChat be read below.
            if(levelGreaterThanMinus1) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }

            // The level text and icon depend only on level, so the string is built only for 0x10
            // or 0x20; a null level gives null text.
            if ((dirtyFlags & 0x30L) != 0) {
                // read level != null ? level.toString() : null
                levelToString = ((level) != null) ? (level.toString()) : null;
            }
        }

        // isGroupChat is unboxed only when level > -1, which matches the short-circuit of level >
        // -1 && isGroupChat; otherwise it stays false.
        if ((dirtyFlags & 0x200L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isGroupChat)
            androidxDatabindingViewDataBindingSafeUnboxIsGroupChat = androidx.databinding.ViewDataBinding.safeUnbox(isGroupChat);
        }

        if ((dirtyFlags & 0x33L) != 0) {
            // read level > -1 && isGroupChat
            isGroupChatAndLevelGreaterThanMinus1 = levelGreaterThanMinus1 && androidxDatabindingViewDataBindingSafeUnboxIsGroupChat;
            // 0x80 gates the userRole check, so the role is compared only when both earlier
            // conditions hold.
            if(isGroupChatAndLevelGreaterThanMinus1) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

        if ((dirtyFlags & 0x80L) != 0) {
            // Read again because the 0x2d block may not have run, for example when only
            // isGroupChat changed.
            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(messageEntity.userRole) != 1
            messageEntityUserRoleNot1 = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }

        // Example: level 3, isGroupChat true and userRole 2 give true. Level -1, userRole 1 or a
        // null isGroupChat give false. A null userRole unboxes to 0, so with the other two
        // conditions true it gives true.
        if ((dirtyFlags & 0x33L) != 0) {
            // read level > -1 && isGroupChat && messageEntity.userRole != 1
            levelIconContainerVisible = isGroupChatAndLevelGreaterThanMinus1 ? messageEntityUserRoleNot1 : false;
        }

        // Avatar, nickname, video cover and duration text change only with messageEntity or
        // invalidate-all.
        if ((dirtyFlags & 0x21L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.formatVideoLength(this.mboundView8, messageEntity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            com.taldazo.venus.utils.BindingAdaptersKt.setFrescoMessageVideoImage(this.videoCover, messageEntity);
        }
        // Badge visibility is reapplied whenever level, isGroupChat or messageEntity changes.
        if ((dirtyFlags & 0x33L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        // The level icon gets 0 for a null level, while the level text gets null.
        if ((dirtyFlags & 0x30L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, androidxDatabindingViewDataBindingSafeUnboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        // The role icon gets the raw userRole, which may be null, plus the performer and
        // new-gifter flags, with null treated as false.
        if ((dirtyFlags & 0x2dL) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, androidxDatabindingViewDataBindingSafeUnboxIsPerformer, androidxDatabindingViewDataBindingSafeUnboxIsNewGifter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageEntity
        flag 1 (0x2L): isGroupChat
        flag 2 (0x4L): isPerformer
        flag 3 (0x8L): isNewGifter
        flag 4 (0x10L): level
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): level > -1 && isGroupChat is false
        flag 7 (0x80L): level > -1 && isGroupChat is true
        flag 8 (0x100L): level > -1 is false
        flag 9 (0x200L): level > -1 is true
    flag mapping end*/
}
