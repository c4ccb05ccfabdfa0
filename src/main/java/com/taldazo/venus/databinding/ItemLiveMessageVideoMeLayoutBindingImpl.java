/*
 * Turns the seven inputs of the sent-video row into view updates through a bitmask of dirty flags.
 * Each setter except setIsGroupChat stores its value, ORs in its own bit, notifies listeners with
 * its property id and requests a rebind. executeBindings later takes the mask and clears it under
 * the object lock, so the view work for many setter calls happens in one pass. In that pass a view
 * is touched only when a bit it depends on is set, and bit 0x80 marks everything dirty. Values
 * flow from the inputs to derived locals such as sizes, colors and visibility flags, and then to
 * BindingAdaptersKt helpers.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;
import com.taldazo.venus.utils.BindingAdaptersKt;

public class ItemLiveMessageVideoMeLayoutBindingImpl extends ItemLiveMessageVideoMeLayoutBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are given fixed slots 12 and 13 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nicknameLL, 12);
        sViewsWithIds.put(R.id.messageContainer, 13);
    }
    /**
     * The root layout, held only so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Unnamed text view at slot 9. It receives the video length from formatVideoLength.
     */
    @NonNull
    private final TextView mboundView9;

    /**
     * mapBindings fills a 14-slot array (indices 0 to 13) from the layout's tagged and id-listed
     * views, and the private constructor then hands those slots out.
     */
    public ItemLiveMessageVideoMeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageVideoMeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (TryCacheImageView) bindings[1]
            , (ImageView) bindings[11]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[13]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[10]
            , (RoundImageView) bindings[8]
            , (AppCompatImageView) bindings[3]
            );
        // The layout tags used to find views during mapping are cleared once each view is held in
        // a field.
        this.avatar.setTag(null);
        this.icSentError.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.videoCover.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Without it, the views keep their layout defaults until
        // some setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every top-level mask in executeBindings includes
                // 0x80, so this bit alone selects every branch.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked bits that executeBindings has not
            // yet consumed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setIsGroupChat((Boolean) variable);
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
    public void setIsGroupChat(@Nullable Boolean IsGroupChat) {
        // Only stores the value. No dirty bit, notification or rebind follows, and executeBindings
        // never reads it.
        this.mIsGroupChat = IsGroupChat;
    }
    @Override
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            // Bit 0x2. Together with 0x8, 0x20 and 0x80 it forms mask 0xaa, which drives the role
            // icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsClearScreen(@Nullable Boolean IsClearScreen) {
        this.mIsClearScreen = IsClearScreen;
        synchronized(this) {
            // Bit 0x4 feeds mask 0x84 (sizes and nickname style) and mask 0x8c (avatar image and
            // corner).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            // Bit 0x8 appears in most masks, because the entity supplies the portrait, name, send
            // status, role and video data.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            // Bit 0x10 affects only the VIP icon, through mask 0x90.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            // Bit 0x20 joins 0x2 in mask 0xaa for the role icon.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Bit 0x40 drives the level text and icon through mask 0xc0, and the level container's
            // visibility through mask 0xc8.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask together means a setter that runs during this pass sets
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so this pass works on one snapshot even if a setter
        // writes in the middle of it.
        Boolean isPerformer = mIsPerformer;
        Boolean isClearScreen = mIsClearScreen;
        MessageEntityWithUser messageEntity = mMessageEntity;
        Boolean showVipBadge = mShowVipBadge;
        Boolean isNewGifter = mIsNewGifter;
        Integer level = mLevel;
        boolean isPerformerValue = false;
        boolean isNewGifterValue = false;
        int avatarSize = 0;
        int nicknameColor = 0;
        float nicknameTextSize = 0;
        int roleIconSize = 0;
        int roleIconMargin = 0;
        int avatarCorner = 0;
        String messageEntityPortrait = null;
        String messageEntityName = null;
        int messageEntitySendStatus = 0;
        boolean messageEntitySamePersonSaidAgain = false;
        boolean isSending = false;
        boolean isSendError = false;
        Integer messageEntityUserRole = null;
        boolean showVipBadgeValue = false;
        String levelText = null;
        int levelValue = 0;
        boolean hasLevel = false;
        boolean userRoleNotOne = false;
        boolean showLevelIcon = false;

        // Mask 0xaa is 0x80|0x20|0x8|0x2. The performer and new-gifter flags are needed only for
        // the role icon, and safeUnbox turns null into false.
        if ((dirtyFlags & 0xaaL) != 0) {
                isPerformerValue = ViewDataBinding.safeUnbox(isPerformer);
                isNewGifterValue = ViewDataBinding.safeUnbox(isNewGifter);
        }
        // Mask 0x8c is 0x80|0x8|0x4. Clear-screen mode matters for the sizes (mask 0x84) and for
        // the avatar corner, which is applied together with the portrait whenever the entity
        // changes.
        if ((dirtyFlags & 0x8cL) != 0) {
                boolean clearScreen = ViewDataBinding.safeUnbox(isClearScreen);
            if ((dirtyFlags & 0x84L) != 0) {
                if(clearScreen) {
                        // These branch bits (0x100 through 0x20000 here, and 0x100000 and 0x200000
                        // below) only record which branch ran. No later check in this method reads
                        // them.
                        dirtyFlags |= 0x200L;
                                                dirtyFlags |= 0x800L;
                                                dirtyFlags |= 0x2000L;
                                                dirtyFlags |= 0x8000L;
                                                dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                                                dirtyFlags |= 0x400L;
                                                dirtyFlags |= 0x1000L;
                                                dirtyFlags |= 0x4000L;
                                                dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x8cL) != 0) {
                if(clearScreen) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x84L) != 0) {
                // clear-screen mode uses larger sizes and a gray nickname
                if(clearScreen) {
                    // getDimension returns pixels as a float and the int cast truncates. For
                    // example, 28dp at density 2.625 is 73.5px, which becomes 73.
                    avatarSize = (int) (avatar.getResources().getDimension(R.dimen.dimen_36dp));
                }
                else {
                    avatarSize = (int) (avatar.getResources().getDimension(R.dimen.dimen_28dp));
                }
                if(clearScreen) {
                    nicknameColor = getColorFromResource(nickname, R.color.text_gray_color_2);
                }
                else {
                    nicknameColor = getColorFromResource(nickname, R.color.white);
                }
                if(clearScreen) {
                    nicknameTextSize = (nickname.getResources().getDimension(R.dimen.dimen_16sp));
                }
                else {
                    nicknameTextSize = (nickname.getResources().getDimension(R.dimen.dimen_13sp));
                }
                if(clearScreen) {
                    roleIconSize = (int) (roleIcon.getResources().getDimension(R.dimen.dimen_18dp));
                }
                else {
                    roleIconSize = (int) (roleIcon.getResources().getDimension(R.dimen.dimen_14dp));
                }
                if(clearScreen) {
                    roleIconMargin = (int) (roleIcon.getResources().getDimension(R.dimen.dimen_22dp));
                }
                else {
                    roleIconMargin = (int) (roleIcon.getResources().getDimension(R.dimen.dimen_16dp));
                }
            }
            // Computed whenever 0x8c is dirty, not only 0x84, because the avatar call below needs
            // the current corner together with the portrait. The corner is 12dp in clear-screen
            // mode and 9dp otherwise.
            if(clearScreen) {
                avatarCorner = (int) (avatar.getResources().getDimension(R.dimen.dimen_12dp));
            }
            else {
                avatarCorner = (int) (avatar.getResources().getDimension(R.dimen.dimen_9dp));
            }
        }
        // Mask 0xae covers every value derived from the entity. The inner masks narrow down which
        // getters actually run.
        if ((dirtyFlags & 0xaeL) != 0) {

                if ((dirtyFlags & 0x8cL) != 0) {
                        // With a null entity the portrait stays null, and so does the name below.
                        if (messageEntity != null) {
                                messageEntityPortrait = messageEntity.getPortrait();
                        }
                }
                if ((dirtyFlags & 0x88L) != 0) {

                        if (messageEntity != null) {
                                messageEntityName = messageEntity.getName();
                                messageEntitySendStatus = messageEntity.getSendStatus();
                                messageEntitySamePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
                        }

                        // With a null entity the send status stays 0, so isSending is true. Status
                        // 0 shows the progress bar, status 2 shows the error icon, and any other
                        // status shows neither.
                        isSending = (messageEntitySendStatus) == (0);
                        isSendError = (messageEntitySendStatus) == (2);
                }
                if ((dirtyFlags & 0xaaL) != 0) {
                        if (messageEntity != null) {
                                // The role is read here for the role icon. It is read again below
                                // when a level exists, because the level path can run when mask
                                // 0xaa is clear.
                                messageEntityUserRole = messageEntity.getUserRole();
                        }
                }
        }
        if ((dirtyFlags & 0x90L) != 0) {
                // A null value counts as hidden.
                showVipBadgeValue = ViewDataBinding.safeUnbox(showVipBadge);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                if ((dirtyFlags & 0xc0L) != 0) {
                        if (level != null) {
                                // levelText stays null for a null level, which blanks the level
                                // text view.
                                levelText = level.toString();
                        }
                }

                // safeUnbox maps null to 0, so a null level still gives hasLevel true. Only
                // negative values such as -1 count as having no level.
                levelValue = ViewDataBinding.safeUnbox(level);
                hasLevel = (levelValue) > (-1);
            if((dirtyFlags & 0xc8L) != 0) {
                if(hasLevel) {
                        // 0x80000 (level present) is the only branch bit read later, where it
                        // gates the role lookup. 0x40000 is never read.
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // Runs only when 0x80000 was set just above, meaning a level mask bit is dirty and the
        // level is non-negative. A null role unboxes to 0 and so counts as not 1.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (messageEntity != null) {
                        messageEntityUserRole = messageEntity.getUserRole();
                }

                // users with role 1 get no level icon
                userRoleNotOne = ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                // Example: level 5 with role 2 shows the container. Level 5 with role 1, or level
                // -1, hides it.
                showLevelIcon = ((hasLevel) ? (userRoleNotOne) : (false));
        }

        if ((dirtyFlags & 0x84L) != 0) {
                // Sizes and margins are reapplied only when clear-screen mode or everything is
                // dirty.
                BindingAdaptersKt.setLayoutHeight(this.avatar, avatarSize);
                BindingAdaptersKt.setLayoutWidth(this.avatar, avatarSize);
                this.nickname.setTextColor(nicknameColor);
            TextViewBindingAdapter.setTextSize(this.nickname, nicknameTextSize);
                BindingAdaptersKt.setLayoutHeight(this.roleIcon, roleIconSize);
                BindingAdaptersKt.setStartMargin(this.roleIcon, roleIconMargin);
                BindingAdaptersKt.setTopMargin(this.roleIcon, roleIconMargin);
                BindingAdaptersKt.setLayoutWidth(this.roleIcon, roleIconSize);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
                // The portrait and the corner go through one adapter call, so a change to either
                // reapplies both.
                BindingAdaptersKt.setImageViewAvatarWithCorner(this.avatar, messageEntityPortrait, avatarCorner);
        }
        if ((dirtyFlags & 0x88L) != 0) {
                BindingAdaptersKt.setVisible(this.icSentError, isSendError);
                // The whole entity is passed in, and the adapter works out the length text from
                // it.
                BindingAdaptersKt.formatVideoLength(this.mboundView9, messageEntity);
                // The nickname's invisibility follows samePersonSaidAgain, which is false for a
                // null entity.
                BindingAdaptersKt.setInvisible(this.nickname, messageEntitySamePersonSaidAgain);
            TextViewBindingAdapter.setText(this.nickname, messageEntityName);
                BindingAdaptersKt.setVisible(this.sendingProgress, isSending);
                BindingAdaptersKt.setMessageVideoImage(this.videoCover, messageEntity);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                BindingAdaptersKt.setVisible(this.levelIconContainer, showLevelIcon);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                // levelValue is 0 for a null level, so the icon adapter receives 0 rather than
                // null.
                BindingAdaptersKt.setLevelIcon(this.levelIconView, levelValue);
            TextViewBindingAdapter.setText(this.levelTextView, levelText);
        }
        if ((dirtyFlags & 0xaaL) != 0) {
                // The role icon depends on the entity's role and both flags, which is why it uses
                // mask 0xaa.
                BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerValue, isNewGifterValue);
        }
        if ((dirtyFlags & 0x90L) != 0) {
                BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
