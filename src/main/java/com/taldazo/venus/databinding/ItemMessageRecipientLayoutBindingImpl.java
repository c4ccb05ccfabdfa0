/*
 * Binds a recipient chat-message row to its views. Most setters store a bindable value, set a bit
 * in a dirty-flag mask and request a rebind. executeBindings later snapshots that mask and pushes
 * only the affected values into the avatar, name, content, level badge and role icon. The mask is
 * shared state guarded by synchronizing on this, so setters and the binding pass can run on
 * different threads. invalidateAll, which the constructor calls last, sets a catch-all bit so the
 * first pass refreshes every view, and derived visibility uses extra bits that exist only inside
 * one pass.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemMessageRecipientLayoutBindingImpl extends ItemMessageRecipientLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // replyContent has no binding expression, so it is located by its id and placed at slot 8
        // of the bindings array instead of being found through a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.replyContent, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageRecipientLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills 9 slots, one per held view; those
        // slot numbers are the indexes cast below, with slot 0 the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMessageRecipientLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Tags used to locate the expression views are cleared once each view is stored;
        // replyContent is absent from this list because it was found by id.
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
        // Runs after every view field is assigned, so the pass it schedules never touches an unset
        // field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than OR-ing into it; every mask tested in
                // executeBindings (0x42, 0x5a, 0x60, 0x66) contains 0x40, so this single bit
                // reaches every view update.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts as pending; executeBindings zeroes it, including the initial
            // all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a setter that runs during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the pass works on one snapshot even if a setter
        // replaces a field meanwhile.
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean isGroupChat = mIsGroupChat;
        java.lang.Integer messageEntityUserRole = null;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        int levelInt = 0;
        java.lang.String levelToString = null;
        java.lang.Integer level = mLevel;
        java.lang.String messageEntityContent = null;
        boolean isGroupChatUnboxed = false;
        boolean isPerformerUnboxed = false;
        boolean isNewGifterUnboxed = false;
        boolean levelAboveMinusOne = false;
        boolean levelAboveMinusOneAndGroupChat = false;
        boolean messageEntityUserRoleNot1 = false;
        boolean levelIconContainerVisible = false;

        // 0x5a is the role icon's inputs: messageEntity (0x2), isPerformer (0x8), isNewGifter
        // (0x10) and full refresh (0x40); a null messageEntity leaves role, portrait, name and
        // content null.
        if ((dirtyFlags & 0x5aL) != 0) {
            // Portrait, name and content depend only on messageEntity, so they are read only under
            // 0x42.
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
            if (messageEntity != null) {
                // read messageEntity.getUserRole()
                messageEntityUserRole = messageEntity.getUserRole();
            }

            // read safeUnbox(isPerformer)
            isPerformerUnboxed = ViewDataBinding.safeUnbox(isPerformer);
            // read safeUnbox(isNewGifter)
            isNewGifterUnboxed = ViewDataBinding.safeUnbox(isNewGifter);
        }
        // 0x66 is the badge-visibility inputs: messageEntity, isGroupChat, level and full refresh.
        // safeUnbox maps a null level to 0, so a null level still passes the > -1 test; only
        // negative levels fail it.
        if ((dirtyFlags & 0x66L) != 0) {
            // read safeUnbox(level)
            levelInt = ViewDataBinding.safeUnbox(level);
            // read safeUnbox(level) > -1
            levelAboveMinusOne = levelInt > -1;
            // Bits 0x400 and 0x200 live only in this local mask and record which branch the level
            // test took, so isGroupChat is unboxed only when it can change the result.
            if(levelAboveMinusOne) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            // The badge text is the level's own toString, left null when level is null, and
            // refreshes only when level or full refresh is dirty.
            if ((dirtyFlags & 0x60L) != 0 && level != null) {
                // read level.toString()
                levelToString = level.toString();
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // read safeUnbox(isGroupChat)
            isGroupChatUnboxed = ViewDataBinding.safeUnbox(isGroupChat);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            // Example: level 3 with isGroupChat true gives true and sets 0x100; level -1 gives
            // false and sets 0x80 without reading isGroupChat.
            levelAboveMinusOneAndGroupChat = levelAboveMinusOne ? isGroupChatUnboxed : false;
            if(levelAboveMinusOneAndGroupChat) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The role is read again because this branch can run when only level or isGroupChat
            // changed; then the 0x5a block was skipped and messageEntityUserRole is still null.
            if (messageEntity != null) {
                // read messageEntity.getUserRole()
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // read safeUnbox(messageEntity.getUserRole()) != 1
            messageEntityUserRoleNot1 = ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        if ((dirtyFlags & 0x66L) != 0) {
            // Example: level 3, group chat, role 2 makes the container visible; role 1, a
            // non-group chat or level -1 hides it.
            levelIconContainerVisible = levelAboveMinusOneAndGroupChat ? messageEntityUserRoleNot1 : false;
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // These three are pushed together, each null when messageEntity is null.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageContent, messageEntityContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // For a null level the icon adapter receives 0 while the text view receives null.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if ((dirtyFlags & 0x5aL) != 0) {
            // The adapter takes all three values at once, so a change to any one of them
            // recomputes the icon.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerUnboxed, isNewGifterUnboxed);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are registered, so there is nothing
        // to react to.
        return false;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x40 before
     * any pass runs. Bits 7 to 10 below are set only in the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isOnwer
        flag 1 (0x2L): messageEntity
        flag 2 (0x4L): isGroupChat
        flag 3 (0x8L): isPerformer
        flag 4 (0x10L): isNewGifter
        flag 5 (0x20L): level
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(level) > -1 ? safeUnbox(isGroupChat) : false ? ... : false
        flag 8 (0x100L): safeUnbox(level) > -1 ? safeUnbox(isGroupChat) : false ? ... : false
        flag 9 (0x200L): safeUnbox(level) > -1 ? safeUnbox(isGroupChat) : false
        flag 10 (0x400L): safeUnbox(level) > -1 ? safeUnbox(isGroupChat) : false
    flag mapping end*/
}
