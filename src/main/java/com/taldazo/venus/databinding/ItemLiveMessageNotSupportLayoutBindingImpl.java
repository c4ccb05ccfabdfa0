/*
 * Binds one live-chat message row to its views. All setters except setIsGroup store a value, set
 * one bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and updates only the views whose inputs changed. The clear-screen flag switches text colour,
 * text sizes, avatar size and role-icon size and margins between two resource sets; the message
 * entity supplies portrait, name and user role; and the level drives the level badge and whether
 * it is visible. The setters and executeBindings share mDirtyFlags under a lock on this object, so
 * a value set during a bind pass is applied on the next pass.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemLiveMessageNotSupportLayoutBindingImpl extends ItemLiveMessageNotSupportLayoutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, so mapBindings can still place
        // them in the bindings array; usernameLL lands at index 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.usernameLL, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessageNotSupportLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots, indices 0 to 9: the root at 0, the bound views at 1 to 8 and
        // usernameLL at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageNotSupportLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches onFieldChange always returning false;
        // each bindings slot is cast to the view type the superclass field expects.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tag that mapBindings used to find each view, so the tag is free again once
        // the view is held in a field.
        this.avatar.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageContent.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind; this replaces the all-ones initial
        // value of mDirtyFlags with the single 0x80 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the catch-all bit: every mask tested in executeBindings includes it,
                // apart from the locally set 0x20000, so an invalidated binding recomputes every
                // view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is pending; there are no included child bindings to ask as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable id is routed to its typed setter, and an unknown id returns false so
        // the caller knows the variable does not belong to this layout. A value of the wrong type
        // fails at the cast.
        if (14 == variableId) {
            setIsGroup((java.lang.Boolean) variable);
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

    @Override
    public void setIsGroup(@Nullable java.lang.Boolean IsGroup) {
        // Only stores the value. executeBindings never reads mIsGroup, and this setter sets no
        // dirty bit and requests no rebind.
        this.mIsGroup = IsGroup;
    }
    @Override
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        // Each remaining setter owns one dirty bit: isPerformer 0x2, isClearScreen 0x4,
        // messageEntity 0x8, showVipBadge 0x10, isNewGifter 0x20 and level 0x40.
        // notifyPropertyChanged uses the same id that setVariable routes.
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsClearScreen(@Nullable java.lang.Boolean IsClearScreen) {
        this.mIsClearScreen = IsClearScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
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
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered, so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so a setter that runs
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so that every step of this pass works on one consistent
        // set of inputs.
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isClearScreen = mIsClearScreen;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPerformer = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsClearScreen = false;
        int usernameQuantityColorWhiteUsernameQuantityColorTextGrayColor2 = 0;
        int avatarAndroidDimenDimen_28dpAvatarAndroidDimenDimen_36dp = 0;
        int roleIconAndroidDimenDimen_14dpRoleIconAndroidDimenDimen_18dp = 0;
        int roleIconAndroidDimenDimen_16dpRoleIconAndroidDimenDimen_22dp = 0;
        float usernameAndroidDimenDimen_16spUsernameAndroidDimenDimen_13sp = 0f;
        float messageContentAndroidDimenDimen_18spMessageContentAndroidDimenDimen_14sp = 0f;
        int avatarAndroidDimenDimen_9dpAvatarAndroidDimenDimen_12dp = 0;
        java.lang.String messageEntityGetPortrait = null;
        java.lang.String messageEntityGetName = null;
        java.lang.Integer messageEntityGetUserRole = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowVipBadge = false;
        java.lang.String levelTextViewAndroidStringLevelJavaLangObjectNull = null;
        int androidxDatabindingViewDataBindingSafeUnboxLevel = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxLevelGtNegative1 = false;
        boolean messageEntityGetUserRoleNotEqual1 = false;
        boolean levelIconContainerVisible = false;

        // Mask 0xaa covers performer, new gifter, entity and all, which are the inputs of the role
        // icon. safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0xaaL) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxIsPerformer = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                androidxDatabindingViewDataBindingSafeUnboxIsNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // Mask 0x8c covers clear screen, entity and all. The avatar needs both the corner radius,
        // which depends on clear screen, and the portrait, which comes from the entity.
        if ((dirtyFlags & 0x8cL) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxIsClearScreen = androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen);
            if((dirtyFlags & 0x84L) != 0) {
                // These high bits only record which branch was chosen; the values themselves are
                // computed directly below, and none of these bits is tested later.
                if(androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x8cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

            // With clear screen true the username is text_gray_color_2 at 16sp, the avatar is 36dp
            // square, the role icon is 18dp with 22dp margins and the content is 18sp. With false
            // or null the values are white, 13sp, 28dp, 14dp with 16dp margins and 14sp.
            if ((dirtyFlags & 0x84L) != 0) {
                    usernameQuantityColorWhiteUsernameQuantityColorTextGrayColor2 = ((androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) ? (getColorFromResource(username, R.color.text_gray_color_2)) : (getColorFromResource(username, R.color.white)));
                    avatarAndroidDimenDimen_28dpAvatarAndroidDimenDimen_36dp = ((int) avatar.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) ? (R.dimen.dimen_36dp) : (R.dimen.dimen_28dp)));
                    roleIconAndroidDimenDimen_14dpRoleIconAndroidDimenDimen_18dp = ((int) ((androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) ? (roleIcon.getResources().getDimension(R.dimen.dimen_18dp)) : (roleIcon.getResources().getDimension(R.dimen.dimen_14dp))));
                    roleIconAndroidDimenDimen_16dpRoleIconAndroidDimenDimen_22dp = ((int) roleIcon.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) ? (R.dimen.dimen_22dp) : (R.dimen.dimen_16dp)));
                    usernameAndroidDimenDimen_16spUsernameAndroidDimenDimen_13sp = ((androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) ? (username.getResources().getDimension(R.dimen.dimen_16sp)) : (username.getResources().getDimension(R.dimen.dimen_13sp)));
                    messageContentAndroidDimenDimen_18spMessageContentAndroidDimenDimen_14sp = messageContent.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) ? (R.dimen.dimen_18sp) : (R.dimen.dimen_14sp));
            }
                // The corner radius, 12dp with clear screen and 9dp without, sits outside the 0x84
                // check because the avatar call also runs when only the entity changed.
                avatarAndroidDimenDimen_9dpAvatarAndroidDimenDimen_12dp = ((int) avatar.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) ? (R.dimen.dimen_12dp) : (R.dimen.dimen_9dp)));
        }
        // Entity getters are read only for the masks that need them; a null entity leaves the
        // portrait, name and role null.
        if ((dirtyFlags & 0xaeL) != 0) {
            if ((dirtyFlags & 0x8cL) != 0) {
                if (messageEntity != null) {
                    messageEntityGetPortrait = messageEntity.getPortrait();
                }
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (messageEntity != null) {
                    messageEntityGetName = messageEntity.getName();
                }
            }
            if ((dirtyFlags & 0xaaL) != 0) {
                if (messageEntity != null) {
                    messageEntityGetUserRole = messageEntity.getUserRole();
                }
            }
        }
        if ((dirtyFlags & 0x90L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxShowVipBadge = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The level text changes only with the level (0xc0); a null level gives null text.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (level != null) {
                    levelTextViewAndroidStringLevelJavaLangObjectNull = level.toString();
                }
            }
                // safeUnbox maps a null level to 0, so a missing level counts as greater than -1.
                androidxDatabindingViewDataBindingSafeUnboxLevel = androidx.databinding.ViewDataBinding.safeUnbox(level);
                androidxDatabindingViewDataBindingSafeUnboxLevelGtNegative1 = (androidxDatabindingViewDataBindingSafeUnboxLevel) > (-1);
            if((dirtyFlags & 0xc8L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLevelGtNegative1) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // Bit 0x20000 is set only when the level is above -1. The role is read again here because
        // mask 0xaa may be clear, for example when only the level changed.
        if ((dirtyFlags & 0x20000L) != 0) {
                if (messageEntity != null) {
                    messageEntityGetUserRole = messageEntity.getUserRole();
                }
                // the level badge is hidden for user role 1
                messageEntityGetUserRoleNotEqual1 = (androidx.databinding.ViewDataBinding.safeUnbox(messageEntityGetUserRole)) != (1);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                // The badge shows only when the level is above -1 and the role is not 1. For
                // example, level 5 with role 2 is visible, level -1 is hidden whatever the role,
                // and level 3 with role 1 is hidden. A null entity gives role 0, so the badge is
                // visible.
                levelIconContainerVisible = ((androidxDatabindingViewDataBindingSafeUnboxLevelGtNegative1) ? (messageEntityGetUserRoleNotEqual1) : (false));
        }

        // The apply phase repeats the masks of the compute phase, so a view is touched only when
        // one of its inputs was marked dirty.
        if ((dirtyFlags & 0x84L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.avatar, avatarAndroidDimenDimen_28dpAvatarAndroidDimenDimen_36dp);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.avatar, avatarAndroidDimenDimen_28dpAvatarAndroidDimenDimen_36dp);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.messageContent, messageContentAndroidDimenDimen_18spMessageContentAndroidDimenDimen_14sp);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.roleIcon, roleIconAndroidDimenDimen_14dpRoleIconAndroidDimenDimen_18dp);
            com.taldazo.venus.utils.BindingAdaptersKt.setStartMargin(this.roleIcon, roleIconAndroidDimenDimen_16dpRoleIconAndroidDimenDimen_22dp);
            com.taldazo.venus.utils.BindingAdaptersKt.setTopMargin(this.roleIcon, roleIconAndroidDimenDimen_16dpRoleIconAndroidDimenDimen_22dp);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.roleIcon, roleIconAndroidDimenDimen_14dpRoleIconAndroidDimenDimen_18dp);
            this.username.setTextColor(usernameQuantityColorWhiteUsernameQuantityColorTextGrayColor2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.username, usernameAndroidDimenDimen_16spUsernameAndroidDimenDimen_13sp);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            // The portrait and the corner radius are applied together, so either a new entity or a
            // clear-screen change reloads the avatar.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatarWithCorner(this.avatar, messageEntityGetPortrait, avatarAndroidDimenDimen_9dpAvatarAndroidDimenDimen_12dp);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, androidxDatabindingViewDataBindingSafeUnboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelTextViewAndroidStringLevelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xaaL) != 0) {
            // The role may be null here when the entity is null; the performer and new-gifter
            // flags arrive already unboxed, with null as false.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityGetUserRole, androidxDatabindingViewDataBindingSafeUnboxIsPerformer, androidxDatabindingViewDataBindingSafeUnboxIsNewGifter);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityGetName);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, androidxDatabindingViewDataBindingSafeUnboxShowVipBadge);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll call replaces this with 0x80 before
     * any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
