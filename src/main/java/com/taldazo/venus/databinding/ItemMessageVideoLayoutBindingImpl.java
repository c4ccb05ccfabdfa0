/*
 * Binds a video message item's views to a message entity and several user flags, and tracks which
 * inputs changed in a bit mask so that a rebind touches only the affected views. Each setter
 * stores its value, sets its dirty bit and requests a rebind. executeBindings later takes and
 * clears the mask under the instance lock, derives display values from the stored fields and
 * pushes them through the BindingAdaptersKt helpers. An included emoji reply layout takes binding
 * slot 12 and is invalidated, checked for pending work and rebound together with this binding.
 * invalidateAll sets flag 0x80, and every view update block tests that bit.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMessageVideoLayoutBindingImpl extends ItemMessageVideoLayoutBinding {

    /**
     * Describes the one included layout, so mapBindings can build its binding in place of a plain
     * view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 18 binding slots that mapBindings fills. Slot 0 is the root RelativeLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The root (slot 0) includes inc_emoji_reply_flexbox_layout, and its binding goes into
        // slot 12, which the constructor passes on as emojiLayout.
        sIncludes.setIncludes(0
            , new String[] {"inc_emoji_reply_flexbox_layout"}
            , new int[] {12}
            , new int[] {com.taldazo.venus.R.layout.inc_emoji_reply_flexbox_layout});
        // Views that have an id but no binding expression are found by id and given slots 13 to
        // 17. One entry keys on a raw numeric id instead of an R.id constant.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.nicknameLL, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.messageContainer, 14);
        sViewsWithIds.put(2131363507, 15);
        sViewsWithIds.put(com.taldazo.venus.R.id.replyContent, 17);
        sViewsWithIds.put(com.taldazo.venus.R.id.replyImage, 16);
    }
    /**
     * Root view from slot 0. It is held only here and needs no value of its own, but its tag is
     * cleared like the others.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 9. formatVideoLength writes it from the whole message entity.
     */
    @NonNull
    private final android.widget.TextView videoLength;

    /**
     * mapBindings walks the view tree once and returns an 18-element array, which the private
     * constructor casts into the typed view fields.
     */
    public ItemMessageVideoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemMessageVideoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves id 0 for the included emojiLayout, as onFieldChange
        // expects. Each array index must match the slot the layout mapping gave that view, or a
        // cast fails here.
        super(bindingComponent, root, 1
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            );
        // Each mapped view's tag is set back to null once mapping has found it.
        this.avatar.setTag(null);
        // Makes this binding the container of the included one, so its rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.emojiLayout);
        this.icSentError.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoLength = (android.widget.TextView) bindings[9];
        this.videoLength.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.videoCover.setTag(null);
        this.vipIcon.setTag(null);
        // Stores the binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        emojiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emojiLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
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
        else if (25 == variableId) {
            setLevel((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 feeds the avatar, nickname, send status, video length, cover and role icon, and,
     * through mask 0xc2, the level container visibility.
     */
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Only stores the value. It sets no dirty bit, sends no notification and requests no rebind,
     * and executeBindings never reads mIsGroupChat, so it does not change any view here.
     */
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
    }
    /**
     * Bit 0x8 is tested only by mask 0x88, which drives vipIcon.
     */
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in mask 0xb2, so a change only rebinds the role icon.
     */
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is likewise in mask 0xb2 alone and rebinds only the role icon.
     */
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in masks 0xc2 and 0xc0: level icon, level text and level container visibility.
     */
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emojiLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmojiLayout((com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmojiLayout(com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding EmojiLayout, int fieldId) {
        // Field id 0 marks the included binding as changed as a whole. It sets 0x1, which no
        // update mask tests, so it only keeps hasPendingBindings true. Returning true reports the
        // change to the caller.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
        final java.lang.Boolean showVipBadge = mShowVipBadge;
        final java.lang.Boolean isPerformer = mIsPerformer;
        final java.lang.Boolean isNewGifter = mIsNewGifter;
        final java.lang.Integer level = mLevel;

        // Defaults used when messageEntity is null or its block is skipped: null strings, status
        // 0, false flags and a null role.
        java.lang.String messageEntityName = null;
        int messageEntitySendStatus = 0;
        java.lang.String messageEntityPortrait = null;
        boolean messageEntityIsSendFailed = false;
        boolean messageEntitySamePersonSaidAgain = false;
        java.lang.Integer messageEntityUserRole = null;
        boolean messageEntityIsSending = false;
        boolean isPerformerBoolean = false;
        boolean isNewGifterBoolean = false;
        boolean showVipBadgeBoolean = false;
        int levelValue = 0;
        boolean levelIsValid = false;
        boolean messageEntityUserRoleIsNot1 = false;
        boolean levelIconVisible = false;
        java.lang.String levelText = null;

        // Mask 0xb2 covers messageEntity, isPerformer, isNewGifter or a full invalidate, which are
        // the role icon's inputs.
        if ((dirtyFlags & 0xb2L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                    // With a null entity, sendStatus stays 0, so messageEntityIsSending becomes
                    // true and sendingProgress is passed true. Status 2 marks a failed send, and
                    // any other status gives false to both views.
                    if (messageEntity != null) {
                        // read messageEntity.portrait
                        messageEntityPortrait = messageEntity.getPortrait();
                        // read messageEntity.name
                        messageEntityName = messageEntity.getName();
                        // read messageEntity.samePersonSaidAgain
                        messageEntitySamePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
                        // read messageEntity.sendStatus
                        messageEntitySendStatus = messageEntity.getSendStatus();
                    }

                    // read (messageEntity.sendStatus) == (0)
                    messageEntityIsSending = messageEntitySendStatus == 0;
                    // read (messageEntity.sendStatus) == (2)
                    messageEntityIsSendFailed = messageEntitySendStatus == 2;
            }
                // The role is read whenever this block runs, even when only isPerformer changed,
                // because setUserRoleIcon needs it together with both flags.
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // read isPerformer ? true : false
                isPerformerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                // read isNewGifter ? true : false
                isNewGifterBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // Mask 0x88 covers showVipBadge or a full invalidate.
        if ((dirtyFlags & 0x88L) != 0) {

                // read showVipBadge ? true : false
                showVipBadgeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // Mask 0xc2 covers level, messageEntity or a full invalidate. safeUnbox turns a null level
        // into 0, so a null level counts as valid (0 > -1).
        if ((dirtyFlags & 0xc2L) != 0) {

                levelValue = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read (level) > (-1)
                levelIsValid = levelValue > -1;
                // Bits 0x200 and 0x100 are set only on the local copy. They choose whether the
                // role check below runs and are never stored back into mDirtyFlags.
                if (levelIsValid) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // read level.toString()
                if ((dirtyFlags & 0xc0L) != 0 && level != null) {
                    // levelText stays null when level is null, so the text view is given null
                    // rather than "0".
                    levelText = level.toString();
                }
        }

        // The role is read again here because the 0xb2 block is skipped when only level changed. A
        // null role unboxes to 0, which is not 1, so it counts as true.
        if ((dirtyFlags & 0x200L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // read (messageEntity.userRole) != (1)
                messageEntityUserRoleIsNot1 = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        // Worked values: level 4 and role 2 give true; level 4 and role 1 give false; level -3
        // gives false without checking the role.
        if ((dirtyFlags & 0xc2L) != 0) {

                // read (level) > (-1) ? ((messageEntity.userRole) != (1)) : (false)
                levelIconVisible = levelIsValid ? messageEntityUserRoleIsNot1 : false;
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconVisible);
        }
        // Every entity-driven view is written together, so a null entity resets them all to the
        // defaults above.
        if ((dirtyFlags & 0x82L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntityIsSendFailed);
            // formatVideoLength and setMessageVideoImage receive the entity itself, which may be
            // null.
            com.taldazo.venus.utils.BindingAdaptersKt.formatVideoLength(this.videoLength, messageEntity);
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.nickname, messageEntitySamePersonSaidAgain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntityIsSending);
            com.taldazo.venus.utils.BindingAdaptersKt.setMessageVideoImage(this.videoCover, messageEntity);
        }
        // The level is unboxed again here, so a null level reaches setLevelIcon as 0 while the
        // text gets null.
        if ((dirtyFlags & 0xc0L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, androidx.databinding.ViewDataBinding.safeUnbox(level));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelText);
        }
        // Uses the role read in the 0xb2 block, with null flags already turned into false.
        if ((dirtyFlags & 0xb2L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerBoolean, isNewGifterBoolean);
        }
        // A null showVipBadge unboxes to false.
        if ((dirtyFlags & 0x88L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeBoolean);
        }
        // The included layout's pending bindings run after this binding's own views on each pass.
        executeBindingsOn(emojiLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
