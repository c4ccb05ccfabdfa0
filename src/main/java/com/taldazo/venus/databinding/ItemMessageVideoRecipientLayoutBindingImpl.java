/*
 * Implements the video item binding. Setters store values and set dirty bits, and executeBindings
 * pushes changed values into the avatar, nickname, video length, cover, role icon and level views
 * through the BindingAdaptersKt helpers. The layout has no included layouts and no observed local
 * fields, so the mask changes only through setters and invalidateAll. Bits 0x2 to 0x20 belong to
 * messageEntity, isGroupChat, isPerformer, isNewGifter and level, and 0x40 is set by
 * invalidateAll. Bits 0x80 to 0x400 are branch bits that exist only in the local copy during a
 * pass.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMessageVideoRecipientLayoutBindingImpl extends ItemMessageVideoRecipientLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings builds only plain views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // messageContainer has an id but no binding expression, and takes slot 9.
        sViewsWithIds.put(com.taldazo.venus.R.id.messageContainer, 9);
    }
    /**
     * Root ConstraintLayout from slot 0, held only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 8. It is filled from the whole message entity by formatVideoLength.
     */
    @NonNull
    private final android.widget.TextView videoLength;

    /**
     * mapBindings walks the view tree once into a 10-element array, one slot per mapped view.
     */
    public ItemMessageVideoRecipientLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMessageVideoRecipientLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which matches onFieldChange always returning
        // false. The array indices must match the layout's slots, or a cast fails.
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
        this.avatar.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoLength = (android.widget.TextView) bindings[8];
        this.videoLength.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.videoCover.setTag(null);
        // Stores this binding on the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (46 == variableId) {
            setVideoLandscapeMode((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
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

    /**
     * Only stores the value. No dirty bit is set and no rebind is requested, and executeBindings
     * never reads mVideoLandscapeMode.
     */
    public void setVideoLandscapeMode(@Nullable java.lang.Boolean VideoLandscapeMode) {
        this.mVideoLandscapeMode = VideoLandscapeMode;
    }
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Unlike a plain store, this sets 0x4, which is in mask 0x66, because the group chat flag
     * decides whether the level icon shows.
     */
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        final com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        final java.lang.Boolean isGroupChat = mIsGroupChat;
        final java.lang.Boolean isPerformer = mIsPerformer;
        final java.lang.Boolean isNewGifter = mIsNewGifter;
        final java.lang.Integer level = mLevel;

        java.lang.String messageEntityName = null;
        java.lang.String messageEntityPortrait = null;
        java.lang.Integer messageEntityUserRole = null;
        int levelValue = 0;
        boolean levelIsValid = false;
        boolean isGroupChatBoolean = false;
        boolean levelIsValidInGroupChat = false;
        boolean messageEntityUserRoleIsNot1 = false;
        boolean levelIconVisible = false;
        java.lang.String levelText = null;

        // Mask 0x5a covers messageEntity, isPerformer, isNewGifter or a full invalidate, which are
        // the role icon's inputs.
        if ((dirtyFlags & 0x5aL) != 0) {
            // Mask 0x42 covers messageEntity or a full invalidate. A null entity leaves portrait
            // and name null.
            if ((dirtyFlags & 0x42L) != 0) {
                    if (messageEntity != null) {
                        // read messageEntity.portrait
                        messageEntityPortrait = messageEntity.getPortrait();
                        // read messageEntity.name
                        messageEntityName = messageEntity.getName();
                    }
            }
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
        }
        // Mask 0x66 covers messageEntity, isGroupChat, level or a full invalidate. A null level
        // unboxes to 0 and so counts as valid.
        if ((dirtyFlags & 0x66L) != 0) {

                levelValue = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read (level) > (-1)
                levelIsValid = levelValue > -1;
                // 0x400 means the level is valid and 0x200 means it is not. These bits are used
                // only in this pass.
                if (levelIsValid) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // read level.toString()
                if ((dirtyFlags & 0x60L) != 0 && level != null) {
                    // With a null level, levelText stays null instead of becoming "0".
                    levelText = level.toString();
                }
        }
            // The group chat flag is unboxed only for a valid level. A null flag becomes false.
            if ((dirtyFlags & 0x400L) != 0) {

                // read isGroupChat ? true : false
                isGroupChatBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isGroupChat);
            }
        // For example, level 2 in a group chat gives true and sets 0x100, which enables the role
        // check. Level -1, or a non-group chat, gives false and sets 0x80.
        if ((dirtyFlags & 0x66L) != 0) {

                // read (level) > (-1) ? (isGroupChat ? true : false) : (false)
                levelIsValidInGroupChat = levelIsValid ? isGroupChatBoolean : false;
                if (levelIsValidInGroupChat) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
        // The role is read again because the 0x5a block is skipped when only level or isGroupChat
        // changed. A null role unboxes to 0 and passes the not-1 check.
        if ((dirtyFlags & 0x100L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }

                // read (messageEntity.userRole) != (1)
                messageEntityUserRoleIsNot1 = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
            // Worked case: level 2, group chat true and role 3 give true. The same values with
            // role 1 give false.
            if ((dirtyFlags & 0x66L) != 0) {

                levelIconVisible = levelIsValidInGroupChat ? messageEntityUserRoleIsNot1 : false;
        }

            if ((dirtyFlags & 0x66L) != 0) {
                com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconVisible);
            }
        // Avatar, video length, nickname and cover are all refreshed together whenever the entity
        // changes.
        if ((dirtyFlags & 0x42L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.formatVideoLength(this.videoLength, messageEntity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            com.taldazo.venus.utils.BindingAdaptersKt.setFrescoMessageVideoImage(this.videoCover, messageEntity);
        }
        // A null level reaches setLevelIcon as 0 while the text view gets null.
        if ((dirtyFlags & 0x60L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, androidx.databinding.ViewDataBinding.safeUnbox(level));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelText);
        }
        if ((dirtyFlags & 0x5aL) != 0) {

            // The flags are unboxed inline, so a null isPerformer or isNewGifter is passed as
            // false. The role comes from the 0x5a block and may be null.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, androidx.databinding.ViewDataBinding.safeUnbox(isPerformer), androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
