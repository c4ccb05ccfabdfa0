/*
 * Binds a message entity, poll text and several flags onto the poll-created chat row: avatar, user
 * name, content text, level badge, role icon and VIP icon. Each setter stores its value, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes the bits, recomputes only
 * the derived values whose inputs changed and writes those views. The constructor maps ten slots,
 * passes the views to ItemMessagePollCreatedBinding and calls invalidateAll, so the first pass
 * writes every bound view. mDirtyFlags is shared between the setters and the binding pass and is
 * only touched under the instance lock.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemMessagePollCreatedBindingImpl extends ItemMessagePollCreatedBinding  {

    /**
     * No included layouts take part in mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // usernameLL has an id but no binding expression, and this entry places it in slot 9 of
        // the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.usernameLL, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemMessagePollCreatedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout, slots 1 to 8 are views with binding expressions, and slot 9
        // comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMessagePollCreatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable local fields, which matches onFieldChange ignoring every
        // change.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tags on the bound views once mapBindings has used them to locate those views.
        this.avatar.setTag(null);
        this.content.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        // Stores this binding in the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first executeBindings writes every bound
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is in every view mask tested by executeBindings, so assigning it alone
                // forces a full refresh.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has consumed every pending bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Sends a variable to its setter by numeric id, and each id matches the one that setter
        // notifies. Ids 14 and 9 go to setters that notify nothing, and an unknown id returns
        // false with nothing changed.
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
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsGroup(@Nullable java.lang.Boolean IsGroup) {

        this.mIsGroup = IsGroup;
    }
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        // Bit 0x2 feeds the avatar, username, level container and role icon steps of the binding
        // pass.
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setHighlight(@Nullable java.lang.Integer Highlight) {

        this.mHighlight = Highlight;
    }
    public void setContentStr(@Nullable java.lang.String ContentStr) {
        // Bit 0x8 drives only the content text.
        this.mContentStr = ContentStr;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        // Bit 0x10 drives only the VIP icon visibility.
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        // Bit 0x20 reaches only the role icon.
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        // Bit 0x40 also reaches only the role icon.
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setLevel(@Nullable java.lang.Integer Level) {
        // Bit 0x80 drives the level icon, the level text and the level container visibility.
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter running during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, so the whole pass uses one consistent set of values.
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.String contentStr = mContentStr;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        java.lang.String messageEntityPortrait = null;
        boolean safeUnboxShowVipBadge = false;
        java.lang.Integer messageEntityUserRole = null;
        java.lang.String messageEntityName = null;
        boolean safeUnboxIsPerformer = false;
        java.lang.String levelLevelToString = null;
        boolean safeUnboxIsNewGifter = false;
        int safeUnboxLevel = 0;
        boolean safeUnboxLevelIsNonNegative = false;
        boolean messageEntityUserRoleIsNotOne = false;
        boolean levelIconContainerVisible = false;

        // 0x162 covers messageEntity, isPerformer, isNewGifter and invalidate-all, which are the
        // inputs of the role icon.
        if ((dirtyFlags & 0x162L) != 0) {


            if ((dirtyFlags & 0x102L) != 0) {

                    // A null entity leaves portrait and name null, so the avatar adapter gets null
                    // and the username text is set to null.
                    if (messageEntity != null) {
                        // read messageEntity.portrait
                        messageEntityPortrait = messageEntity.getPortrait();
                        // read messageEntity.name
                        messageEntityName = messageEntity.getName();
                    }
            }
                // The role is read whenever the role icon may change, because setUserRoleIcon
                // takes it together with both flags.
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
            // read safeUnbox(isPerformer)
            safeUnboxIsPerformer = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            // read safeUnbox(isNewGifter)
            safeUnboxIsNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // read safeUnbox(showVipBadge)
            safeUnboxShowVipBadge = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // 0x182 covers level, messageEntity and invalidate-all. safeUnbox turns a null level into
        // 0, so null counts as non-negative.
        if ((dirtyFlags & 0x182L) != 0) {


                // read safeUnbox(level)
                safeUnboxLevel = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read (safeUnbox(level)) > (-1)
                safeUnboxLevelIsNonNegative = safeUnboxLevel > -1;
            if((dirtyFlags & 0x182L) != 0) {
                // Records which side of the level test holds. Only the 0x400 side reads the role
                // below.
                if(safeUnboxLevelIsNonNegative) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // 0x180 covers only level and invalidate-all. A null level leaves the level text null.
            if ((dirtyFlags & 0x180L) != 0) {

                if (level != null) {
                    // read (level).toString()
                    levelLevelToString = (level).toString();
                }
            }
        }
        // The role is read again because the 0x162 block may have been skipped. After only
        // setLevel(2), the flags are 0x80, that block did not run, and 2 > -1 still sets 0x400. A
        // null role unboxes to 0, which counts as not 1.
        if ((dirtyFlags & 0x400L) != 0) {


                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }


                // read safeUnbox(messageEntity.userRole) != 1
                messageEntityUserRoleIsNotOne = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        // The container shows only when level > -1 and the role is not 1. For example, level 4
        // with role 3 shows it, while level 4 with role 1, or level -1, hides it.
        if ((dirtyFlags & 0x182L) != 0) {
            // read (safeUnbox(level) > -1) ? safeUnbox(messageEntity.userRole) != 1 : false
            levelIconContainerVisible = ((safeUnboxLevelIsNonNegative) ? (messageEntityUserRoleIsNotOne) : (false));
        }

        // Unlike the nickname in the unsupported-message row, the username keeps its visibility
        // even when the name is empty.
        if ((dirtyFlags & 0x102L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        // 0x108 covers contentStr and invalidate-all. A null string is written as is.
        if ((dirtyFlags & 0x108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentStr);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        // setLevelIcon gets the unboxed level, which is 0 for null, while the text gets null for a
        // null level.
        if ((dirtyFlags & 0x180L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, safeUnboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelLevelToString);
        }
        if ((dirtyFlags & 0x162L) != 0) {

            // Null performer or new-gifter flags arrive at the adapter as false.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, safeUnboxIsPerformer, safeUnboxIsNewGifter);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            // A null badge flag unboxes to false, which is passed to setVisible for the VIP icon.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, safeUnboxShowVipBadge);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isGroup
        flag 1 (0x2L): messageEntity
        flag 2 (0x4L): highlight
        flag 3 (0x8L): contentStr
        flag 4 (0x10L): showVipBadge
        flag 5 (0x20L): isPerformer
        flag 6 (0x40L): isNewGifter
        flag 7 (0x80L): level
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): (safeUnbox(level)) > (-1) is false
        flag 10 (0x400L): (safeUnbox(level)) > (-1) is true
    flag mapping end*/
}
