/*
 * Computes the gift-prompt row's appearance from the bound values and applies it, using a long bit
 * mask so that each change redoes only the work it affects. Eight of the nine setters store their
 * value, set their own dirty bit under the object lock, notify listeners and ask the runtime for a
 * rebind. executeBindings then takes and clears the mask, derives sizes, colours, text and
 * visibility, and pushes them to the views through binding adapters. The clear-screen flag
 * switches every size and the username colour between a larger and a smaller set. Highlight
 * chooses the background, and level together with user role decides the level badge.
 */
package com.taldazo.venus.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;
import com.taldazo.venus.utils.BindingAdaptersKt;

/**
 * Dirty bits are 0x2 isPerformer, 0x4 isClearScreen, 0x8 messageEntity, 0x10 highlight, 0x20
 * contentStr, 0x40 showVipBadge, 0x80 isNewGifter and 0x100 level. Bit 0x200 is part of every mask
 * tested against the stored flags, so setting it refreshes the whole row.
 */
public class ItemLiveMessageGiftPromptLayoutBindingImpl extends ItemLiveMessageGiftPromptLayoutBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id; 11 and 12 are their slots in the bindings array, beyond the
     * views the binding expressions use.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageContainer, 11);
        sViewsWithIds.put(R.id.usernameLL, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Maps the inflated tree into a 13-slot array. Slots 11 and 12 come from sViewsWithIds, and
     * the rest are found by the binding tags, which the other constructor then clears.
     */
    public ItemLiveMessageGiftPromptLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageGiftPromptLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, and slots 1 to 12 go to the parent in its parameter
        // order. Zero observable local fields are declared.
        super(bindingComponent, root, 0
            , (TryCacheImageView) bindings[1]
            , (TextView) bindings[9]
            , (TryCacheImageView) bindings[10]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[11]
            , (ImageView) bindings[2]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[12]
            , (AppCompatImageView) bindings[3]
            );
        // The lookup tags are cleared now that each view is held in a field.
        this.avatar.setTag(null);
        this.content.setTag(null);
        this.giftIcon.setTag(null);
        this.giftMessageContainer.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask with 0x200 instead of OR-ing into it, since that one bit already
        // selects every update branch.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the setters use. The result is true from any setter
        // call until executeBindings clears the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false so the caller knows this layout
        // lacks the variable.
        boolean variableSet = true;
        if (14 == variableId) {
            setIsGroup((Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((Boolean) variable);
        }
        else if (11 == variableId) {
            setIsClearScreen((Boolean) variable);
        }
        else if (28 == variableId) {
            setMessageEntity((MessageEntityWithUser) variable);
        }
        else if (9 == variableId) {
            setHighlight((Integer) variable);
        }
        else if (4 == variableId) {
            setContentStr((String) variable);
        }
        else if (41 == variableId) {
            setShowVipBadge((Boolean) variable);
        }
        else if (18 == variableId) {
            setIsNewGifter((Boolean) variable);
        }
        else if (25 == variableId) {
            setLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGroup(@Nullable Boolean IsGroup) {
        this.mIsGroup = IsGroup;
    }

    @Override
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        // Bit 0x2 feeds only the role icon, together with the user role and isNewGifter.
        // notifyPropertyChanged informs observers of this binding before the views are redrawn.
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setIsClearScreen(@Nullable Boolean IsClearScreen) {
        // Bit 0x4 drives every size, the avatar corner and the username colour. It also reapplies
        // the avatar image.
        this.mIsClearScreen = IsClearScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity) {
        // Bit 0x8 affects the avatar image, the username, the role icon and the level badge's
        // visibility, because the badge also depends on the user role.
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setHighlight(@Nullable Integer Highlight) {
        // Bit 0x10 affects only the message container's background.
        this.mHighlight = Highlight;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setContentStr(@Nullable String ContentStr) {
        // Bit 0x20 affects only the content text.
        this.mContentStr = ContentStr;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        // Bit 0x40 affects only the VIP icon's visibility.
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        // Bit 0x80 affects only the role icon.
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLevel(@Nullable Integer Level) {
        // Bit 0x100 drives the level icon, the level text and the badge's visibility.
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask under the lock, so a setter called during this pass sets new
        // bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local variable, so the whole pass works from one
        // consistent set of values.
        Boolean isPerformer = mIsPerformer;
        Boolean isClearScreen = mIsClearScreen;
        MessageEntityWithUser messageEntity = mMessageEntity;
        Integer highlight = mHighlight;
        String contentStr = mContentStr;
        Boolean showVipBadge = mShowVipBadge;
        Boolean isNewGifter = mIsNewGifter;
        Integer level = mLevel;

        // These defaults stand in only when a branch is skipped. Every computed value reaches a
        // view only under the same mask that computed it.
        boolean isPerformerUnboxed = false;
        boolean isNewGifterUnboxed = false;
        int avatarSize = 0;
        int usernameColor = 0;
        int giftMessageWidth = 0;
        int giftIconSize = 0;
        int roleIconSize = 0;
        int roleIconMargin = 0;
        int giftMessageHeight = 0;
        int avatarCorner = 0;
        float contentTextSize = 0;
        float usernameTextSize = 0;
        String messageEntityPortrait = null;
        String messageEntityName = null;
        Integer messageEntityUserRole = null;
        Drawable giftMessageBackground = null;
        boolean showVipBadgeUnboxed = false;
        String levelText = null;
        int levelUnboxed = 0;
        boolean levelValid = false;
        boolean userRoleNotOne = false;
        boolean levelIconContainerVisible = false;

        // Mask 0x28a covers isPerformer, messageEntity, isNewGifter and a full rebind. The
        // role-icon adapter takes all three inputs, so a change to any one recomputes them all,
        // and null unboxes to false.
        if ((dirtyFlags & 0x28aL) != 0) {
            // read isPerformer
            isPerformerUnboxed = ViewDataBinding.safeUnbox(isPerformer);
            // read isNewGifter
            isNewGifterUnboxed = ViewDataBinding.safeUnbox(isNewGifter);
        }
        // Mask 0x20c covers a clear-screen or message change. The portrait and the corner are
        // applied together, so a new message also needs the corner recomputed.
        if ((dirtyFlags & 0x20cL) != 0) {
            // read isClearScreen
            boolean isClearScreenUnboxed = ViewDataBinding.safeUnbox(isClearScreen);
            // These bits are set only on the local copy of the flags, recording which clear-screen
            // branch applies for the rest of this pass.
            if((dirtyFlags & 0x204L) != 0) {
                if(isClearScreenUnboxed) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x40000000L;
                }
            }
                if((dirtyFlags & 0x20cL) != 0) {
                    if(isClearScreenUnboxed) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            // Sizes change only on a clear-screen change or a full rebind. For example, true gives
            // a 36dp avatar, 18sp content and a 212dp by 39dp message box, while false gives 28dp,
            // 14sp and 190dp by 35dp; getDimension returns pixels.
            if ((dirtyFlags & 0x204L) != 0) {
                // read isClearScreen ? @color/text_gray_color_2 : @color/white
                usernameColor = getColorFromResource(username, isClearScreenUnboxed ? R.color.text_gray_color_2 : R.color.white);
                // read isClearScreen ? @dimen/dimen_36dp : @dimen/dimen_28dp
                avatarSize = (int) avatar.getResources().getDimension(isClearScreenUnboxed ? R.dimen.dimen_36dp : R.dimen.dimen_28dp);
                // read isClearScreen ? @dimen/dimen_18sp : @dimen/dimen_14sp
                contentTextSize = isClearScreenUnboxed ? content.getResources().getDimension(R.dimen.dimen_18sp) : content.getResources().getDimension(R.dimen.dimen_14sp);
                // read isClearScreen ? @dimen/dimen_39dp : @dimen/dimen_35dp
                giftMessageHeight = (int) (isClearScreenUnboxed ? giftMessageContainer.getResources().getDimension(R.dimen.dimen_39dp) : giftMessageContainer.getResources().getDimension(R.dimen.dimen_35dp));
                // read isClearScreen ? @dimen/dimen_18dp : @dimen/dimen_14dp
                roleIconSize = (int) (isClearScreenUnboxed ? roleIcon.getResources().getDimension(R.dimen.dimen_18dp) : roleIcon.getResources().getDimension(R.dimen.dimen_14dp));
                // read isClearScreen ? @dimen/dimen_22dp : @dimen/dimen_16dp
                roleIconMargin = (int) roleIcon.getResources().getDimension(isClearScreenUnboxed ? R.dimen.dimen_22dp : R.dimen.dimen_16dp);
                // read isClearScreen ? @dimen/dimen_35dp : @dimen/dimen_30dp
                giftIconSize = (int) (isClearScreenUnboxed ? giftIcon.getResources().getDimension(R.dimen.dimen_35dp) : giftIcon.getResources().getDimension(R.dimen.dimen_30dp));
                // read isClearScreen ? @dimen/dimen_212dp : @dimen/dimen_190dp
                giftMessageWidth = (int) (isClearScreenUnboxed ? giftMessageContainer.getResources().getDimension(R.dimen.dimen_212dp) : giftMessageContainer.getResources().getDimension(R.dimen.dimen_190dp));
                // read isClearScreen ? @dimen/dimen_16sp : @dimen/dimen_13sp
                usernameTextSize = isClearScreenUnboxed ? username.getResources().getDimension(R.dimen.dimen_16sp) : username.getResources().getDimension(R.dimen.dimen_13sp);
            }

            // read isClearScreen ? @dimen/dimen_12dp : @dimen/dimen_9dp
            avatarCorner = (int) (isClearScreenUnboxed ? avatar.getResources().getDimension(R.dimen.dimen_12dp) : avatar.getResources().getDimension(R.dimen.dimen_9dp));
        }
        // Each message field is read only under the mask that uses it. A null message yields a
        // null portrait, name and role.
        if ((dirtyFlags & 0x28eL) != 0) {
            if((dirtyFlags & 0x20cL) != 0) {
                // read messageEntity.portrait
                messageEntityPortrait = (messageEntity != null) ? messageEntity.getPortrait() : null;
            }
            if((dirtyFlags & 0x208L) != 0) {
                // read messageEntity.name
                messageEntityName = (messageEntity != null) ? messageEntity.getName() : null;
            }
            if((dirtyFlags & 0x28aL) != 0) {
                // read messageEntity.userRole
                messageEntityUserRole = (messageEntity != null) ? messageEntity.getUserRole() : null;
            }
        }
        // A null highlight unboxes to 0 and gets the normal background. Any other value, such as
        // 1, gets the highlight drawable.
        if ((dirtyFlags & 0x210L) != 0) {
            // read highlight == 0
            boolean highlightIsZero = ViewDataBinding.safeUnbox(highlight) == 0;
            if(highlightIsZero) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }

            // read highlight == 0 ? @drawable/bg_live_message_gift_prompt : @drawable/bg_live_message_gift_prompt_highlight
            giftMessageBackground = AppCompatResources.getDrawable(giftMessageContainer.getContext(), highlightIsZero ? R.drawable.bg_live_message_gift_prompt : R.drawable.bg_live_message_gift_prompt_highlight);
        }
        // A null showVipBadge unboxes to false, which hides the icon.
        if ((dirtyFlags & 0x240L) != 0) {
            // read showVipBadge
            showVipBadgeUnboxed = ViewDataBinding.safeUnbox(showVipBadge);
        }
        // Mask 0x308 covers level and message changes, since the badge's visibility needs both. A
        // null level unboxes to 0, which passes the > -1 test, while -1 fails it.
        if ((dirtyFlags & 0x308L) != 0) {
            // Level text is needed only when the level itself changed or on a full rebind, which
            // matches the mask that applies it.
            if ((dirtyFlags & 0x300L) != 0 && level != null) {
                // read level.toString()
                levelText = level.toString();
            }
            levelUnboxed = ViewDataBinding.safeUnbox(level);
            // read level > -1
            levelValid = levelUnboxed > -1;
            if(levelValid) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
        }
        // This bit is set only for a valid level. The role is read again here because a level-only
        // change skips the 0x28a read above. A null role unboxes to 0, which counts as not 1.
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (messageEntity != null) {
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // read messageEntity.userRole != 1
            userRoleNotOne = ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        // Worked case: level 5 with role 2 shows the badge, while level 5 with role 1, or level
        // -1, hides it.
        if ((dirtyFlags & 0x308L) != 0) {
            // level badge shows only for a valid level and a user role other than 1
            levelIconContainerVisible = levelValid ? userRoleNotOne : false;
        }

        // The view writes follow, each guarded by the mask that produced its value, so views with
        // unchanged inputs are left alone.
        if ((dirtyFlags & 0x204L) != 0) {
            // Width and height come from one value, which keeps the avatar square.
            BindingAdaptersKt.setLayoutHeight(this.avatar, avatarSize);
            BindingAdaptersKt.setLayoutWidth(this.avatar, avatarSize);
            TextViewBindingAdapter.setTextSize(this.content, contentTextSize);
            BindingAdaptersKt.setLayoutHeight(this.giftIcon, giftIconSize);
            BindingAdaptersKt.setLayoutWidth(this.giftIcon, giftIconSize);
            BindingAdaptersKt.setLayoutHeight(this.giftMessageContainer, giftMessageHeight);
            BindingAdaptersKt.setLayoutWidth(this.giftMessageContainer, giftMessageWidth);
            BindingAdaptersKt.setLayoutHeight(this.roleIcon, roleIconSize);
            // The same margin value sets both the start and the top margin.
            BindingAdaptersKt.setStartMargin(this.roleIcon, roleIconMargin);
            BindingAdaptersKt.setTopMargin(this.roleIcon, roleIconMargin);
            BindingAdaptersKt.setLayoutWidth(this.roleIcon, roleIconSize);
            this.username.setTextColor(usernameColor);
            // TextViewBindingAdapter.setTextSize applies the value in pixels, matching the pixels
            // from getDimension.
            TextViewBindingAdapter.setTextSize(this.username, usernameTextSize);
        }
        if ((dirtyFlags & 0x20cL) != 0) {
            // The portrait URL and the corner radius go to one adapter call.
            BindingAdaptersKt.setImageViewAvatarWithCorner(this.avatar, messageEntityPortrait, avatarCorner);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            TextViewBindingAdapter.setText(this.content, contentStr);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            ViewBindingAdapter.setBackground(this.giftMessageContainer, giftMessageBackground);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The icon gets the unboxed level, which is 0 for null, while the text gets null and
            // so is cleared.
            BindingAdaptersKt.setLevelIcon(this.levelIconView, levelUnboxed);
            TextViewBindingAdapter.setText(this.levelTextView, levelText);
        }
        if ((dirtyFlags & 0x28aL) != 0) {
            // The role may be null here when the message is null.
            BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerUnboxed, isNewGifterUnboxed);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeUnboxed);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no field
        // change ever triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
