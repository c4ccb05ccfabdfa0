/*
 * Drives the GIF chat row from seven inputs held in the base class through one long mDirtyFlags
 * word: bits 0x1 to 0x40 mark each input, 0x80 marks a full refresh, and higher bits are set only
 * on a local copy inside executeBindings to record which side of a condition was taken. Setters
 * store the value, set their bit under synchronized(this), notify listeners and request a rebind,
 * except setIsGroupChat, which only stores. executeBindings snapshots and clears the flags,
 * computes each derived value only when one of its inputs is dirty, then writes only to views
 * whose masks match. isClearScreen picks sizes and colours, level and userRole decide badge
 * visibility, and sendStatus picks the spinner or error icon.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemLiveMessageGifLayoutBindingImpl extends ItemLiveMessageGifLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no bound expressions; mapBindings places them in slots 11 and 12 of
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nicknameLL, 11);
        sViewsWithIds.put(R.id.messageContainer, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessageGifLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: 0 is the root ConstraintLayout, 1 to 10 are the views with bound
        // expressions, 11 and 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageGifLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base constructor's order, e.g. slot 8 becomes gifImageView and slot 11
        // becomes nicknameLL.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[1]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Tags are cleared on the ten bound views and the root, not on messageContainer or
        // nicknameLL, which were matched by id.
        this.avatar.setTag(null);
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask tested in executeBindings, so a full refresh recomputes
            // and writes every bound view.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including bits from setters called since the
            // last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the seven ids below return true; a value of the wrong type throws
        // ClassCastException at its cast.
        boolean variableSet = true;
        // isGroupChat
        if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
        }
        // isPerformer
        else if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
        }
        // isClearScreen
        else if (11 == variableId) {
            setIsClearScreen((java.lang.Boolean) variable);
        }
        // messageEntity
        else if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        // showVipBadge
        else if (41 == variableId) {
            setShowVipBadge((java.lang.Boolean) variable);
        }
        // isNewGifter
        else if (18 == variableId) {
            setIsNewGifter((java.lang.Boolean) variable);
        }
        // level
        else if (25 == variableId) {
            setLevel((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGroupChat(@Nullable Boolean IsGroupChat) {
        // Unlike the other setters this only stores the value: no dirty bit, notification or
        // rebind request.
        this.mIsGroupChat = IsGroupChat;
    }
    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            // Bit 0x8 lies in the masks for portrait, name, send status, GIF, role icon and,
            // through 0xc8, the level container's role check.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Bit 0x40 lies only in masks 0xc8 and 0xc0, so a level change rewrites the level
            // icon, level text and container visibility only.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            // isPerformer (0x2) and isNewGifter (0x20) share mask 0xaa, so either change redraws
            // only the role icon.
            mDirtyFlags |= 0x2L;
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
    @Override
    public void setIsClearScreen(@Nullable Boolean IsClearScreen) {
        this.mIsClearScreen = IsClearScreen;
        synchronized(this) {
            // Bit 0x4 lies in masks 0x84 and 0x8c, covering every size, colour, margin and the
            // avatar corner.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            // Bit 0x10 lies only in mask 0x90, so only the VIP icon's visibility is rewritten.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // After the swap, the |= steps below change only the local copy, never the shared
            // word.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults stay false, 0 or null when their mask does not match; each view write is
        // guarded by that same mask, so they are never applied.
        java.lang.Boolean isPerformer = mIsPerformer;
        boolean isPerformer1 = false;
        java.lang.Boolean isClearScreen = mIsClearScreen;
        boolean isClearScreen1 = false;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        boolean showVipBadge1 = false;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        boolean isNewGifter1 = false;
        java.lang.Integer level = mLevel;
        int level1 = 0;
        int avatarSize = 0;
        int avatarCorner = 0;
        int nicknameTextColor = 0;
        float nicknameTextSize = 0;
        int roleIconSize = 0;
        int roleIconMargin = 0;
        java.lang.String messageEntityGetPortrait = null;
        java.lang.String messageEntityGetName = null;
        boolean messageEntitySamePersonSaidAgain = false;
        boolean messageEntitySendFailed = false;
        boolean messageEntitySending = false;
        java.lang.Integer messageEntityGetUserRole = null;
        java.lang.String levelText = null;
        boolean levelVisible = false;
        boolean userRoleNotOne = false;
        boolean levelIconContainerVisible = false;

        if ((dirtyFlags & 0xaaL) != 0) {
                // read safeUnbox(isPerformer)
                isPerformer1 = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                // read safeUnbox(isNewGifter)
                isNewGifter1 = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
                // read safeUnbox(isClearScreen)
                isClearScreen1 = androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen);
                if ((dirtyFlags & 0x84L) != 0) {
                    // These bits mark which side of the isClearScreen choice was taken; they sit
                    // above 0x80 on the local copy only.
                    if (isClearScreen1) {
                            dirtyFlags |= 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x8cL) != 0) {
                    if (isClearScreen1) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x84L) != 0) {
                    // read isClearScreen ? @dimen/dimen_36dp : @dimen/dimen_28dp
                    avatarSize = ((int)(((isClearScreen1) ? avatar.getResources().getDimension(R.dimen.dimen_36dp) : avatar.getResources().getDimension(R.dimen.dimen_28dp))));
                    // read isClearScreen ? @color/text_gray_color_2 : @color/white
                    nicknameTextColor = getColorFromResource(nickname, ((isClearScreen1) ? R.color.text_gray_color_2 : R.color.white));
                    // read isClearScreen ? @dimen/dimen_16sp : @dimen/dimen_13sp
                    nicknameTextSize = ((isClearScreen1) ? nickname.getResources().getDimension(R.dimen.dimen_16sp) : nickname.getResources().getDimension(R.dimen.dimen_13sp));
                    // read isClearScreen ? @dimen/dimen_18dp : @dimen/dimen_14dp
                    roleIconSize = ((int)(roleIcon.getResources().getDimension(((isClearScreen1) ? R.dimen.dimen_18dp : R.dimen.dimen_14dp))));
                    // read isClearScreen ? @dimen/dimen_22dp : @dimen/dimen_16dp
                    roleIconMargin = ((int)(((isClearScreen1) ? roleIcon.getResources().getDimension(R.dimen.dimen_22dp) : roleIcon.getResources().getDimension(R.dimen.dimen_16dp))));
                }
                // read isClearScreen ? @dimen/dimen_12dp : @dimen/dimen_9dp
                avatarCorner = ((int)(avatar.getResources().getDimension(((isClearScreen1) ? R.dimen.dimen_12dp : R.dimen.dimen_9dp))));
        }
        if ((dirtyFlags & 0xaeL) != 0) {

                if ((dirtyFlags & 0x8cL) != 0) {
                // A null entity leaves the portrait null, and it is passed to the avatar loader as
                // null.
                if (messageEntity != null) {
                    // read messageEntity.portrait
                    messageEntityGetPortrait = messageEntity.getPortrait();
                }
            }
                if ((dirtyFlags & 0x88L) != 0) {
                // With a null entity sendStatus stays 0, so the spinner shows and the error icon
                // does not; status 2 shows only the error icon; any other status shows neither.
                int messageEntitySendStatus = 0;
                if (messageEntity != null) {
                    // read messageEntity.name
                    messageEntityGetName = messageEntity.getName();
                    // read messageEntity.sendStatus
                    messageEntitySendStatus = messageEntity.getSendStatus();
                    // read messageEntity.samePersonSaidAgain
                    messageEntitySamePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
                }
                // send status 0: sending, 2: failed
                messageEntitySending = messageEntitySendStatus == 0;
                messageEntitySendFailed = messageEntitySendStatus == 2;
            }
                if ((dirtyFlags & 0xaaL) != 0) {
                // userRole is read here for the role icon and again below for the level badge,
                // since either path can run without the other.
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityGetUserRole = messageEntity.getUserRole();
                }
            }
        }
        if ((dirtyFlags & 0x90L) != 0) {
                // read safeUnbox(showVipBadge)
                showVipBadge1 = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // Example: level 5 gives text "5" and levelVisible true; level -1 gives false; null
        // unboxes to 0, so it counts as visible while levelText stays null.
        if ((dirtyFlags & 0xc8L) != 0) {
                if ((dirtyFlags & 0xc0L) != 0) {
                if (level != null) {
                    // read level.toString()
                    levelText = level.toString();
                }
            }

                // read safeUnbox(level)
                level1 = androidx.databinding.ViewDataBinding.safeUnbox(level);
                levelVisible = level1 > -1;
                if ((dirtyFlags & 0xc8L) != 0) {
                if (levelVisible) {
                        // 0x80000 marks the visible side, so the userRole check below runs only
                        // when the level passes; otherwise userRoleNotOne stays false.
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityGetUserRole = messageEntity.getUserRole();
                }
                // read safeUnbox(userRole) != 1
                userRoleNotOne = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityGetUserRole) != 1;
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                // read safeUnbox(level) > -1 && safeUnbox(userRole) != 1
                levelIconContainerVisible = levelVisible && userRoleNotOne;
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // The avatar is square: one size goes to both height and width, and the role icon
            // likewise gets one size and one value for both margins.
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.avatar, avatarSize);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.avatar, avatarSize);
            this.nickname.setTextColor(nicknameTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.nickname, nicknameTextSize);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.roleIcon, roleIconSize);
            com.taldazo.venus.utils.BindingAdaptersKt.setStartMargin(this.roleIcon, roleIconMargin);
            com.taldazo.venus.utils.BindingAdaptersKt.setTopMargin(this.roleIcon, roleIconMargin);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.roleIcon, roleIconSize);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            // The avatar reloads when the entity or isClearScreen changes, since the portrait and
            // corner both feed it.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatarWithCorner(this.avatar, messageEntityGetPortrait, avatarCorner);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // The nickname is hidden when samePersonSaidAgain is true, yet its text is still set,
            // so the name stays current if it is shown again.
            com.taldazo.venus.utils.BindingAdaptersKt.setVideoGif(this.gifImageView, messageEntity);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntitySendFailed);
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.nickname, messageEntitySamePersonSaidAgain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityGetName);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntitySending);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Shares mask 0xc8 with the level computation, so entity changes also re-evaluate the
            // role part of this visibility.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // levelIconView gets the unboxed level, 0 for null, while levelTextView gets null text
            // in that case.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, level1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelText);
        }
        if ((dirtyFlags & 0xaaL) != 0) {

            // Receives the userRole, which may be null, together with the two unboxed flags.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityGetUserRole, isPerformer1, isNewGifter1);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadge1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isGroupChat
        flag 1 (0x2L): isPerformer
        flag 2 (0x4L): isClearScreen
        flag 3 (0x8L): messageEntity
        flag 4 (0x10L): showVipBadge
        flag 5 (0x20L): isNewGifter
        flag 6 (0x40L): level
        flag 7 (0x80L): null
    flag mapping end*/
}
