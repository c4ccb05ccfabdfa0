/*
 * Binds a message entity and several flags onto a chat row shown for an unsupported message:
 * avatar, nickname, level badge, role icon and VIP icon. Each setter stores its value, sets its
 * bit in mDirtyFlags and calls requestRebind. ViewDataBinding later runs executeBindings, which
 * takes the flags, recomputes only the derived values whose inputs changed and writes them into
 * the views. The constructor maps the inflated hierarchy into ten slots, passes the views to
 * ItemMessageNotSupportLayoutBinding and calls invalidateAll, so the first pass writes every bound
 * view. The setters and executeBindings share mDirtyFlags and touch it only under the instance
 * lock.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemMessageNotSupportLayoutBindingImpl extends ItemMessageNotSupportLayoutBinding  {

    /**
     * No included layouts take part in mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, keyed by view id with the slot in
        // the bindings array as value. usernameLL goes to slot 8, and the second id goes to slot
        // 9, which the constructor passes on as a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.usernameLL, 8);
        sViewsWithIds.put(2131363137, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemMessageNotSupportLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a ten-element array. Slot 0 is the root layout, slots 1
        // to 7 are views with binding expressions, and slots 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMessageNotSupportLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable local fields, which matches onFieldChange ignoring every
        // change.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tags on the bound views, slots 0 to 7, once mapBindings has used them to find
        // those views.
        this.avatar.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.vipIcon.setTag(null);
        // Stores this binding in the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones starting value with just the invalidate-all bit, so the first
        // executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. Bit 0x40 is part of every view mask that
                // executeBindings tests, so this one bit forces a full refresh on its own.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any bit is set, that is, until executeBindings has consumed the pending
        // changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Sends a variable to the matching setter by its numeric id. Each id is the one that
        // setter passes to notifyPropertyChanged, except 14, whose setter notifies nothing. An
        // unknown id changes nothing and returns false, and a value of the wrong type fails its
        // cast.
        boolean variableSet = true;
        if (14 == variableId) {
            setIsGroup((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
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
        // Bit 0x2 feeds the avatar, nickname, level container and role icon steps of
        // executeBindings. notifyPropertyChanged informs property listeners, and requestRebind
        // schedules the pass.
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        // Bit 0x4 drives only the VIP icon visibility.
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        // Bit 0x8 reaches only the role icon.
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        // Bit 0x10 also reaches only the role icon.
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setLevel(@Nullable java.lang.Integer Level) {
        // Bit 0x20 drives the level icon, the level text and the level container visibility.
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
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
        // Copies and clears the flags under the lock. A setter called while the views are being
        // written then sets fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once here, so the whole pass works from one consistent set of
        // values.
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        java.lang.String levelLevelToString = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean safeUnboxShowVipBadge = false;
        boolean messageEntityNameIsEmpty = false;
        boolean safeUnboxIsPerformer = false;
        int messageEntityNameIsEmptyViewVISIBLEViewGONE = 0;
        boolean safeUnboxIsNewGifter = false;
        int safeUnboxLevel = 0;
        boolean safeUnboxLevelIsNonNegative = false;
        boolean messageEntityUserRoleIsNotOne = false;
        boolean levelIconContainerVisible = false;

        // 0x5a covers messageEntity, isPerformer, isNewGifter and invalidate-all, which are the
        // inputs of the role icon.
        if ((dirtyFlags & 0x5aL) != 0) {

            if ((dirtyFlags & 0x42L) != 0) {

                // A null entity leaves portrait and name null. The avatar adapter then gets null,
                // and TextUtils.isEmpty treats the null name as empty.
                if (messageEntity != null) {
                    // read messageEntity.portrait
                    messageEntityPortrait = messageEntity.getPortrait();
                    // read messageEntity.name
                    messageEntityName = messageEntity.getName();
                }

                // read TextUtils.isEmpty(messageEntity.name)
                messageEntityNameIsEmpty = android.text.TextUtils.isEmpty(messageEntityName);

                        // An empty or null name gives GONE, so the nickname takes no space. For
                        // example, "" gives GONE and "Ann" gives VISIBLE.
                        dirtyFlags |= messageEntityNameIsEmpty ? 0x100L : 0x80L;

                // read TextUtils.isEmpty(messageEntity.name) ? View.GONE : View.VISIBLE
                messageEntityNameIsEmptyViewVISIBLEViewGONE = ((messageEntityNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // userRole is read whenever the role icon may change, not only when the entity
                // did, because setUserRoleIcon needs it together with the two flags.
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }
            // read safeUnbox(isPerformer)
            safeUnboxIsPerformer = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            // read safeUnbox(isNewGifter)
            safeUnboxIsNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        // 0x44 covers showVipBadge and invalidate-all. A null badge flag unboxes to false.
        if ((dirtyFlags & 0x44L) != 0) {
            // read safeUnbox(showVipBadge)
            safeUnboxShowVipBadge = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }
        // 0x62 covers level, messageEntity and invalidate-all, because the container's visibility
        // depends on the level and on the entity's role. safeUnbox turns a null level into 0, so
        // null counts as non-negative.
        if ((dirtyFlags & 0x62L) != 0) {


                // read safeUnbox(level)
                safeUnboxLevel = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read (safeUnbox(level)) > (-1)
                safeUnboxLevelIsNonNegative = safeUnboxLevel > -1;
            if((dirtyFlags & 0x62L) != 0) {
                // Records which side of the level test holds. Only the 0x400 side needs the user
                // role below.
                if(safeUnboxLevelIsNonNegative) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // 0x60 covers only level and invalidate-all. A null level leaves the level text null.
            if ((dirtyFlags & 0x60L) != 0) {

                if (level != null) {
                    // read (level).toString()
                    levelLevelToString = (level).toString();
                }
            }
        }
        // The role is read again here because the 0x5a block may have been skipped. After only
        // setLevel(3), the flags are 0x20, so that block did not run, yet 3 > -1 sets 0x400 and
        // the role is needed. A null role unboxes to 0, which counts as not 1.
        if ((dirtyFlags & 0x400L) != 0) {


                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }


                // read safeUnbox(messageEntity.userRole) != 1
                messageEntityUserRoleIsNotOne = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }
        // The container shows only when level > -1 and the role is not 1. For example, level 5
        // with role 2 shows it, while level 5 with role 1, or level -1, hides it.
        if ((dirtyFlags & 0x62L) != 0) {
            // read (safeUnbox(level) > -1) ? safeUnbox(messageEntity.userRole) != 1 : false
            levelIconContainerVisible = ((safeUnboxLevelIsNonNegative) ? (messageEntityUserRoleIsNotOne) : (false));
        }

        if ((dirtyFlags & 0x42L) != 0) {

            // Avatar, nickname text and nickname visibility are all derived from the entity, so
            // they are written together.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            this.nickname.setVisibility(messageEntityNameIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // setLevelIcon gets the unboxed level, which is 0 for null, while the text view gets
            // null for a null level.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, safeUnboxLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelLevelToString);
        }
        if ((dirtyFlags & 0x5aL) != 0) {

            // The role icon is rewritten whenever the role, isPerformer or isNewGifter may have
            // changed. Null flags arrive as false.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, safeUnboxIsPerformer, safeUnboxIsNewGifter);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // The VIP icon's visibility follows the unboxed badge flag, so a null flag hides it.
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, safeUnboxShowVipBadge);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isGroup
        flag 1 (0x2L): messageEntity
        flag 2 (0x4L): showVipBadge
        flag 3 (0x8L): isPerformer
        flag 4 (0x10L): isNewGifter
        flag 5 (0x20L): level
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): TextUtils.isEmpty(messageEntity.name) is false
        flag 8 (0x100L): TextUtils.isEmpty(messageEntity.name) is true
        flag 9 (0x200L): (safeUnbox(level)) > (-1) is false
        flag 10 (0x400L): (safeUnbox(level)) > (-1) is true
    flag mapping end*/
}
