/*
 * Binds a received-message row that shows an image. It fills the avatar, the name, the image, a
 * role icon and a level badge from five nullable variables. Each setter stores its value, sets one
 * bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under
 * the lock and updates only the views whose inputs changed. It adds derived bits for the level and
 * group-chat tests only to its local copy, so those bits steer later steps of the same pass and
 * never carry over. The constructor ends with invalidateAll so that the first pass binds every
 * view.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemMessageImageRecipientLayoutBindingImpl extends ItemMessageImageRecipientLayoutBinding  {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry only an id, and no binding expression, are placed by this map; the view
        // with id name goes to slot 8 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemMessageImageRecipientLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 9-slot array: slot 0 is the root
        // ConstraintLayout, slots 1 to 7 are the bound views, and slot 8 is the view found through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMessageImageRecipientLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange returning false. Each slot is cast to its exact view type, so a layout
        // with a different view in a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag that marked each view for lookup by mapBindings, so the marker does not
        // stay on the view.
        this.avatar.setTag(null);
        this.imageCover.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This TextView is held only by this class and receives messageEntity.getName() in
        // executeBindings.
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.roleIcon.setTag(null);
        // Links the root view to this binding so that later lookups on the same root return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it, so any pending bits are dropped. 0x20
                // lies in every mask that executeBindings tests (0x21, 0x2d, 0x30, 0x33), so every
                // view is rebound.
                mDirtyFlags = 0x20L;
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
        // The ids are the same numbers the setters pass to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, while a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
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

    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        // The field is written outside the lock. A set that lands during a pass keeps its bit in
        // mDirtyFlags, so the next pass binds the value again.
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            // Bit 0x1 reaches the avatar, image and name (mask 0x21), the role icon (0x2d) and the
            // level badge test (0x33).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
        synchronized(this) {
            // 0x2 appears only in mask 0x33, so a change to isGroupChat redraws only the
            // visibility of the level badge.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            // 0x4 here, like 0x8 for isNewGifter, feeds only the role icon through mask 0x2d.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // 0x10 reaches mask 0x33 for the visibility of the level badge, and mask 0x30 for the
            // level icon and the level text.
            mDirtyFlags |= 0x10L;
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
            // The snapshot and the clear happen under the same lock the setters use, so no bit set
            // by a setter is lost between the two.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Boolean isGroupChat = mIsGroupChat;
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        java.lang.Integer level = mLevel;

        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        java.lang.Integer messageEntityUserRole = null;
        boolean messageEntityUserRoleInt1 = false;
        boolean isPerformerBoolean = false;
        boolean isNewGifterBoolean = false;
        java.lang.String levelToString = null;
        boolean isGroupChatBoolean = false;
        int levelBoxingUnboxLevelInt0 = 0;
        boolean viewGONEViewVISIBLELevelBoxingUnboxLevel11LevelBoxingUnboxLevelInt0Integer1 = false;
        boolean viewGONEViewVISIBLEIsGroupChatInt023 = false;
        boolean levelIconContainerVisible = false;

        // 0x2d covers messageEntity, isPerformer, isNewGifter and a full invalidate; these are the
        // inputs of the role icon.
        if ((dirtyFlags & 0x2dL) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {
                // A null entity leaves portrait and name null, and those nulls are then passed on
                // to the avatar and the name view.
                if (messageEntity != null) {
                    // read messageEntity.portrait
                    messageEntityPortrait = messageEntity.getPortrait();
                    // read messageEntity.name
                    messageEntityName = messageEntity.getName();
                }
            }
            if (messageEntity != null) {
                // read messageEntity.userRole
                messageEntityUserRole = messageEntity.getUserRole();
            }
            // safeUnbox turns a null Boolean into false, so an unset isPerformer or isNewGifter
            // reaches setUserRoleIcon as false.
            isPerformerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
            isNewGifterBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }
        if ((dirtyFlags & 0x33L) != 0) {

                // A null level unboxes to 0 and passes the test 0 > -1. Example: level 3 gives
                // true and bit 0x200, while level -1 gives false and bit 0x100.
                levelBoxingUnboxLevelInt0 = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read level > -1
                viewGONEViewVISIBLELevelBoxingUnboxLevel11LevelBoxingUnboxLevelInt0Integer1 = (levelBoxingUnboxLevelInt0) > (-1);
            if((dirtyFlags & 0x33L) != 0) {
                if(viewGONEViewVISIBLELevelBoxingUnboxLevel11LevelBoxingUnboxLevelInt0Integer1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // A null level gives null text here, even though the badge test above treats a null
            // level as 0.
            if ((dirtyFlags & 0x30L) != 0) {
                    // read level.toString()
                    levelToString = ((level) != null) ? (level).toString() : null;
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // isGroupChat is unboxed only when the level test passed; otherwise it stays false,
            // which matches short-circuit &&.
            isGroupChatBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isGroupChat);
        }
        if ((dirtyFlags & 0x33L) != 0) {

                // read level > -1 && isGroupChat
                viewGONEViewVISIBLEIsGroupChatInt023 = viewGONEViewVISIBLELevelBoxingUnboxLevel11LevelBoxingUnboxLevelInt0Integer1 ? isGroupChatBoolean : false;
            if((dirtyFlags & 0x33L) != 0) {
                if(viewGONEViewVISIBLEIsGroupChatInt023) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // userRole is read again here because the 0x2d block may not have run, for example when
        // only level or isGroupChat changed. safeUnbox turns a null role into 0, so a null role
        // counts as not 1. Example: level 5, group chat true and role 1 hide the container, while
        // role 2 shows it.
        if ((dirtyFlags & 0x80L) != 0) {
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }

                // read 1 == messageEntity.userRole
                messageEntityUserRoleInt1 = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) == 1;
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // level badge only in group chats, for a level above -1 and a user role other than 1
            levelIconContainerVisible = viewGONEViewVISIBLEIsGroupChatInt023 ? !messageEntityUserRoleInt1 : false;
        }
        // The views are written only after every value has been computed, and each view is guarded
        // by the mask of the inputs it depends on.
        if ((dirtyFlags & 0x21L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setFrescoMessageImageImage(this.imageCover, messageEntity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, messageEntityName);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The icon gets the unboxed level, so a null level reaches setLevelIcon as 0 while the
            // text view gets null.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelBoxingUnboxLevelInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            // The role may still be null here, when the entity is null; it is passed as is, next
            // to the unboxed flags.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerBoolean, isNewGifterBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageEntity
        flag 1 (0x2L): isGroupChat
        flag 2 (0x4L): isPerformer
        flag 3 (0x8L): isNewGifter
        flag 4 (0x10L): level
        flag 5 (0x20L): null
        flag 6 (0x40L): level > -1 && isGroupChat is false
        flag 7 (0x80L): level > -1 && isGroupChat is true
        flag 8 (0x100L): level > -1 is false
        flag 9 (0x200L): level > -1 is true
    flag mapping end*/
}
