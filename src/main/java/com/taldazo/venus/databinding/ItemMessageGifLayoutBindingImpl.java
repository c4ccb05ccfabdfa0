/*
 * Binds a chat GIF message row: it maps the inflated view tree into typed view fields, keeps the
 * bound variables, and pushes their values into the avatar, nickname, GIF, send-status, level,
 * role and VIP views. Each setter records a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The included emoji reply layout is a nested binding. It is invalidated, given the
 * lifecycle owner and executed along with this one, and its changes come back through
 * onFieldChange.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;
import com.taldazo.venus.utils.BindingAdaptersKt;

public class ItemMessageGifLayoutBindingImpl extends ItemMessageGifLayoutBinding {

    /**
     * Declares that root slot 0 holds one included layout, the emoji reply flexbox, whose binding
     * lands in slot 11 of the 17-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding tags are found by id and placed in slots 12 to 16, after
     * the tagged views in slots 0 to 11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"inc_emoji_reply_flexbox_layout"},
            new int[] {11},
            new int[] {com.taldazo.venus.R.layout.inc_emoji_reply_flexbox_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nicknameLL, 12);
        sViewsWithIds.put(R.id.user_name, 13);
        sViewsWithIds.put(R.id.vip_promote, 14);
        sViewsWithIds.put(R.id.replyImage, 15);
        sViewsWithIds.put(R.id.replyContent, 16);
    }
    /**
     * Root ConstraintLayout from slot 0; it is kept here so its binding tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageGifLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 17-element array in which each index matches one
        // cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemMessageGifLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the included emojiLayout binding, watched
        // as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) bindings[11]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clearing the tags that mapBindings read stops these views from being mapped again, and
        // setContainedBinding links the included binding so its changes reach this one.
        this.avatar.setTag(null);
        setContainedBinding(this.emojiLayout);
        this.gifImageView.setTag(null);
        this.icSentError.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.vipIcon.setTag(null);
        // invalidateAll runs last so the first bind sees every view field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the initial all-ones value with 0x80, the bit that every view mask in
        // executeBindings includes, so the next pass refreshes all views.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included layout is invalidated too, so a full refresh here also fully refreshes the
        // emoji row.
        emojiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use; the method also returns true when
        // only the included layout has pending work.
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
        // Each id matched here is the id that its setter passes to notifyPropertyChanged. Any
        // other id leaves state untouched and returns false. A value of the wrong type makes the
        // cast throw ClassCastException.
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

    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        // Bit 0x2 marks the message entity; it feeds the avatar, GIF, nickname, send-status,
        // role-icon and level-visibility steps in executeBindings.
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
    }
    @Override
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        // Bit 0x8 reaches only the VIP icon's visibility, through mask 0x88.
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        // Bit 0x10 is part of mask 0xb2, so a new value redraws the role icon.
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable java.lang.Integer Level) {
        // Bit 0x40 reaches the level icon and level text through mask 0xc0, and the level
        // container's visibility through mask 0xc2.
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included binding follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        emojiLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the included emojiLayout; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEmojiLayout((com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmojiLayout(com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding EmojiLayout, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true, which schedules a rebind. No view mask in
        // executeBindings contains 0x1, so that pass only reaches executeBindingsOn for the nested
        // layout.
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
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // marks a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageEntityPortrait = null;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.String messageEntityName = null;
        boolean boxingSafeunboxIsNewGifterJavaLangObjectNull20 = false;
        java.lang.Integer level = mLevel;
        boolean boxingSafeunboxShowVipBadgeJavaLangObjectNull8 = false;
        boolean isShowSending = false;
        boolean isShowSendError = false;
        java.lang.String stringValueOfLevel = null;
        boolean boxingSafeunboxLevelCompareJavaLangObjectNull0 = false;
        int levelCompareJavaLangObjectNull00 = 0;
        boolean boxingSafeunboxIsPerformerJavaLangObjectNull16 = false;
        java.lang.Integer messageEntityUserRole = null;
        boolean messageEntitySamePersonSaidAgain = false;
        int messageEntitySendStatus = 0;
        boolean messageEntityUserRoleNotOne = false;
        boolean showLevelIcon = false;

        // Mask 0xb2 covers full invalidation, the entity, the performer flag and the new-gifter
        // flag, which are the inputs of the role icon.
        if ((dirtyFlags & 0xb2L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                // With a null entity, sendStatus stays 0, so the sending progress shows and the
                // avatar and nickname get null. Status 2 shows the error icon; any other status
                // shows neither.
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
                isShowSending = (messageEntitySendStatus) == (0);
                // read (messageEntity.sendStatus) == (2)
                isShowSendError = (messageEntitySendStatus) == (2);
            }
            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // read safeUnbox(isPerformer)
            boxingSafeunboxIsPerformerJavaLangObjectNull16 = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            // read safeUnbox(isNewGifter)
            boxingSafeunboxIsNewGifterJavaLangObjectNull20 = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // Mask 0xc2 covers a level or entity change. A null level unboxes to 0, and 0 > -1, so the
        // level test passes when no level is set; -1 or lower fails it.
        if ((dirtyFlags & 0xc2L) != 0) {
            // read safeUnbox(level) > (-1)
            levelCompareJavaLangObjectNull00 = androidx.databinding.ViewDataBinding.safeUnbox(level);
            boxingSafeunboxLevelCompareJavaLangObjectNull0 = (levelCompareJavaLangObjectNull00) > (-1);
            if ((dirtyFlags & 0xc2L) != 0) {
                // Bits 0x200 and 0x100 record which branch of the level test was taken, and only
                // 0x200 triggers the user-role read below. For example, level 3 sets 0x200 and
                // level -1 sets 0x100.
                if (boxingSafeunboxLevelCompareJavaLangObjectNull0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // stringValueOfLevel stays null when level is null, so levelTextView receives null
            // text.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (level != null) {
                    // read level.toString()
                    stringValueOfLevel = level.toString();
                }
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // read safeUnbox(showVipBadge)
            boxingSafeunboxShowVipBadgeJavaLangObjectNull8 = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }

        // userRole is read again here because the 0xb2 block does not run when only the level
        // changed. A null role unboxes to 0, which counts as not 1.
        if ((dirtyFlags & 0x200L) != 0) {
            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // read safeUnbox(messageEntity.userRole) != (1)
            messageEntityUserRoleNotOne = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        // Level 5 with role 2 gives true; level 5 with role 1, or level -1 with any role, gives
        // false.
        if ((dirtyFlags & 0xc2L) != 0) {
            // level icon shows only when level > -1 and the user role is not 1
            showLevelIcon = boxingSafeunboxLevelCompareJavaLangObjectNull0 ? messageEntityUserRoleNotOne : false;
        }

        // These views depend only on the entity or on a full invalidation.
        if ((dirtyFlags & 0x82L) != 0) {
            BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            BindingAdaptersKt.setVideoGif(this.gifImageView, messageEntity);
            BindingAdaptersKt.setVisible(this.icSentError, isShowSendError);
            BindingAdaptersKt.setInvisible(this.nickname, messageEntitySamePersonSaidAgain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            BindingAdaptersKt.setVisible(this.sendingProgress, isShowSending);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The adapter receives the unboxed level, so a null level arrives as 0.
            BindingAdaptersKt.setLevelIcon(this.levelIconView, levelCompareJavaLangObjectNull00);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, stringValueOfLevel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdaptersKt.setVisible(this.levelIconContainer, showLevelIcon);
        }
        // messageEntityUserRole is still null here when the entity is null, and the adapter
        // receives it unchanged.
        if ((dirtyFlags & 0xb2L) != 0) {
            BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, boxingSafeunboxIsPerformerJavaLangObjectNull16, boxingSafeunboxIsNewGifterJavaLangObjectNull20);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            BindingAdaptersKt.setVisible(this.vipIcon, boxingSafeunboxShowVipBadgeJavaLangObjectNull8);
        }
        // Runs the included emoji layout's pending bindings after this layout's own views are set.
        executeBindingsOn(emojiLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
