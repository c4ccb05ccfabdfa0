/*
 * Binds a chat row for an image message in a live view, where the row shows the avatar, name,
 * level badge, role icon, VIP icon, image cover and send state. Setters store a value, set one
 * dirty bit and request a rebind. executeBindings later takes and clears the bits and refreshes
 * only the views whose inputs changed. Bit 0x80 is set by invalidateAll and is part of every mask,
 * so a full invalidate refreshes everything. The flag mapping at the end of the class lists the
 * bits.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public class ItemLiveMessageImageMeLayoutBindingImpl extends ItemLiveMessageImageMeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have resource ids but no binding expression, with their slots in the bindings
     * array. Here messageContainer goes to slot 11 and nicknameLL to slot 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.messageContainer, 11);
        sViewsWithIds.put(R.id.nicknameLL, 12);
    }

    /**
     * Root ConstraintLayout at slot 0. It gets no public field in the base binding, so it is kept
     * here only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessageImageMeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 13 slots: 0 is the root, 1 to 10
        // are the views tagged by the layout, and 11 and 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemLiveMessageImageMeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable field is tracked, which matches
        // onFieldChange always returning false. The slot indices passed here must match the order
        // the layout assigns its binding tags.
        super(bindingComponent, root, 0
                , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        );
        // Clears the tags that mapBindings used to locate the views, so later code can use the tag
        // slot for its own data.
        this.avatar.setTag(null);
        this.icSentError.setTag(null);
        this.imageCover.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // The dirty field starts as all ones, but invalidateAll replaces that with 0x80. The first
        // executeBindings then runs every block once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any pending single-variable bits are dropped,
            // because 0x80 already covers them in every mask.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set only by invalidateAll, means executeBindings has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids are the generated binding ids of the seven variables; each matches the id its
        // setter passes to notifyPropertyChanged. A value of the wrong type fails the cast with
        // ClassCastException. An unknown id returns false so the caller can tell the variable does
        // not belong to this layout.
        if (15 == variableId) {
            setIsGroupChat((Boolean) variable);
        } else if (22 == variableId) {
            setIsPerformer((Boolean) variable);
        } else if (11 == variableId) {
            setIsClearScreen((Boolean) variable);
        } else if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        } else if (41 == variableId) {
            setShowVipBadge((Boolean) variable);
        } else if (18 == variableId) {
            setIsNewGifter((Boolean) variable);
        } else if (25 == variableId) {
            setLevel((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsGroupChat(@Nullable Boolean IsGroupChat) {
        // Only stores the value. No expression in executeBindings reads isGroupChat, so no dirty
        // bit is set and no rebind is requested.
        this.mIsGroupChat = IsGroupChat;
    }

    @Override
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        // The bit is set under the same lock executeBindings uses to take and clear the flags. A
        // change made during a binding pass is kept for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // cause one pass.
        super.requestRebind();
    }

    @Override
    public void setIsClearScreen(@Nullable Boolean IsClearScreen) {
        this.mIsClearScreen = IsClearScreen;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; only the setters can mark the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags in one step under the lock. Setters called from here on mark
        // work for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isClearScreen = mIsClearScreen;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        boolean androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMIsPerformer = false;
        java.lang.String messageEntityPortrait = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLevelIntegerNegativeOne = false;
        int messageEntitySendStatus = 0;
        boolean messageEntitySendStatusEqualsStatusSendFail = false;
        boolean messageEntitySendStatusEqualsStatusSending = false;
        int safeUnboxIsClearScreen1AvatarAndroidDimenDimen36dpAvatarAndroidDimenDimen28dp = 0;
        java.lang.Integer messageEntityRole = null;
        boolean safeUnboxMessageEntityRoleNotOne = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = false;
        java.lang.String messageEntityName = null;
        float safeUnboxIsClearScreen1UsernameGetResourcesGetDimensionDimen16dpUsernameGetResourcesGetDimensionDimen13dp = 0;
        boolean safeUnboxShowVipBadge = false;
        java.lang.String levelToString = null;
        int safeUnboxLevel = 0;
        int safeUnboxIsClearScreen1AvatarAndroidDimenDimen12dpAvatarAndroidDimenDimen9dp = 0;
        int androidColorWhiteUsernameAndroidColorTextGrayColor2UsernameAndroidColorWhiteUsernameAndroidColorTextGrayColor2 = 0;
        int safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen18dpRoleIconGetResourcesGetDimensionDimen14dp = 0;
        int safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen22dpRoleIconGetResourcesGetDimensionDimen16dp = 0;

        // Mask 0xaa covers isPerformer, messageEntity, isNewGifter and invalidate, which are the
        // inputs to the role icon at the end. safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0xaaL) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(isPerformer)
            androidxDatabindingViewDataBindingSafeUnboxMIsPerformer = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            // read androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter)
            androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // Mask 0x8c covers isClearScreen and messageEntity. The avatar corner radius below is
        // recomputed when only the message changes, because setImageViewAvatarWithCorner needs
        // both the radius and the portrait.
        if ((dirtyFlags & 0x8cL) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen)
            androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0 = androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen);
            // Size and color values depend on isClearScreen alone. For example, true gives a 36dp
            // avatar, an 18dp role icon with 22dp margins, and 16sp gray text. False gives 28dp,
            // 14dp with 16dp margins, and 13sp white text.
            if ((dirtyFlags & 0x84L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen) ? @color/text_gray_color_2 : @color/white
                androidColorWhiteUsernameAndroidColorTextGrayColor2UsernameAndroidColorWhiteUsernameAndroidColorTextGrayColor2 = ((androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0) ? (getColorFromResource(username, R.color.text_gray_color_2)) : (getColorFromResource(username, R.color.white)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen) ? @dimen/dimen_36dp : @dimen/dimen_28dp
                safeUnboxIsClearScreen1AvatarAndroidDimenDimen36dpAvatarAndroidDimenDimen28dp = ((int) avatar.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0) ? (R.dimen.dimen_36dp) : (R.dimen.dimen_28dp)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen) ? @dimen/dimen_18dp : @dimen/dimen_14dp
                safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen18dpRoleIconGetResourcesGetDimensionDimen14dp = ((int) ((androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0) ? (roleIcon.getResources().getDimension(R.dimen.dimen_18dp)) : (roleIcon.getResources().getDimension(R.dimen.dimen_14dp))));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen) ? @dimen/dimen_22dp : @dimen/dimen_16dp
                safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen22dpRoleIconGetResourcesGetDimensionDimen16dp = ((int) roleIcon.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0) ? (R.dimen.dimen_22dp) : (R.dimen.dimen_16dp)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen) ? @dimen/dimen_16sp : @dimen/dimen_13sp
                safeUnboxIsClearScreen1UsernameGetResourcesGetDimensionDimen16dpUsernameGetResourcesGetDimensionDimen13dp = ((float) ((androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0) ? (username.getResources().getDimension(R.dimen.dimen_16sp)) : (username.getResources().getDimension(R.dimen.dimen_13sp))));
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen) ? @dimen/dimen_12dp : @dimen/dimen_9dp
            safeUnboxIsClearScreen1AvatarAndroidDimenDimen12dpAvatarAndroidDimenDimen9dp = ((int) avatar.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxMIsClearScreen0) ? (R.dimen.dimen_12dp) : (R.dimen.dimen_9dp)));
        }
        if ((dirtyFlags & 0x8cL) != 0) {


            // A null message leaves the portrait null, and that null is still passed to the avatar
            // adapter.
            if (messageEntity != null) {
                // read messageEntity.getPortrait()
                messageEntityPortrait = messageEntity.getPortrait();
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {


            // With a null message the status stays 0, which counts as sending. The progress bar is
            // then shown and the error icon hidden.
            if (messageEntity != null) {
                // read messageEntity.getName()
                messageEntityName = messageEntity.getName();
                // read messageEntity.getSendStatus()
                messageEntitySendStatus = messageEntity.getSendStatus();
            }
            // read messageEntity.getSendStatus() == 0
            messageEntitySendStatusEqualsStatusSending = messageEntitySendStatus == 0;
            // read messageEntity.getSendStatus() == 2
            messageEntitySendStatusEqualsStatusSendFail = messageEntitySendStatus == 2;
        }
        // Role is read here for the role icon. The same getter is read again at the level check
        // only when that branch is taken.
        if ((dirtyFlags & 0xaaL) != 0) {


            if (messageEntity != null) {
                // read messageEntity.getUserRole()
                messageEntityRole = messageEntity.getUserRole();
            }
        }
        // A null showVipBadge unboxes to false, so the VIP icon is hidden.
        if ((dirtyFlags & 0x90L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge)
            safeUnboxShowVipBadge = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        if ((dirtyFlags & 0xc8L) != 0) {


            // The text is built only when level itself or invalidate is dirty. A null level leaves
            // levelToString null, which clears levelTextView.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (level != null) {
                    // read level.toString()
                    levelToString = level.toString();
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(level)
            safeUnboxLevel = androidx.databinding.ViewDataBinding.safeUnbox(level);
            // read androidx.databinding.ViewDataBinding.safeUnbox(level) > -1
            androidxDatabindingViewDataBindingSafeUnboxLevelIntegerNegativeOne = (safeUnboxLevel) > (-1);
            // Records which branch of the level-and-role condition applies in the local flags: bit
            // 17 for level > -1 and bit 16 otherwise. Only bit 17 is tested, so the role lookup
            // runs only when the level passes.
            if((dirtyFlags & 0xc8L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLevelIntegerNegativeOne) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        if ((dirtyFlags & 0x20000L) != 0) {


            // Role must be different from 1 for the badge to show. A null role unboxes to 0 and
            // passes. For example, level 5 with role 1 hides the container, and level 5 with role
            // 0 shows it.
            if (messageEntity != null) {
                // read messageEntity.getUserRole()
                messageEntityRole = messageEntity.getUserRole();
            }
            // read !(androidx.databinding.ViewDataBinding.safeUnbox(messageEntity.getUserRole()) == 1)
            safeUnboxMessageEntityRoleNotOne = !(androidx.databinding.ViewDataBinding.safeUnbox(messageEntityRole) == 1);
        }
        // Folds the two checks into one value, the same as level > -1 && role != 1. A false level
        // check forces false without using the role result.
        if((dirtyFlags & 0xc8L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxLevelIntegerNegativeOne) {
                    androidxDatabindingViewDataBindingSafeUnboxLevelIntegerNegativeOne = safeUnboxMessageEntityRoleNotOne;
            }
            else {
                    androidxDatabindingViewDataBindingSafeUnboxLevelIntegerNegativeOne = false;
            }
        }
        // Applies the sizes computed from isClearScreen. The avatar and role icon get equal width
        // and height, and the role icon gets equal start and top margins.
        if ((dirtyFlags & 0x84L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.avatar, safeUnboxIsClearScreen1AvatarAndroidDimenDimen36dpAvatarAndroidDimenDimen28dp);

            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.avatar, safeUnboxIsClearScreen1AvatarAndroidDimenDimen36dpAvatarAndroidDimenDimen28dp);

            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.roleIcon, safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen18dpRoleIconGetResourcesGetDimensionDimen14dp);

            com.taldazo.venus.utils.BindingAdaptersKt.setStartMargin(this.roleIcon, safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen22dpRoleIconGetResourcesGetDimensionDimen16dp);

            com.taldazo.venus.utils.BindingAdaptersKt.setTopMargin(this.roleIcon, safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen22dpRoleIconGetResourcesGetDimensionDimen16dp);

            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.roleIcon, safeUnboxIsClearScreen1RoleIconGetResourcesGetDimensionDimen18dpRoleIconGetResourcesGetDimensionDimen14dp);
            this.username.setTextColor(androidColorWhiteUsernameAndroidColorTextGrayColor2UsernameAndroidColorWhiteUsernameAndroidColorTextGrayColor2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.username, safeUnboxIsClearScreen1UsernameGetResourcesGetDimensionDimen16dpUsernameGetResourcesGetDimensionDimen13dp);
        }
        // Radius is 12dp when the clear screen flag is set and 9dp otherwise.
        if ((dirtyFlags & 0x8cL) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatarWithCorner(this.avatar, messageEntityPortrait, safeUnboxIsClearScreen1AvatarAndroidDimenDimen12dpAvatarAndroidDimenDimen9dp);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // Status 2 shows the error icon and status 0 shows the progress bar. Any other status
            // hides both.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntitySendStatusEqualsStatusSendFail);

            com.taldazo.venus.utils.BindingAdaptersKt.setMessageImageCover(this.imageCover, messageEntity);

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntitySendStatusEqualsStatusSending);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        // Runs when level or messageEntity changes, because the visibility depends on the level
        // and on the message's role.
        if ((dirtyFlags & 0xc8L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, androidxDatabindingViewDataBindingSafeUnboxLevelIntegerNegativeOne);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Receives 0 when level is null, because it takes the unboxed value.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, safeUnboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if ((dirtyFlags & 0xaaL) != 0) {

            // Both Boolean flags reach the adapter unboxed, so null arrives as false. The role
            // itself is passed boxed and may be null.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityRole, androidxDatabindingViewDataBindingSafeUnboxMIsPerformer, androidxDatabindingViewDataBindingSafeUnboxIsNewGifter);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, safeUnboxShowVipBadge);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this before the first
     * pass. Bits 16 and 17 are set only on the local copy inside executeBindings.
     */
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
        flag 16 (0x10000L): level > -1 is false
        flag 17 (0x20000L): level > -1 is true
    flag mapping end*/
}
