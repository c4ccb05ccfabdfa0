/*
 * Binds one chat-message row to seven variables: a message entity, plus flags for group chat,
 * performer, new gifter, clear-screen mode and VIP badge, and the sender's level. Each setter
 * stores its value, ORs its own bit into mDirtyFlags under the instance lock and calls
 * requestRebind. executeBindings later takes those bits, clears them, and rewrites only the views
 * whose inputs changed. invalidateAll sets bit 0x80, which is in every mask over the stored bits,
 * so the pass the constructor schedules binds every view.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * The view fields such as avatar, and the m-prefixed variable fields, are inherited from the
 * superclass; this class only fills and reads them.
 */
public class ItemLiveMessageMeLayoutBindingImpl extends ItemLiveMessageMeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing to resolve through includes.
        sIncludes = null;
        // These three views have ids but no binding expressions; mapping them to slots 12 to 14
        // makes mapBindings place them in the array too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space_usernameLL_avatar, 12);
        sViewsWithIds.put(R.id.usernameLL, 13);
        sViewsWithIds.put(R.id.space_level_messageRL, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemLiveMessageMeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: slots 0 to 11 hold the views cleared of tags
        // below, and slots 12 to 14 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageMeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no bound variable is observed here, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.avatar.setTag(null);
        this.extraInfo.setTag(null);
        this.icSentError.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        // Slot 0 is the root layout; it is not passed to the superclass, so it is kept in this
        // class's own field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageContent.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass, which binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x80 alone already selects every update branch in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        // The ids match those passed to notifyPropertyChanged in the setters. An unknown id
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
        if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
        }
        else if (11 == variableId) {
            setIsClearScreen((java.lang.Boolean) variable);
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
     * All seven setters follow one pattern: store the value, set its bit (0x1 group chat, 0x2
     * performer, 0x4 clear screen, 0x8 entity, 0x10 VIP badge, 0x20 new gifter, 0x40 level),
     * notify listeners and schedule a rebind. The views change only when executeBindings runs.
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
    public void setIsClearScreen(@Nullable java.lang.Boolean IsClearScreen) {
        this.mIsClearScreen = IsClearScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // marks a bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so the whole pass works from one consistent snapshot.
        java.lang.Boolean isGroupChat = mIsGroupChat;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isClearScreen = mIsClearScreen;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        boolean isPerformerUnboxed = false;
        boolean isNewGifterUnboxed = false;
        // 0xaa covers performer, new gifter, entity and the full pass, which are the inputs of
        // setUserRoleIcon at the end. safeUnbox turns a null flag into false.
        if ((dirtyFlags & 0xaaL) != 0) {
                // read isPerformer, isNewGifter
                isPerformerUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                isNewGifterUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        float messageContentTextSize = 0;
        int usernameTextColor = 0;
        int avatarSize = 0;
        int roleIconSize = 0;
        float usernameTextSize = 0;
        int roleIconMargin = 0;
        int avatarCorner = 0;
        // 0x8c adds the entity bit to clear screen, because the avatar corner computed here is
        // passed along with the portrait.
        if ((dirtyFlags & 0x8cL) != 0) {
            // read isClearScreen
            boolean isClearScreenUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen);
            if((dirtyFlags & 0x84L) != 0) {
                if(isClearScreenUnboxed) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x8cL) != 0) {
                dirtyFlags |= isClearScreenUnboxed ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0x84L) != 0) {
                // Example: with clear screen true, the avatar uses dimen_36dp, the role icon
                // dimen_18dp with dimen_22dp margins, the username dimen_16sp in text_gray_color_2
                // and the content dimen_18sp. With false, these are dimen_28dp, dimen_14dp,
                // dimen_16dp, dimen_13sp in white and dimen_14sp.
                usernameTextColor = getColorFromResource(username, isClearScreenUnboxed ? R.color.text_gray_color_2 : R.color.white);
                avatarSize = (int) avatar.getResources().getDimension(isClearScreenUnboxed ? R.dimen.dimen_36dp : R.dimen.dimen_28dp);
                roleIconSize = (int) roleIcon.getResources().getDimension(isClearScreenUnboxed ? R.dimen.dimen_18dp : R.dimen.dimen_14dp);
                roleIconMargin = (int) (isClearScreenUnboxed ? roleIcon.getResources().getDimension(R.dimen.dimen_22dp) : roleIcon.getResources().getDimension(R.dimen.dimen_16dp));
                usernameTextSize = username.getResources().getDimension(isClearScreenUnboxed ? R.dimen.dimen_16sp : R.dimen.dimen_13sp);
                messageContentTextSize = isClearScreenUnboxed ? messageContent.getResources().getDimension(R.dimen.dimen_18sp) : messageContent.getResources().getDimension(R.dimen.dimen_14sp);
            }
            // Computed outside the 0x84 block, because the avatar call at the end also runs when
            // only the entity changed and needs the corner too.
            avatarCorner = (int) avatar.getResources().getDimension(isClearScreenUnboxed ? R.dimen.dimen_12dp : R.dimen.dimen_9dp);
        }
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        java.lang.String messageEntityExtraInfo = null;
        java.lang.String messageEntityContent = null;
        boolean messageEntitySendStatusEqual0 = false;
        boolean messageEntitySendStatusEqual2 = false;
        boolean extraInfoVisible = false;
        boolean messageEntitySamePersonSaidAgain = false;
        java.lang.Integer messageEntityUserRole = null;
        // 0xaf is the union of the masks tested inside, so the entity is read only if some
        // consumer is dirty.
        if ((dirtyFlags & 0xafL) != 0) {
            if ((dirtyFlags & 0x8cL) != 0 && messageEntity != null) {
                // read messageEntity.portrait
                messageEntityPortrait = messageEntity.getPortrait();
            }
            if ((dirtyFlags & 0x88L) != 0) {
                int messageEntitySendStatus = 0;
                if (messageEntity != null) {
                    messageEntityName = messageEntity.getName();
                    messageEntitySendStatus = messageEntity.getSendStatus();
                    messageEntityExtraInfo = messageEntity.getExtraInfo();
                    messageEntityContent = messageEntity.getContent();
                }
                // Status 0 shows the progress bar and status 2 shows the error icon; any other
                // status hides both. A null entity leaves the status at 0, so the progress bar
                // shows.
                messageEntitySendStatusEqual0 = messageEntitySendStatus == 0;
                messageEntitySendStatusEqual2 = messageEntitySendStatus == 2;
                // read !messageEntity.extraInfo.isEmpty()
                extraInfoVisible = !(messageEntityExtraInfo != null ? messageEntityExtraInfo.isEmpty() : false);
            }
            if ((dirtyFlags & 0xaaL) != 0 && messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // 0x89 adds the group-chat bit, because avatar visibility depends on both values. Bit
            // 0x2000000 records a repeated sender, so isGroupChat is unboxed only when it can
            // matter.
            if ((dirtyFlags & 0x89L) != 0) {
                if (messageEntity != null) {
                    // read messageEntity.samePersonSaidAgain
                    messageEntitySamePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
                }
                if(messageEntitySamePersonSaidAgain) {
                        dirtyFlags |= 0x2000000L;
                } else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        boolean showVipBadgeUnboxed = false;
        if ((dirtyFlags & 0x90L) != 0) {
                showVipBadgeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        java.lang.String levelString = null;
        int levelUnboxed = 0;
        boolean levelNonNegative = false;
        // 0xc8 includes the entity bit, because container visibility also depends on the user
        // role.
        if ((dirtyFlags & 0xc8L) != 0) {
            if ((dirtyFlags & 0xc0L) != 0 && level != null) {
                levelString = level.toString();
            }
            // A null level unboxes to 0, which passes the > -1 test, while levelString stays null.
            levelUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(level);
            levelNonNegative = levelUnboxed > -1;
            if(levelNonNegative) {
                    dirtyFlags |= 0x20000L;
            } else {
                    dirtyFlags |= 0x10000L;
            }
        }
        boolean isGroupChatUnboxed = false;
        if ((dirtyFlags & 0x2000000L) != 0) {
                isGroupChatUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isGroupChat);
        }
        boolean levelContainerVisible = false;
        if ((dirtyFlags & 0x20000L) != 0) {
                if (messageEntity != null) {
                    // Re-reads the role because the 0xaa branch may have been skipped; for
                    // example, after only setLevel, the flags are 0x40.
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // read messageEntity.userRole != 1
                levelContainerVisible = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        // Forces hidden when the level is negative. Example: level -3 gives false even for a role
        // other than 1.
        if ((dirtyFlags & 0xc8L) == 0 || !levelNonNegative) {
                levelContainerVisible = false;
        }
        // the avatar of a repeated sender is hidden only in group chats
        boolean avatarInvisible = false;
        if ((dirtyFlags & 0x89L) != 0) {
                avatarInvisible = messageEntitySamePersonSaidAgain ? isGroupChatUnboxed : false;
        }
        if ((dirtyFlags & 0x89L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.avatar, avatarInvisible);
        }
        // Size, margin and colour changes apply only on a clear-screen change or a full pass.
        if ((dirtyFlags & 0x84L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.avatar, avatarSize);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.avatar, avatarSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.messageContent, messageContentTextSize);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.roleIcon, roleIconSize);
            com.taldazo.venus.utils.BindingAdaptersKt.setStartMargin(this.roleIcon, roleIconMargin);
            com.taldazo.venus.utils.BindingAdaptersKt.setTopMargin(this.roleIcon, roleIconMargin);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.roleIcon, roleIconSize);
            this.username.setTextColor(usernameTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.username, usernameTextSize);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            // The portrait is null when the entity is null; the adapter gets that null together
            // with the corner.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatarWithCorner(this.avatar, messageEntityPortrait, avatarCorner);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.extraInfo, extraInfoVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraInfo, messageEntityExtraInfo);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntitySendStatusEqual2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageContent, messageEntityContent);
            // The role icon and username are hidden for a repeated sender in any chat, while the
            // avatar also needs group chat.
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.roleIcon, messageEntitySamePersonSaidAgain);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntitySendStatusEqual0);
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.username, messageEntitySamePersonSaidAgain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelContainerVisible);
        }
        // Icon and text follow only the level bit (0xc0); an entity change alone leaves them as
        // they are.
        if ((dirtyFlags & 0xc0L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelString);
        }
        if ((dirtyFlags & 0xaaL) != 0) {
            // Reached on a performer, new-gifter, entity or full-pass change, so the role,
            // performer and new-gifter values it uses were all read above.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerUnboxed, isNewGifterUnboxed);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
