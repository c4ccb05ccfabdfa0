/*
 * Binds one call-invite chat message row from six nullable variables: group-chat flag, performer
 * flag, message entity, VIP-badge flag, new-gifter flag and level. Each variable reaches a typed
 * setter, directly or through setVariable's numeric id. The setter sets its own bit in mDirtyFlags
 * and schedules a rebind. executeBindings then takes and clears the mask under the object lock,
 * recomputes only the expressions whose input bits are set, and writes the results to views
 * through adapter calls. Two derived conditions, level not negative and same person said again,
 * become extra local bits so later steps can test them like any input. invalidateAll sets only bit
 * 0x40, which every mask test includes, forcing a full pass.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemMessageCallInviteBindingImpl extends ItemMessageCallInviteBinding  {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, each mapped to its slot in the 17-entry
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 16 are filled by id lookup; the private constructor casts them alongside the
        // tagged slots 0 to 10.
        sViewsWithIds.put(R.id.messageTypeIcon, 11);
        sViewsWithIds.put(R.id.usernameLL, 12);
        sViewsWithIds.put(R.id.avatarBg, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.title, 14);
        sViewsWithIds.put(R.id.callTypeTV, 15);
        sViewsWithIds.put(R.id.clickToCall, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageCallInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 17-slot array; the private
        // constructor then hands the slots out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemMessageCallInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Tags are cleared only on the tagged views, slots 0 to 10, once mapping has used them;
        // the id-only views in slots 11 to 16 keep their tags.
        this.avatar.setTag(null);
        this.extraInfo.setTag(null);
        this.icSentError.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything stale so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x40 alone is enough, because each mask tested in executeBindings includes
        // that bit.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from a setter or from invalidateAll, until
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout. A value of the wrong type for a known id fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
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
        else if (25 == variableId) {
            setLevel((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter here keeps the same order: store the value, set its bit under the lock, notify
     * listeners with the same id setVariable maps to it, then schedule a rebind. Views change only
     * when executeBindings runs.
     */
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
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
        // Always false, since the binding was built with zero local observable fields and so has
        // no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setter that runs during this pass
        // sets a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isGroupChat = mIsGroupChat;
        java.lang.Boolean isPerformer = mIsPerformer;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        boolean isPerformerUnboxed = false;
        boolean isNewGifterUnboxed = false;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        java.lang.String messageEntityExtraInfo = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean messageEntitySendStatusError = false;
        boolean messageEntityExtraInfoNotEmpty = false;
        boolean messageEntitySendStatusSending = false;
        boolean messageEntitySamePersonSaidAgain = false;

        // 0x56 covers isPerformer, messageEntity, isNewGifter and the full-rebind bit, which are
        // the inputs of the role icon; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x56L) != 0) {

                // read boolean(isPerformer)
                isPerformerUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                // read boolean(isNewGifter)
                isNewGifterUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        if ((dirtyFlags & 0x57L) != 0) {

            // 0x44 means messageEntity changed or a full rebind. With a null entity the status
            // stays 0, so the progress bar is shown, the error icon hidden, and portrait and name
            // stay null.
            if ((dirtyFlags & 0x44L) != 0) {
                int messageEntitySendStatus = 0;

                if (messageEntity != null) {
                    // read messageEntity.portrait
                    messageEntityPortrait = messageEntity.getPortrait();
                    // read messageEntity.name
                    messageEntityName = messageEntity.getName();
                    // read messageEntity.sendStatus
                    messageEntitySendStatus = messageEntity.getSendStatus();
                    // read messageEntity.extraInfo
                    messageEntityExtraInfo = messageEntity.getExtraInfo();
                }

                // read messageEntity.sendStatus == 0
                messageEntitySendStatusSending = (messageEntitySendStatus) == (0);
                // read messageEntity.sendStatus == 2
                messageEntitySendStatusError = (messageEntitySendStatus) == (2);
                // read !messageEntity.extraInfo.empty
                messageEntityExtraInfoNotEmpty = !((messageEntityExtraInfo != null) ? messageEntityExtraInfo.isEmpty() : false);
            }
            // The role is read here for setUserRoleIcon; the 0x100 step reads it again when the
            // level container needs it.
            if ((dirtyFlags & 0x56L) != 0 && messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // The sameness result goes into the local mask as 0x400 (true) or 0x200 (false), so
            // isGroupChat is unboxed below only when it can change the avatar.
            if ((dirtyFlags & 0x45L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.samePersonSaidAgain
                    messageEntitySamePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
                }
                if (messageEntitySamePersonSaidAgain) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        boolean showVipBadgeUnboxed = false;
        // 0x48 means showVipBadge changed or a full rebind; a null badge flag unboxes to false.
        if ((dirtyFlags & 0x48L) != 0) {

                // read boolean(showVipBadge)
                showVipBadgeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        java.lang.String levelString = null;
        int levelUnboxed = 0;
        boolean levelNotNegative = false;
        // 0x64 means messageEntity, level or a full rebind, because container visibility depends
        // on both. A null level unboxes to 0, which counts as not negative and sets 0x100, while a
        // level of -1 sets 0x80 and leaves the container hidden.
        if ((dirtyFlags & 0x64L) != 0) {

                if ((dirtyFlags & 0x60L) != 0 && level != null) {
                    // read level.toString()
                    levelString = level.toString();
                }
                // read int(level)
                levelUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read int(level) > -1
                levelNotNegative = levelUnboxed > -1;
                if (levelNotNegative) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
        }
        boolean isGroupChatUnboxed = false;
        // Only set when samePersonSaidAgain was true, the one case where isGroupChat affects the
        // avatar.
        if ((dirtyFlags & 0x400L) != 0) {

                // read boolean(isGroupChat)
                isGroupChatUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isGroupChat);
        }
        boolean levelIconContainerVisible = false;
        // A null role unboxes to 0, so the container shows for every role except 1. For example,
        // level 5 with role 2 gives visible, and level 5 with role 1 gives hidden.
        if ((dirtyFlags & 0x100L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // read int(messageEntity.userRole) != 1
                levelIconContainerVisible = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        if ((dirtyFlags & 0x64L) == 0 || !levelNotNegative) {
                // the level icon is hidden unless int(level) > -1
                levelIconContainerVisible = false;
        }
        boolean avatarInvisible = false;
        // The avatar is hidden only for a repeated sender in a group chat. samePersonSaidAgain
        // true with isGroupChat null unboxes to false and keeps it shown.
        if ((dirtyFlags & 0x45L) != 0) {

                // read messageEntity.samePersonSaidAgain ? boolean(isGroupChat) : false
                avatarInvisible = (messageEntitySamePersonSaidAgain) ? (isGroupChatUnboxed) : false;
        }
        // samePersonSaidAgain is already computed when 0x44 is dirty, because any 0x44 bit also
        // passes the 0x45 test above. roleIcon and username both use it.
        if ((dirtyFlags & 0x44L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.extraInfo, messageEntityExtraInfoNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraInfo, messageEntityExtraInfo);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntitySendStatusError);
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.roleIcon, messageEntitySamePersonSaidAgain);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntitySendStatusSending);
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.username, messageEntitySamePersonSaidAgain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        // Runs when isGroupChat, messageEntity or a full rebind is dirty, so toggling the group
        // flag alone still updates the avatar.
        if ((dirtyFlags & 0x45L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.avatar, avatarInvisible);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        // setLevelIcon gets the unboxed value, so a null level arrives as 0 while the text view is
        // set to null.
        if ((dirtyFlags & 0x60L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelString);
        }
        // Role, performer and new-gifter are passed together, so any one of them changing redraws
        // the role icon.
        if ((dirtyFlags & 0x56L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerUnboxed, isNewGifterUnboxed);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isGroupChat
        flag 1 (0x2L): isPerformer
        flag 2 (0x4L): messageEntity
        flag 3 (0x8L): showVipBadge
        flag 4 (0x10L): isNewGifter
        flag 5 (0x20L): level
        flag 6 (0x40L): null
        flag 7 (0x80L): int(level) > -1 is false
        flag 8 (0x100L): int(level) > -1 is true
        flag 9 (0x200L): messageEntity.samePersonSaidAgain is false
        flag 10 (0x400L): messageEntity.samePersonSaidAgain is true
    flag mapping end*/
}
