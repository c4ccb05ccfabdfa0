/*
 * Binds one locked-video chat message row: each setter stores its value, sets its own bit in
 * mDirtyFlags and asks for a rebind, and executeBindings later pushes into the views only what the
 * changed bits cover. The bits are 0x4 isPerformer, 0x8 isOtherMessage, 0x10 messageEntity, 0x20
 * showVipBadge, 0x40 isNewGifter, 0x100 level and 0x1 for a change reported by the included emoji
 * layout, while invalidateAll sets 0x200. Every mask tested in executeBindings except the derived
 * 0x2000 contains 0x200, so a full invalidation rewrites all bound views. The included emoji
 * layout is invalidated, polled for pending work, given the lifecycle owner and executed together
 * with this binding.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemMessageLockVideoLayoutBindingImpl extends ItemMessageLockVideoLayoutBinding  {

    /**
     * Describes the 20 binding slots: the root in slot 0 includes one layout, whose binding lands
     * in slot 14 and becomes emojiLayout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag, placed in slots 15 to 19; they carry no
     * expressions and are only handed to the base constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"inc_emoji_reply_flexbox_layout"},
            new int[] {14},
            new int[] {com.taldazo.venus.R.layout.inc_emoji_reply_flexbox_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nicknameLL, 15);
        sViewsWithIds.put(R.id.namePlaceHolder, 16);
        sViewsWithIds.put(R.id.lockContainer, 17);
        sViewsWithIds.put(R.id.lockIconView, 18);
        sViewsWithIds.put(R.id.unlockAnimView, 19);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x200, and
     * every read or write in this class happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView11;

    /**
     * mapBindings walks the inflated tree and fills a 20-element array using the include and id
     * tables above, then the private constructor picks its views out of that array.
     */
    public ItemMessageLockVideoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemMessageLockVideoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, id 0, which onFieldChange routes to the emoji
        // layout; the array slots are cast in the order the base constructor expects its views.
        super(bindingComponent, root, 1
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tags that mapBindings used to find each bound view, so they do not stay on
        // the views.
        this.avatar.setTag(null);
        // Registers the included binding so its property changes arrive at onFieldChange as local
        // field 0.
        setContainedBinding(this.emojiLayout);
        this.icSentError.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.lockCover.setTag(null);
        this.lockIconLeft.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.videoCover.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Invalidating the child as well keeps the included layout fully redrawn on the same pass.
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
        // Pending if this binding has any dirty bit or the included layout still has unexecuted
        // work.
        if (emojiLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps numeric variable ids to the typed setters; an unknown id returns false and leaves every
     * field untouched, and a value of the wrong type throws ClassCastException from the cast, e.g.
     * id 28 expects a MessageEntityWithUser.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
    }
    /**
     * Each setter with a dirty bit follows the same order: store the value, set its bit under the
     * lock, notify listeners with the same id that setVariable uses, then schedule
     * executeBindings.
     */
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsOtherMessage(@Nullable java.lang.Boolean IsOtherMessage) {
        this.mIsOtherMessage = IsOtherMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setOpenLevel(@Nullable java.lang.Integer OpenLevel) {
        this.mOpenLevel = OpenLevel;
    }
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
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
        // Field id 0 from the child sets bit 0x1 and returns true so a rebind is scheduled; other
        // field ids are ignored.
        switch (fieldId) {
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
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets its bit for the next pass instead of having it lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPerformerUnboxed = false;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isOtherMessage = mIsOtherMessage;
        boolean isOtherMessageUnboxed = false;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.String messageEntityPortrait = null;
        boolean messageEntitySamePersonSaidAgain = false;
        java.lang.String messageEntityName = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean isNewGifterUnboxed = false;
        boolean isInError = false;
        java.lang.Integer level = mLevel;
        boolean isInSending = false;
        java.lang.String stringValueOfLevel = null;
        boolean levelGtNegativeOne = false;
        boolean userRoleNotOne = false;
        boolean levelIconVisible = false;
        int levelInt = 0;
        android.graphics.drawable.Drawable lockIconDrawable = null;
        boolean showVipBadgeUnboxed = false;

        // 0x254 covers isPerformer, messageEntity, isNewGifter and a full invalidation, the inputs
        // of the role icon; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x254L) != 0) {

                // read ViewDataBinding.safeUnbox(isPerformer)
                isPerformerUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                // read ViewDataBinding.safeUnbox(isNewGifter)
                isNewGifterUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);


                // With send status 2 the error icon is shown and with 0 the progress bar; with no
                // entity the status stays 0, so the progress bar shows and the error icon does
                // not.
                if ((dirtyFlags & 0x210L) != 0) {
                        // without a message entity the send status counts as 0
                        int messageEntitySendStatus = 0;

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


                        // read messageEntity.sendStatus == 2
                        isInError = (messageEntitySendStatus) == (2);
                        // read messageEntity.sendStatus == 0
                        isInSending = (messageEntitySendStatus) == (0);
                }


                // userRole is read here so the role icon gets it even when only isPerformer or
                // isNewGifter changed.
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
        }

        // A null isOtherMessage unboxes to false and selects the lock drawable; true selects the
        // unlock drawable, both loaded from lockIconLeft's context.
        if ((dirtyFlags & 0x208L) != 0) {

                // read ViewDataBinding.safeUnbox(isOtherMessage)
                isOtherMessageUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isOtherMessage);
            if((dirtyFlags & 0x208L) != 0) {
                if(isOtherMessageUnboxed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                    // read isOtherMessage ? @drawable/icon_unlock_shadow : @drawable/icon_lock_shadow
                    lockIconDrawable = isOtherMessageUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(lockIconLeft.getContext(), R.drawable.icon_unlock_shadow) : androidx.appcompat.content.res.AppCompatResources.getDrawable(lockIconLeft.getContext(), R.drawable.icon_lock_shadow);
        }

        if ((dirtyFlags & 0x220L) != 0) {

                    // read ViewDataBinding.safeUnbox(showVipBadge)
                    showVipBadgeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }

        // A null level leaves the text null but unboxes to 0, and 0 > -1 still holds; e.g. level 5
        // gives "5", levelInt 5 and sets the derived bit 0x2000.
        if ((dirtyFlags & 0x310L) != 0) {

                        if (level != null) {
                            // read Integer.toString(level)
                            stringValueOfLevel = java.lang.Integer.toString(level);
                        }
                            // read ViewDataBinding.safeUnbox(level)
                            levelInt = androidx.databinding.ViewDataBinding.safeUnbox(level);
                            // read ViewDataBinding.safeUnbox(level) > -1
                            levelGtNegativeOne = (levelInt) > (-1);
            if((dirtyFlags & 0x310L) != 0) {
                if(levelGtNegativeOne) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        // The role check runs only when level > -1; a null entity leaves userRole null, which
        // unboxes to 0 and so counts as not 1.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // read ViewDataBinding.safeUnbox(messageEntity.userRole) != 1
                userRoleNotOne = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;

        }

        // Example: level -1 hides the container whatever the role; level 3 with userRole 1 hides
        // it; level 3 with userRole 2 shows it.
        if ((dirtyFlags & 0x310L) != 0) {
                // read level > -1 ? messageEntity.userRole != 1 : false
                levelIconVisible = levelGtNegativeOne ? userRoleNotOne : false;
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconVisible);
        }


        // Level icon and text follow only a level change or full invalidation, so a message-entity
        // change alone recomputes the level values without writing these two views.
        if ((dirtyFlags & 0x300L) != 0) {

                com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelInt);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, stringValueOfLevel);
        }
        if ((dirtyFlags & 0x208L) != 0) {

                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.lockIconLeft, lockIconDrawable);
        }
        // All views driven by the message entity are refreshed together, including the blur cover,
        // video length and video image adapters that take the whole entity.
        if ((dirtyFlags & 0x210L) != 0) {

                com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
                com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, isInError);
                com.taldazo.venus.utils.BindingAdaptersKt.setMessageImageBlurCover(this.lockCover, messageEntity);
                com.taldazo.venus.utils.BindingAdaptersKt.formatVideoLength(this.mboundView11, messageEntity);
                // samePersonSaidAgain is passed to setInvisible for the nickname before its text
                // is set.
                com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.nickname, messageEntitySamePersonSaidAgain);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
                com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, isInSending);
                com.taldazo.venus.utils.BindingAdaptersKt.setMessageVideoImage(this.videoCover, messageEntity);
        }
        // showVipBadge is not part of this mask, so toggling it does not redraw the role icon.
        if ((dirtyFlags & 0x254L) != 0) {

                com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerUnboxed, isNewGifterUnboxed);
        }
        if ((dirtyFlags & 0x220L) != 0) {

                com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeUnboxed);
        }
        // Runs the included layout's pending bindings after this layout's views are written.
        executeBindingsOn(emojiLayout);
    }
}
