/*
 * Binds one live-chat prompt row. Eight of the setters store a value, set a bit in mDirtyFlags and
 * request a rebind; executeBindings later takes a snapshot of those bits and updates only the
 * views whose inputs changed. Bits 0x2 through 0x100 stand for isPerformer, isClearScreen,
 * messageEntity, highlight, contentStr, showVipBadge, isNewGifter and level. Bit 0x200 is set by
 * invalidateAll and is part of every test mask, so a full pass touches every view. The
 * clear-screen flag switches sizes, colours and corner radius between two sets of dimensions,
 * highlight picks the container background, and level together with the user role decides the
 * level badge. Setters, invalidateAll, hasPendingBindings and executeBindings touch mDirtyFlags
 * only while holding the object's monitor.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

/**
 * Each bindable value arrives through setVariable or its own setter, and reaches the views only
 * during executeBindings, which the binding runtime schedules after requestRebind.
 */
public class ItemLiveMessageLivePromptLayoutBindingImpl extends ItemLiveMessageLivePromptLayoutBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array that mapBindings fills; here those
        // slots are 10, 11 and 12.
        sViewsWithIds = new android.util.SparseIntArray();
        // This entry is keyed by a raw numeric id rather than an R.id field, but it still lands in
        // slot 10, the RelativeLayout that is passed to the superclass.
        sViewsWithIds.put(2131363136, 10);
        sViewsWithIds.put(R.id.usernameLL, 11);
        sViewsWithIds.put(R.id.messageIcon, 12);
    }
    /**
     * The root ConstraintLayout, taken from slot 0; it is held here and not among the superclass
     * view fields.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessageLivePromptLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy into a 13-element array, indices 0 to 12, which
        // the private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageLivePromptLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local observable fields, so there is nothing for onFieldChange to track; the
        // array positions must match the superclass parameter order exactly.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clearing the tags removes the markers used for binding lookup, so the views carry no
        // leftover tag once bound.
        this.avatar.setTag(null);
        this.content.setTag(null);
        this.giftMessageContainer.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so the all-ones starting value of mDirtyFlags is replaced by
        // 0x200 alone; every mask in executeBindings includes 0x200, so the next pass still
        // rebinds every view.
        synchronized(this) {
                mDirtyFlags = 0x200L;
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
            setMessageEntity((MessageEntityWithUser) variable);
        }
        else if (9 == variableId) {
            setHighlight((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setContentStr((java.lang.String) variable);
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
        this.mIsGroup = IsGroup;
    }
    @Override
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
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
    public void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setHighlight(@Nullable java.lang.Integer Highlight) {
        this.mHighlight = Highlight;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setContentStr(@Nullable java.lang.String ContentStr) {
        this.mContentStr = ContentStr;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every branch works from one consistent set of
        // values.
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isClearScreen = mIsClearScreen;
        MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Integer highlight = mHighlight;
        java.lang.String contentStr = mContentStr;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        boolean isPerformerBoolean = false;
        boolean isHighlightBoolean = false;
        boolean levelIconContainerVisible = false;
        java.lang.String messageEntityGetPortrait = null;
        int avatarAndroidDimenDimen_36dp = 0;
        boolean isClearScreenBoolean = false;
        java.lang.String messageEntityGetName = null;
        java.lang.String stringValueOfLevel = null;
        boolean showVipBadgeBoolean = false;
        float usernameAndroidDimenDimen_16sp = 0;
        boolean isNewGifterBoolean = false;
        int dimensionRoleIcon = 0;
        java.lang.Integer messageEntityGetUserRole = null;
        boolean levelVInt = false;
        int androidxAppcompatContentResResourcesGetColor = 0;
        android.graphics.drawable.Drawable giftMessageContainerAndroidDrawableBgLiveMessageGiftPromptHighlightGiftMessageContainerAndroidDrawableBgLiveMessageGiftPrompt = null;
        int levelInt = 0;
        int roleIconIntLevelIcon = 0;
        int messageEntityUserRoleInt = 0;
        boolean userRoleIsNotOne = false;

        // safeUnbox turns a null Boolean into false, so an unset performer or new-gifter flag
        // renders as false.
        if ((dirtyFlags & 0x28aL) != 0) {
                isPerformerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                isNewGifterBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        if ((dirtyFlags & 0x20cL) != 0) {
                // A null clear-screen value leaves the default false, which gives the compact
                // sizes.
                if (isClearScreen != null) {
                    // read isClearScreen
                    isClearScreenBoolean = isClearScreen;
                }
            // The branch bits record which side of the clear-screen choice was taken, in the local
            // snapshot only; mDirtyFlags has already been cleared.
            if((dirtyFlags & 0x204L) != 0) {
                if(isClearScreenBoolean) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x20cL) != 0) {
                if(isClearScreenBoolean) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }

            if((dirtyFlags & 0x204L) != 0) {
                // Worked case: clear screen true gives gray 16sp username text, a 36dp square
                // avatar and an 18dp role icon with 22dp start and top margins; false gives white
                // 13sp text, a 28dp avatar, a 14dp icon and 16dp margins.
                androidxAppcompatContentResResourcesGetColor = getColorFromResource(username, isClearScreenBoolean ? com.taldazo.venus.R.color.text_gray_color_2 : com.taldazo.venus.R.color.white);
                avatarAndroidDimenDimen_36dp = ((int) avatar.getResources().getDimension(isClearScreenBoolean ? com.taldazo.venus.R.dimen.dimen_36dp : com.taldazo.venus.R.dimen.dimen_28dp));
                // getDimension returns pixels as a float, and the int cast drops the fraction.
                dimensionRoleIcon = ((int) (isClearScreenBoolean ? roleIcon.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_18dp) : roleIcon.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_14dp)));
                roleIconIntLevelIcon = ((int) roleIcon.getResources().getDimension(isClearScreenBoolean ? com.taldazo.venus.R.dimen.dimen_22dp : com.taldazo.venus.R.dimen.dimen_16dp));
                // This stays a float in pixels; TextViewBindingAdapter.setTextSize applies it as a
                // pixel size.
                usernameAndroidDimenDimen_16sp = isClearScreenBoolean ? username.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_16sp) : username.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_13sp);
            }
        }
        // Each entity field is read under its own mask, so it is fetched only when a view that
        // uses it will be rebound; a null entity leaves all three values null.
        if ((dirtyFlags & 0x28eL) != 0) {

            // The portrait is also read when only clear screen changes, because the avatar call
            // below passes it together with the clear-screen corner radius.
            if ((dirtyFlags & 0x20cL) != 0) {
                if (messageEntity != null) {
                    // read messageEntity.portrait
                    messageEntityGetPortrait = messageEntity.getPortrait();
                }
            }
            if ((dirtyFlags & 0x208L) != 0) {
                if (messageEntity != null) {
                    // read messageEntity.name
                    messageEntityGetName = messageEntity.getName();
                }
            }
            // The userRole read here feeds the role icon; the level path reads it again
            // separately.
            if((dirtyFlags & 0x28aL) != 0) {
                if(messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityGetUserRole = messageEntity.getUserRole();
                }
            }
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // read highlight; zero selects the plain background
            isHighlightBoolean = androidx.databinding.ViewDataBinding.safeUnbox(highlight) != 0;

            if((dirtyFlags & 0x210L) != 0) {
                if(isHighlightBoolean) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

            // Because null unboxes to 0, a null highlight behaves like zero, while any other
            // value, such as 1, picks the highlight drawable.
            giftMessageContainerAndroidDrawableBgLiveMessageGiftPromptHighlightGiftMessageContainerAndroidDrawableBgLiveMessageGiftPrompt = isHighlightBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(giftMessageContainer.getContext(), com.taldazo.venus.R.drawable.bg_live_message_gift_prompt_highlight) : androidx.appcompat.content.res.AppCompatResources.getDrawable(giftMessageContainer.getContext(), com.taldazo.venus.R.drawable.bg_live_message_gift_prompt);
        }
        if ((dirtyFlags & 0x240L) != 0) {
                // A null VIP flag keeps false, which hides the badge.
                if (showVipBadge != null) {
                    // read showVipBadge
                    showVipBadgeBoolean = showVipBadge;
                }
        }
        // Level is unboxed even when only the entity changed, because badge visibility needs both
        // values; the text is recomputed only on a level change (0x300). Worked case: a null level
        // unboxes to 0, which is greater than -1, so the role check still runs; a level of -1
        // fails the test and the badge is hidden without reading the role.
        if ((dirtyFlags & 0x308L) != 0) {
            if ((dirtyFlags & 0x300L) != 0 && level != null) {
                // read level.toString()
                stringValueOfLevel = level.toString();
            }

            // read safeUnboxInt
            levelInt = androidx.databinding.ViewDataBinding.safeUnbox(level);
            // read safeUnboxInt > -1
            levelVInt = (levelInt) > (-1);
            if((dirtyFlags & 0x308L) != 0) {
                if(levelVInt) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // Entered only when the level test passed. The role is read again here because a
        // level-only change skips the earlier entity block, which would leave the local role null.
        // For example, level 5 with role 2 shows the badge, role 1 hides it, and a null role
        // unboxes to 0 and shows it.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityGetUserRole = messageEntity.getUserRole();
                }


                // read safeUnboxInt(messageEntity.userRole)
                messageEntityUserRoleInt = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityGetUserRole);
                // read safeUnboxInt(messageEntity.userRole) != 1
                userRoleIsNotOne = (messageEntityUserRoleInt) != (1);
        }
        // userRoleIsNotOne stays false whenever the 0x200000 block was skipped, so the badge is
        // then hidden.
        if ((dirtyFlags & 0x308L) != 0) {
            // the level badge shows only for non-negative levels and users whose role is not 1
            levelIconContainerVisible = levelVInt && userRoleIsNotOne;
        }

        // Sizes and margins are applied as pixel values from the clear-screen branch; the avatar
        // gets the same width and height, so it stays square.
        if ((dirtyFlags & 0x204L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.avatar, avatarAndroidDimenDimen_36dp);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.avatar, avatarAndroidDimenDimen_36dp);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.roleIcon, dimensionRoleIcon);
            com.taldazo.venus.utils.BindingAdaptersKt.setStartMargin(this.roleIcon, roleIconIntLevelIcon);
            com.taldazo.venus.utils.BindingAdaptersKt.setTopMargin(this.roleIcon, roleIconIntLevelIcon);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.roleIcon, dimensionRoleIcon);
            this.username.setTextColor(androidxAppcompatContentResResourcesGetColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.username, usernameAndroidDimenDimen_16sp);
        }
        if ((dirtyFlags & 0x20cL) != 0) {

            // The corner radius is 12dp in clear-screen mode and 9dp otherwise, paired with the
            // portrait read above.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatarWithCorner(this.avatar, messageEntityGetPortrait, isClearScreenBoolean ? ((int) avatar.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_12dp)) : ((int) avatar.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_9dp)));
        }
        if ((dirtyFlags & 0x220L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentStr);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.giftMessageContainer, giftMessageContainerAndroidDrawableBgLiveMessageGiftPromptHighlightGiftMessageContainerAndroidDrawableBgLiveMessageGiftPrompt);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Visibility follows levelIconContainerVisible, which is derived from the level and
            // the user role.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // The icon and text refresh only on a level change; an entity change alone leaves them
            // as they are.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, stringValueOfLevel);
        }
        if ((dirtyFlags & 0x28aL) != 0) {

            // Passes the role plus both unboxed flags, so a change to the entity, performer or
            // new-gifter value redraws the role icon.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityGetUserRole, isPerformerBoolean, isNewGifterBoolean);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            // A null entity passes a null name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityGetName);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            // The VIP icon is shown only when showVipBadge is true; null counts as false.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeBoolean);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
