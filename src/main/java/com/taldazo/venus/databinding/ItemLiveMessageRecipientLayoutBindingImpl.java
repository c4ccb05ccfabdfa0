/*
 * Fills the recipient message item from its six bound values, tracking which ones changed in a bit
 * mask so each pass updates only the views that depend on them. The message entity supplies the
 * avatar, name, text, repeat-sender state and user role. The level, group chat flag and user role
 * together decide whether the level badge shows, and the performer and new-gifter flags pick the
 * role icon. Within executeBindings, extra bits are set on the local flag copy to record which
 * side of a conditional was taken. Those bits limit later reads to the values that conditional
 * actually needs.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemLiveMessageRecipientLayoutBindingImpl extends ItemLiveMessageRecipientLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These three views are found by Android id rather than binding tag: name in slot 8,
        // messageContainer in 9 and replyContent in 10; none receives a bound value, so their tags
        // are left alone in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.messageContainer, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.replyContent, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessageRecipientLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the root, 1 to 7 are the tagged views written by executeBindings, 8
        // to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageRecipientLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.avatar.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageContent.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits used by the setters are 0x2 entity, 0x4 group chat, 0x8 performer, 0x10 new
                // gifter and 0x20 level; 0x40 is contained in every mask below, so one
                // invalidation writes all views.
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
        // Six ids are recognised, each routed to its setter; any other id returns false.
        boolean variableSet = true;
        if (19 == variableId) {
            setIsOnwer((java.lang.Boolean) variable);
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

    @Override
    public void setIsOnwer(@Nullable java.lang.Boolean IsOnwer) {
        this.mIsOnwer = IsOnwer;
    }
    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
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
            // Taking and zeroing the flags in one locked step keeps a setter call made during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean isGroupChat = mIsGroupChat;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        java.lang.String messageEntityContent = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean messageEntitySamePersonSaidAgain = false;
        boolean isPerformer1 = false;
        boolean isNewGifter1 = false;
        int levelValue = 0;
        boolean levelGreaterThanMinusOne = false;
        java.lang.String levelTextViewAndroidTextString = null;
        boolean isGroupChat1 = false;
        boolean levelShownInGroupChat = false;
        boolean avatarInvisible = false;
        boolean messageEntityUserRoleNotOne = false;
        boolean levelIconContainerVisible = false;

        // Mask 0x5e covers entity, group chat, performer, new gifter and full invalidation: every
        // input whose change needs values read from the entity.
        if ((dirtyFlags & 0x5eL) != 0) {
            // 0x42 is entity or invalidate; a null entity leaves portrait, name and content null,
            // and the views are cleared.
            if ((dirtyFlags & 0x42L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.getPortrait()
                    messageEntityPortrait = messageEntity.getPortrait();
                    // read messageEntity.getName()
                    messageEntityName = messageEntity.getName();
                    // read messageEntity.getContent()
                    messageEntityContent = messageEntity.getContent();
                }
            }
            // 0x5a covers entity, performer, new gifter and invalidate: the inputs of the role
            // icon.
            if ((dirtyFlags & 0x5aL) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.getUserRole()
                    messageEntityUserRole = messageEntity.getUserRole();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.getSamePersonSaidAgain()
                    messageEntitySamePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
                }
                if((dirtyFlags & 0x46L) != 0) {
                    // 0x1000 records that the sender repeated, 0x800 that it did not; only the
                    // first needs the group chat value.
                    if(messageEntitySamePersonSaidAgain) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x5aL) != 0) {

                // read ViewDataBinding.safeUnbox(isPerformer)
                isPerformer1 = ViewDataBinding.safeUnbox(isPerformer);
                // read ViewDataBinding.safeUnbox(isNewGifter)
                isNewGifter1 = ViewDataBinding.safeUnbox(isNewGifter);
        }
        // 0x66 covers entity, group chat, level and invalidate: the inputs of the level badge
        // visibility.
        if ((dirtyFlags & 0x66L) != 0) {

                // read ViewDataBinding.safeUnbox(level)
                levelValue = ViewDataBinding.safeUnbox(level);
                // safeUnbox maps a null level to 0, so an unset level counts as valid; a level of
                // -1 fails the test and hides the badge.
                levelGreaterThanMinusOne = (levelValue) > (-1);
            if((dirtyFlags & 0x66L) != 0) {
                if(levelGreaterThanMinusOne) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Only a level change or invalidation (0x60) rebuilds the badge text; a null level
            // gives null text, while the icon receives 0.
            if ((dirtyFlags & 0x60L) != 0) {

                if (level != null) {
                    // read level.toString()
                    levelTextViewAndroidTextString = level.toString();
                }
            }
        }
        // Group chat is unboxed only when a conditional that uses it took its true branch: 0x1000
        // for a repeated sender, 0x400 for a level above -1. A null flag reads as false.
        if ((dirtyFlags & 0x1400L) != 0) {

                // read ViewDataBinding.safeUnbox(isGroupChat)
                isGroupChat1 = ViewDataBinding.safeUnbox(isGroupChat);
        }
        if ((dirtyFlags & 0x66L) != 0) {

                // True only when the level is above -1 and this is a group chat, for example level
                // 3 in a group chat.
                levelShownInGroupChat = ((levelGreaterThanMinusOne) ? (isGroupChat1) : (false));
            if((dirtyFlags & 0x66L) != 0) {
                if(levelShownInGroupChat) {
                        // 0x100 marks the true branch, which is the only case where the user role
                        // still has to be checked.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x46L) != 0) {

                // repeated messages from the same sender in a group chat hide the avatar
                avatarInvisible = ((messageEntitySamePersonSaidAgain) ? (isGroupChat1) : (false));
        }
        // The role is read again here because the read above runs only under mask 0x5a. A null
        // role unboxes to 0, which is not 1, so it does not hide the badge.
        if ((dirtyFlags & 0x100L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.getUserRole()
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                messageEntityUserRoleNotOne = (ViewDataBinding.safeUnbox(messageEntityUserRole)) != (1);
        }
        // Example: level 3, group chat, role 2 gives a visible badge; the same with role 1 hides
        // it.
        if ((dirtyFlags & 0x66L) != 0) {

                // level icon shows for a valid level in a group chat, unless the user role is 1
                levelIconContainerVisible = ((levelShownInGroupChat) ? (messageEntityUserRoleNotOne) : (false));
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Portrait, text and name change together whenever the entity changes or everything is
            // invalidated.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageContent, messageEntityContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            // The avatar becomes invisible rather than removed, keeping the row's layout steady
            // for repeated messages.
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.avatar, avatarInvisible);
        }
        if ((dirtyFlags & 0x66L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // levelValue is always computed here, because mask 0x66 contains both 0x60 bits.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelTextViewAndroidTextString);
        }
        if ((dirtyFlags & 0x5aL) != 0) {

            // The role is passed as a possibly null Integer, while the performer and new-gifter
            // flags have already been unboxed with null read as false.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformer1, isNewGifter1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
