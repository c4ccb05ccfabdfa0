/*
 * Binds one chat-message row that shows a locked image to its views. The setters store message
 * data, and most of them also set bits in a shared dirty mask and request a rebind.
 * executeBindings later takes that mask and pushes only the affected values into the views. In the
 * mask, bits 0x4 to 0x100 stand for single variables, 0x200 means everything and 0x1 comes from
 * the included emoji layout; executeBindings also adds branch bits of its own. The constructor
 * must end with invalidateAll so the first pass fills every view. The included emoji binding is
 * invalidated, checked and executed together with this one.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMessageLockImageLayoutBindingImpl extends ItemMessageLockImageLayoutBinding  {

    /**
     * Describes the single included layout: slot 13 of the bindings array receives the emoji-reply
     * flexbox binding, which is included under the root at slot 0.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 19 matches the size of the array that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"inc_emoji_reply_flexbox_layout"},
            new int[] {13},
            new int[] {com.taldazo.venus.R.layout.inc_emoji_reply_flexbox_layout});
        // These views are found by resource id rather than by binding tag and go into slots 14 to
        // 18, so the constructor clears no tag on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.messageContainer, 14);
        sViewsWithIds.put(com.taldazo.venus.R.id.nicknameLL, 15);
        sViewsWithIds.put(com.taldazo.venus.R.id.lockContainer, 16);
        sViewsWithIds.put(com.taldazo.venus.R.id.lockIconView, 17);
        sViewsWithIds.put(com.taldazo.venus.R.id.unlockAnimView, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageLockImageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 19-slot array, indexed as in sIncludes
        // and sViewsWithIds, which the private constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemMessageLockImageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the only one is emojiLayout, which reaches
        // onFieldChange as local field 0.
        super(bindingComponent, root, 1
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tag that mapBindings used to find each bound view, so the view's tag is free
        // for other use.
        this.avatar.setTag(null);
        // Links the included binding to this one as its container, so its changes are reported
        // through onFieldChange.
        setContainedBinding(this.emojiLayout);
        this.icSentError.setTag(null);
        this.imageCover.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.lockCover.setTag(null);
        this.lockIconLeft.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x200 and schedules the first full
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every guard in executeBindings that is built from variable bits also tests
                // 0x200, so this one bit makes the next pass recompute and set all views.
                mDirtyFlags = 0x200L;
        }
        // The included binding is invalidated as well, so it also rebinds completely.
        emojiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work when this mask is non-zero or when the included emoji binding
            // still has work of its own.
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
        // Maps a numeric variable id to its typed setter. An unknown id changes nothing and
        // returns false. A value of the wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
        }
        else if (20 == variableId) {
            setIsOtherMessage((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else if (41 == variableId) {
            setShowVipBadge((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setIsNewGifter((java.lang.Boolean) variable);
        }
        else if (32 == variableId) {
            setOpenLevel((java.lang.Integer) variable);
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
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        // Only stores the value: it sets no dirty bit, requests no rebind, and executeBindings
        // never reads it.
        this.mIsGroupChat = IsGroupChat;
    }

    @Override
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        // Stores the value, sets bit 0x4 under the lock, notifies observers of id 22 and asks for
        // a rebind; this bit feeds only the role icon.
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setIsOtherMessage(@Nullable java.lang.Boolean IsOtherMessage) {
        // Bit 0x8 selects the lock drawable on the next pass.
        this.mIsOtherMessage = IsOtherMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity) {
        // Bit 0x10 refreshes the avatar, nickname, covers, send-status views, role icon and
        // level-badge visibility.
        this.mMessageEntity = messageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        // Bit 0x20 controls only the VIP icon's visibility.
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        // Bit 0x40, like 0x4, feeds only the role icon.
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setOpenLevel(@Nullable java.lang.Integer OpenLevel) {
        // Like setIsGroupChat, this stores the value without marking anything, and no binding
        // reads it.
        this.mOpenLevel = OpenLevel;
    }

    @Override
    public void setLevel(@Nullable java.lang.Integer Level) {
        // Bit 0x100 refreshes the level icon, the level text and the level-badge visibility.
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so that observable data inside the included binding follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        emojiLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included emoji binding; any other id is ignored and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeEmojiLayout((com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmojiLayout(com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding EmojiLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1. No guard in executeBindings tests that bit, but returning
            // true lets the base class schedule a pass, and that pass ends by executing the
            // included binding.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the mask and clears it under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isOtherMessage = mIsOtherMessage;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;

        boolean isPerformerBoolean = false;
        boolean isNewGifterBoolean = false;
        java.lang.Integer messageEntityUserRole = null;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        boolean messageEntitySendStatusInt2 = false;
        boolean messageEntitySendStatusInt0 = false;
        android.graphics.drawable.Drawable isOtherMessageIconUnlockShadowIconLockShadow = null;
        boolean showVipBadgeBoolean = false;
        java.lang.String levelToString = null;
        int levelInt0 = 0;
        boolean levelInt0_1 = false;
        boolean messageEntityUserRoleNot1 = false;
        boolean levelInt01Messa = false;

        // 0x254 combines 0x200, 0x40, 0x10 and 0x4, the inputs of the role icon. safeUnbox turns a
        // null Boolean into false.
        if ((dirtyFlags & 0x254L) != 0) {
            isPerformerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            isNewGifterBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // Both bits of 0x210 lie inside 0x254, so nesting this block loses no case. With a
            // null entity the portrait and name stay null and the status stays 0. Example: status
            // 2 shows only the error icon, status 0 shows only the spinner, and status 1 shows
            // neither.
            if ((dirtyFlags & 0x210L) != 0) {
                // read messageEntity.sendStatus
                int messageEntitySendStatus = 0;

                if (messageEntity != null) {
                    // read messageEntity.portrait
                    messageEntityPortrait = messageEntity.getPortrait();
                    // read messageEntity.name
                    messageEntityName = messageEntity.getName();
                    // read messageEntity.sendStatus
                    messageEntitySendStatus = messageEntity.getSendStatus();
                }

                // read messageEntity.sendStatus == 2
                messageEntitySendStatusInt2 = messageEntitySendStatus == 2;
                // read messageEntity.sendStatus == 0
                messageEntitySendStatusInt0 = messageEntitySendStatus == 0;
            }
        }
        // A null or false value picks the lock drawable and true picks the unlock drawable. Bits
        // 0x800 and 0x400 record which branch was taken.
        if ((dirtyFlags & 0x208L) != 0) {
                boolean isOtherMessageBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isOtherMessage);
                if (isOtherMessageBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                if (isOtherMessageBoolean) {
                        // The drawable is resolved with the context of the view that will show it.
                        isOtherMessageIconUnlockShadowIconLockShadow = androidx.appcompat.content.res.AppCompatResources.getDrawable(lockIconLeft.getContext(), com.taldazo.venus.R.drawable.icon_unlock_shadow);
                } else {
                        isOtherMessageIconUnlockShadowIconLockShadow = androidx.appcompat.content.res.AppCompatResources.getDrawable(lockIconLeft.getContext(), com.taldazo.venus.R.drawable.icon_lock_shadow);
                }
        }
        if ((dirtyFlags & 0x220L) != 0) {
                showVipBadgeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // 0x310 covers entity, level and full changes. A null level unboxes to 0, which counts as
        // above -1.
        if ((dirtyFlags & 0x310L) != 0) {
                // The text is built only when the level or everything changed; for a change to the
                // entity alone the level text is not touched. A null level leaves it null, which
                // clears the text.
                if ((dirtyFlags & 0x300L) != 0 && level != null) {
                        levelToString = level.toString();
                }
                levelInt0 = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read level > -1
                levelInt0_1 = levelInt0 > -1;
                // Bit 0x2000 tells the next block to read the role. A level of -1 or lower never
                // looks at the role.
                if (levelInt0_1) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // The role is read again because the 0x254 block is skipped when only the level
                // changed. A null role unboxes to 0, which counts as not 1.
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                messageEntityUserRoleNot1 = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        // Example: level 5 with role 2 shows the badge, level 5 with role 1 hides it, and level -1
        // hides it whatever the role.
        if ((dirtyFlags & 0x310L) != 0) {
                // the level badge is shown only for a level above -1 and a user role other than 1
                levelInt01Messa = levelInt0_1 ? messageEntityUserRoleNot1 : false;
        }

        // The two cover adapters receive the whole entity, which may be null.
        if ((dirtyFlags & 0x210L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntitySendStatusInt2);
            com.taldazo.venus.utils.BindingAdaptersKt.setMessageImageCover(this.imageCover, messageEntity);
            com.taldazo.venus.utils.BindingAdaptersKt.setMessageImageBlurCover(this.lockCover, messageEntity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntitySendStatusInt0);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelInt01Messa);
        }
        // The icon adapter gets the unboxed level, so a null level arrives as 0.
        if ((dirtyFlags & 0x300L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.lockIconLeft, isOtherMessageIconUnlockShadowIconLockShadow);
        }
        if ((dirtyFlags & 0x254L) != 0) {
            // Gets the raw role, which is null when there is no entity, together with the two
            // unboxed flags.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerBoolean, isNewGifterBoolean);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeBoolean);
        }
        // Runs on every pass, so changes in the included binding (bit 0x1) are applied even when
        // no other bit is set.
        executeBindingsOn(emojiLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
