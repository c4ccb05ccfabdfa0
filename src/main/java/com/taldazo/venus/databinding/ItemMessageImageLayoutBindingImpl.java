/*
 * Implements the image message row binding by keeping a bit mask of changed inputs and recomputing
 * only the affected views when executeBindings runs. Each observed setter stores its value, sets
 * its bit under the object lock, fires a property change and requests a rebind, while
 * invalidateAll sets the single bit that marks everything dirty. executeBindings snapshots and
 * clears the mask and derives display values from the message entity, level and flags. It then
 * pushes those values through the app's binding adapters and finally runs the included emoji reply
 * binding. That included binding is the only observed field, so its changes also mark this binding
 * dirty.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemMessageImageLayoutBindingImpl extends ItemMessageImageLayoutBinding  {

    /**
     * Describes the include inside the root view (slot 0): the view tagged
     * inc_emoji_reply_flexbox_layout becomes slot 11 as a nested binding of that layout; 16 is the
     * total number of slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"inc_emoji_reply_flexbox_layout"},
            new int[] {11},
            new int[] {R.layout.inc_emoji_reply_flexbox_layout});
        // Views reached only by id, with no binding expressions; they fill slots 12 to 15, which
        // is why the constructor does not clear their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nicknameLL, 12);
        sViewsWithIds.put(R.id.replyContainer, 13);
        sViewsWithIds.put(R.id.replyImage, 14);
        sViewsWithIds.put(R.id.replyContent, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated hierarchy once and returns the 16-slot array, and the private
     * constructor casts each slot to its view type.
     */
    public ItemMessageImageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemMessageImageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed-field count, which is the included emoji binding at local field id
        // 0, as onFieldChange expects.
        super(bindingComponent, root, 1
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, so that
        // only the root keeps a tag tied to this binding.
        this.avatar.setTag(null);
        // Registers the included binding so its change notifications arrive through onFieldChange.
        setContainedBinding(this.emojiLayout);
        this.icSentError.setTag(null);
        this.imageCover.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.vipIcon.setTag(null);
        // Tags the root with this binding, so a later bind on the same view can return this
        // instance.
        setRootTag(root);
        // Marks every input dirty so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone stands for all inputs, because every mask tested in executeBindings
                // includes it.
                mDirtyFlags = 0x80L;
        }
        // The nested binding keeps its own dirty state, so it has to be invalidated separately.
        emojiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in the included one both count; the lock is the same one
        // the setters take when they change mDirtyFlags.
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
        // Dispatches on the BR id, using the ids 28, 15, 41, 22, 18 and 25 as handled below; an
        // unknown id returns false, and a value of the wrong type throws ClassCastException at its
        // cast.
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
     * Bit 0x2 feeds the avatar, nickname, cover, send-status views, role icon and the level
     * container check.
     */
    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Stores the value only, with no dirty bit, notification or rebind, because executeBindings
     * never reads mIsGroupChat.
     */
    @Override
    public void setIsGroupChat(@Nullable Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
    }
    /**
     * Bit 0x8 drives only the visibility of the VIP icon.
     */
    @Override
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bits 0x10 and 0x20 (isPerformer and isNewGifter) feed only setUserRoleIcon.
     */
    @Override
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x40 affects the level icon, the level text and the visibility of the level container.
     */
    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Forwards the owner so that LiveData expressions in the included layout observe the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emojiLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the included binding registered by setContainedBinding; any other id is
     * ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmojiLayout((com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1; returning true tells the base class that
     * a rebind is needed.
     */
    private boolean onChangeEmojiLayout(com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding EmojiLayout, int fieldId) {
        if (fieldId == com.taldazo.venus.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits: 0x1 emoji layout, 0x2 messageEntity, 0x8 showVipBadge, 0x10 isPerformer, 0x20
     * isNewGifter, 0x40 level, 0x80 everything; 0x100 and 0x200 are set only on the local copy
     * below. The field starts with every bit set, and the constructor's invalidateAll then
     * replaces it with 0x80.
     */
    @Override
    protected void executeBindings() {
        // Copying and clearing the mask under the lock means a setter that runs during this pass
        // marks fresh bits for the next pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works on one consistent set of
        // values.
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        boolean messageEntityGetUserRoleEqual1False = false;
        boolean messageEntitySendStatusZero = false;
        int messageEntitySendStatus = 0;
        int safeUnboxLevel = 0;
        java.lang.String messageEntityName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPerformer = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxShowVipBadgeJavaLangStringLevel = null;
        boolean safeUnboxShowVipBadge = false;
        boolean messageEntitySendStatusTwo = false;
        java.lang.Integer messageEntityGetUserRole = null;
        java.lang.String messageEntityPortrait = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = false;
        boolean levelGreaterThanNeg1 = false;
        boolean levelIconContainerVisible = false;

        // Mask 0xb2 (all, entity, performer, new gifter) gathers the inputs for the role icon.
        if ((dirtyFlags & 0xb2L) != 0) {


            if ((dirtyFlags & 0x82L) != 0) {

                    // With a null entity, sendStatus stays 0, so sendStatusZero is true: the
                    // progress bar shows and the error icon hides.
                    if (messageEntity != null) {
                        // read messageEntity.portrait
                        messageEntityPortrait = messageEntity.getPortrait();
                        // read messageEntity.name
                        messageEntityName = messageEntity.getName();
                        // read messageEntity.sendStatus
                        messageEntitySendStatus = messageEntity.getSendStatus();
                    }


                    // read messageEntity?.sendStatus == 0
                    messageEntitySendStatusZero = (messageEntitySendStatus) == (0);
                    // read messageEntity?.sendStatus == 2
                    messageEntitySendStatusTwo = (messageEntitySendStatus) == (2);
            }
            // userRole is read for the role icon and may stay null; setUserRoleIcon receives it as
            // it is.
            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityGetUserRole = messageEntity.getUserRole();
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isPerformer)
                androidxDatabindingViewDataBindingSafeUnboxIsPerformer = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter)
                androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // safeUnbox turns a null flag into false, so a null showVipBadge hides the VIP icon.
        if ((dirtyFlags & 0x88L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge)
                safeUnboxShowVipBadge = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // safeUnbox maps a null level to 0, and 0 > -1 holds, so a null level passes this test
        // like level 0; only negative levels fail it.
        if ((dirtyFlags & 0xc2L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(level)
                safeUnboxLevel = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read androidx.databinding.ViewDataBinding.safeUnbox(level) > -1
                levelGreaterThanNeg1 = (safeUnboxLevel) > (-1);
            // Records the outcome as a local bit: 0x200 means the role check below must run, and
            // 0x100 means the container hides without that check.
            if((dirtyFlags & 0xc2L) != 0) {
                if(levelGreaterThanNeg1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // The level text is level.toString(), or null when level is null, even though
            // safeUnboxLevel is 0 in that case.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (level != null) {
                    // read level.toString()
                    androidxDatabindingViewDataBindingSafeUnboxShowVipBadgeJavaLangStringLevel = level.toString();
                }
            }
        }
        // Reads userRole again because the 0xb2 block skips it when only level (0x40) changed;
        // safeUnbox maps a null role to 0, which counts as not equal to 1.
        if ((dirtyFlags & 0x200L) != 0) {

            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityGetUserRole = messageEntity.getUserRole();
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(messageEntity.userRole) != 1
                messageEntityGetUserRoleEqual1False = (androidx.databinding.ViewDataBinding.safeUnbox(messageEntityGetUserRole)) != (1);
        }
        // Example: level 3 with userRole 1 passes 3 > -1, but role != 1 is false, so the container
        // hides; level 3 with userRole 2 shows it; level -1 hides it without reading the role.
        if ((dirtyFlags & 0xc2L) != 0) {

                // level > -1 ? messageEntity.userRole != 1 : false
                levelIconContainerVisible = ((levelGreaterThanNeg1) ? (messageEntityGetUserRoleEqual1False) : (false));
        }
        // sendStatus 0 shows the progress bar, 2 shows the error icon, and any other value hides
        // both.
        if ((dirtyFlags & 0x82L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntitySendStatusTwo);
            // The cover adapter receives the whole entity, which may be null.
            com.taldazo.venus.utils.BindingAdaptersKt.setMessageImageCover(this.imageCover, messageEntity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntitySendStatusZero);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, safeUnboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, androidxDatabindingViewDataBindingSafeUnboxShowVipBadgeJavaLangStringLevel);
        }
        if ((dirtyFlags & 0xb2L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityGetUserRole, androidxDatabindingViewDataBindingSafeUnboxIsPerformer, androidxDatabindingViewDataBindingSafeUnboxIsNewGifter);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, safeUnboxShowVipBadge);
        }
        // The included binding runs its own pending work last, on every pass, whichever bits were
        // set.
        executeBindingsOn(emojiLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
