/*
 * Binds one live-prompt chat row by pushing a message entity, a content string, a VIP flag,
 * performer and new-gifter flags and a level into the avatar, username, content, level badge, role
 * icon and VIP icon views. Each tracked setter stores its value, ORs one bit into mDirtyFlags,
 * notifies listeners and requests a rebind. executeBindings later takes and clears those bits and
 * touches only the views whose inputs changed. invalidateAll sets a bit that every view update
 * accepts, so the first pass after construction fills every view.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemMessageLivePromptLayoutBindingImpl extends ItemMessageLivePromptLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that need no binding expression are located by id and given array slots 9 to 11;
        // the other slots are filled by mapBindings from the layout's own view markers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.usernameLL, 9);
        sViewsWithIds.put(R.id.giftMessageContainer, 10);
        sViewsWithIds.put(R.id.messageIcon, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageLivePromptLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array; every index used below must be below 12, so the two
        // numbers must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMessageLivePromptLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the base constructor's parameter order, for example slot 1 is
        // the avatar and slot 3 is the VIP icon; a mismatched slot shows up as a
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // The binding tags on these views were only needed to find them while mapping, so each is
        // reset to null once the field holds the view.
        this.avatar.setTag(null);
        this.content.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        // Slot 0 is the layout root, kept for its tag reset and not exposed to callers.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets all views even though no setter
        // has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x100 is included in every mask
                // that executeBindings tests, for example 0x108 for the content text.
                mDirtyFlags = 0x100L;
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
        // Maps a variable id to its typed setter, for example 28 to setMessageEntity; a value of
        // the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setIsGroup((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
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
            // An unknown id leaves everything unchanged and returns false, so a caller can tell
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGroup(@Nullable java.lang.Boolean IsGroup) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mIsGroup = IsGroup;
    }

    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            // Bit 0x2 stands for the message entity and is tested by the avatar, name, level
            // container and role icon updates.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setHighlight(@Nullable java.lang.Integer Highlight) {
        this.mHighlight = Highlight;
    }

    @Override
    public void setContentStr(@Nullable java.lang.String ContentStr) {
        this.mContentStr = ContentStr;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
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
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Bit 0x80 stands for the level and feeds both the level icon and text (mask 0x180)
            // and the container visibility (mask 0x182).
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered with the base class, so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.String contentStr = mContentStr;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean safeUnboxIsPerformer = false;
        boolean safeUnboxIsNewGifter = false;
        boolean safeUnboxShowVipBadge = false;
        int safeUnboxLevel = 0;
        boolean levelGreaterThanNegative1 = false;
        java.lang.String levelToString = null;
        boolean userRoleNotOne = false;
        boolean levelIconContainerVisible = false;

        // 0x162 combines the entity (0x2), performer (0x20), new-gifter (0x40) and full-refresh
        // (0x100) bits, all of which feed the role icon.
        if ((dirtyFlags & 0x162L) != 0) {
                if ((dirtyFlags & 0x102L) != 0) {
                    if (messageEntity != null) {
                        messageEntityPortrait = messageEntity.getPortrait();
                        messageEntityName = messageEntity.getName();
                    }
                }
                if (messageEntity != null) {
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // safeUnbox turns a null Boolean into false, so an unset flag counts as not
                // performer and not new gifter.
                safeUnboxIsPerformer = safeUnbox(isPerformer);
                safeUnboxIsNewGifter = safeUnbox(isNewGifter);
        }
        if ((dirtyFlags & 0x110L) != 0) {
                safeUnboxShowVipBadge = safeUnbox(showVipBadge);
        }
        if ((dirtyFlags & 0x182L) != 0) {
                safeUnboxLevel = safeUnbox(level);
                // A null level unboxes to 0 and passes this test, so only a negative level such as
                // -1 hides the level container.
                levelGreaterThanNegative1 = safeUnboxLevel > -1;
                if (levelGreaterThanNegative1) {
                    // Bits 0x400 and 0x200 live only in this local copy and record which branch of
                    // the level test was taken for the steps below.
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                // The text is refreshed only when the level itself changed or a full refresh is
                // running; an entity change alone leaves it as is.
                if ((dirtyFlags & 0x180L) != 0) {
                    if (level != null) {
                        levelToString = level.toString();
                    }
                }
        }
        // the user role is only consulted when the level is non-negative
        if ((dirtyFlags & 0x400L) != 0) {
                if (messageEntity != null) {
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // A null role unboxes to 0, so a missing role counts as not 1 and does not hide
                // the container.
                userRoleNotOne = safeUnbox(messageEntityUserRole) != 1;
        }
        if ((dirtyFlags & 0x182L) != 0) {
                // For example, level 3 with role 2 shows the container, level 3 with role 1 hides
                // it, and level -1 hides it whatever the role.
                levelIconContainerVisible = levelGreaterThanNegative1 ? userRoleNotOne : false;
        }

        if ((dirtyFlags & 0x102L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentStr);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // safeUnboxLevel is valid here because mask 0x180 lies inside 0x182, so the unboxing
            // above always ran first.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, safeUnboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if ((dirtyFlags & 0x162L) != 0) {
            // The role icon gets the raw, possibly null, role together with both unboxed flags.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, safeUnboxIsPerformer, safeUnboxIsNewGifter);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, safeUnboxShowVipBadge);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x100.
     */
    private  long mDirtyFlags = -1L;
}
