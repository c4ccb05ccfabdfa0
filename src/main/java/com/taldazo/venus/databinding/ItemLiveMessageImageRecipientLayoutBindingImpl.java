/*
 * Binds a chat message with its sender, plus four flags, to the views of an image message row:
 * avatar, image cover, sender name, level badge and role icon. Each setter stores its value, sets
 * one dirty bit under the object lock and asks the data binding library for a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. Bit 0x1 is the message, 0x2 group chat, 0x4 performer, 0x8 new gifter, 0x10 level and
 * 0x20 a full refresh, which every view mask includes. Badge visibility needs level, group chat
 * and role together, so they are resolved in that order.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemLiveMessageImageRecipientLayoutBindingImpl extends ItemLiveMessageImageRecipientLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the view with id name is mapped to slot 8 by its id, while
        // mapBindings locates the other slots from the layout itself.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemLiveMessageImageRecipientLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 9 covers indices 0 to 8; mapBindings fills the array before the private
        // constructor hands the views to the superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageImageRecipientLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable objects are watched, so only the setters below
        // trigger rebinds. Slot 8 is cast to LinearLayout and, unlike the other views, keeps its
        // tag.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatar.setTag(null);
        this.imageCover.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.roleIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x20 is part of every mask tested in executeBindings,
                // so it alone refreshes all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; this layout has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps the generated variable ids to setters; an unknown id returns false so the caller
        // knows the variable is not part of this layout. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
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

    /**
     * The field is written before the bit is set under the lock, so a pass that sees the bit also
     * sees the new value. notifyPropertyChanged informs listeners of id 28, and requestRebind
     * schedules executeBindings.
     */
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * The four flag setters follow the same store, mark, notify and rebind steps with their own
     * bit and id; a null value is kept and later unboxed to false or 0.
     */
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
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
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so edits inside a message entity that is already set reach the
        // views only after a setter or invalidateAll marks them dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter running during the pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean isGroupChat = mIsGroupChat;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        java.lang.String messageEntityName = null;
        java.lang.String messageEntityPortrait = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean isPerformerBoolean = false;
        boolean isNewGifterBoolean = false;
        int levelInt = 0;
        boolean levelGreaterThanMinusOne = false;
        java.lang.String levelString = null;
        boolean isGroupChatBoolean = false;
        boolean showLevelInGroupChat = false;
        boolean messageEntityUserRoleNotOne = false;
        boolean levelIconContainerVisible = false;

        // 0x2d is message, performer, new gifter or full refresh, the inputs of the role icon.
        if ((dirtyFlags & 0x2dL) != 0) {
                // Portrait and name are read only when the message itself changed (0x21); a null
                // message leaves both null.
                if (((dirtyFlags & 0x21L) != 0) && (messageEntity != null)) {
                    // read messageEntity.portrait
                    messageEntityPortrait = messageEntity.getPortrait();
                    // read messageEntity.name
                    messageEntityName = messageEntity.getName();
                }

                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
            // read ViewDataBinding.safeUnbox(isPerformer)
            isPerformerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            // read ViewDataBinding.safeUnbox(isNewGifter)
            isNewGifterBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // 0x33 is message, group chat, level or full refresh, the inputs of badge visibility. A
        // null level unboxes to 0 and so counts as a level above -1.
        if ((dirtyFlags & 0x33L) != 0) {
            // read ViewDataBinding.safeUnbox(level)
            levelInt = androidx.databinding.ViewDataBinding.safeUnbox(level);
            // read level > -1
            levelGreaterThanMinusOne = levelInt > -1;
                if (levelGreaterThanMinusOne) {
                        // 0x200 and 0x100 are branch bits added only to the local copy; they
                        // record which side of the level test applies and never reach mDirtyFlags.
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // The level text follows only level or full refresh; a null level gives null text
                // while the icon receives 0.
                if (((dirtyFlags & 0x30L) != 0) && (level != null)) {
                    // read level.toString()
                    levelString = level.toString();
                }
        }
        // Group chat is unboxed only when the level test passed, the only case the ternary below
        // reads it; otherwise it stays false.
        if ((dirtyFlags & 0x200L) != 0) {
            // read ViewDataBinding.safeUnbox(isGroupChat)
            isGroupChatBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isGroupChat);
        }
        if ((dirtyFlags & 0x33L) != 0) {
                // read level > -1 ? isGroupChat : false
                showLevelInGroupChat = levelGreaterThanMinusOne ? isGroupChatBoolean : false;
                if (showLevelInGroupChat) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
        }
        // 0x80 is set only when the badge could show. The role is read again because the 0x2d
        // block may not have run, for example when only the level changed. A null role unboxes to
        // 0, which counts as not 1.
        if ((dirtyFlags & 0x80L) != 0) {
                    if (messageEntity != null) {
                        // read messageEntity.userRole
                        messageEntityUserRole = messageEntity.getUserRole();
                    }
                // read (messageEntity.userRole) != (1)
                messageEntityUserRoleNotOne = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // the level badge shows only in group chats, for a level above -1 and a user role other than 1
            levelIconContainerVisible = showLevelInGroupChat ? messageEntityUserRoleNotOne : false;
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The cover adapter receives the whole message, while the avatar and name get single
            // fields.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setFrescoMessageImageImage(this.imageCover, messageEntity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, messageEntityName);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Its visibility above uses the wider 0x33 mask because it also depends on role and
            // group chat, whereas the icon and text here depend only on the level.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelString);
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            // A null role reaches the adapter as null, while null flags arrive as false.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerBoolean, isNewGifterBoolean);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;


}
