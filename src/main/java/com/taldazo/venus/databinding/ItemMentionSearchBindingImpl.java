/*
 * Concrete binding for item_mention_search that turns a group member, a level and a new-gifter
 * flag into avatar, names, online state, role icon and level badge. Each setter stores its value,
 * sets one bit in mDirtyFlags under the object lock and requests a rebind. executeBindings later
 * takes and clears those bits in one locked step and updates only the views that depend on a
 * changed input. Bit 0x1 is isNewGifter, 0x2 is groupMember, 0x4 is level and 0x8 is a full
 * invalidation, so 0x8 makes every group of views refresh.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMentionSearchBindingImpl extends ItemMentionSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMentionSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks the library to collect nine views, indices 0 to 8, from the inflated tree; no
        // included layouts or extra view ids are used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMentionSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Index mapping: 1 avatar, 2 role icon, 3 to 5 level container, icon and text, 6 name, 7
        // online icon, 8 username.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        // The root ConstraintLayout at index 0 is kept privately; its alpha fades offline members.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberAvatar.setTag(null);
        this.name.setTag(null);
        this.onlineIcon.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, which also replaces the all-ones starting value; 0x8
                // alone selects every group of views in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Each known variable id maps to one setter. Any other id returns false so callers can
        // tell the variable does not belong to this layout. The casts throw if a value of the
        // wrong type is passed.
        if (18 == variableId) {
            setIsNewGifter((Boolean) variable);
        }
        else if (6 == variableId) {
            setGroupMember((com.taldazo.venus.model.GroupMember) variable);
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
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            // Bit 0x1 feeds only the role icon group (mask 0xb).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setGroupMember(@Nullable com.taldazo.venus.model.GroupMember GroupMember) {
        this.mGroupMember = GroupMember;
        synchronized(this) {
            // Bit 0x2 feeds both the member group (mask 0xa) and the role icon group (mask 0xb).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Bit 0x4 feeds only the level group (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags inside one lock means a setter running during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNewGifter = mIsNewGifter;
        com.taldazo.venus.model.GroupMember groupMember = mGroupMember;
        java.lang.Integer level = mLevel;
        java.lang.Boolean groupMemberOnline = null;
        int levelInt = 0;
        boolean levelVisible = false;
        int groupMemberUserRole = 0;
        java.lang.String groupMemberNickname = null;
        boolean isNewGifterBoolean = false;
        boolean groupMemberOnlineBoolean = false;
        float groupMemberOnlineAlpha = 0f;
        java.lang.String groupMemberPortrait = null;
        java.lang.String groupMemberUsername = null;
        java.lang.String levelToString = null;
        boolean groupMemberIsPerformer = false;

        // Role inputs are read when the gifter flag, the member or everything changed. A null
        // member leaves role 0 and performer false.
        if ((dirtyFlags & 0xbL) != 0) {

                // read isNewGifter
                isNewGifterBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);

                if (groupMember != null) {
                    // read groupMember.getUserRole()
                    groupMemberUserRole = groupMember.getUserRole();
                    // read groupMember.isPerformer()
                    groupMemberIsPerformer = groupMember.isPerformer();
                }

            if ((dirtyFlags & 0xaL) != 0) {

                // With a null member all four strings stay null and online unboxes to false, so
                // the row shows as offline.
                if (groupMember != null) {
                    // read groupMember.nickname
                    groupMemberNickname = groupMember.getNickname();
                    // read groupMember.portrait
                    groupMemberPortrait = groupMember.getPortrait();
                    // read groupMember.online
                    groupMemberOnline = groupMember.getOnline();
                    // read groupMember.username
                    groupMemberUsername = groupMember.getUsername();
                }

                // read groupMember.online.booleanValue()
                groupMemberOnlineBoolean = androidx.databinding.ViewDataBinding.safeUnbox(groupMemberOnline);
                if((dirtyFlags & 0xaL) != 0) {
                    if(groupMemberOnlineBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // offline members are shown faded
                groupMemberOnlineAlpha = ((groupMemberOnlineBoolean) ? (1.0f) : (0.4f));
            }
        }
        // A null level unboxes to 0, which counts as visible with null text; only negative levels
        // hide the badge. For example, -1 gives levelVisible false, while 5 gives true and the
        // text "5".
        if ((dirtyFlags & 0xcL) != 0) {

                // read level
                levelInt = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read level.toString()
                levelToString = (level != null) ? level.toString() : null;
                // read (level) > (-1)
                levelVisible = levelInt > -1;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelVisible);
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // setAlpha needs API 11, hence the guard on the build level.
            if (getBuildSdkInt() >= 11) {
                this.mboundView0.setAlpha(groupMemberOnlineAlpha);
            }
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.memberAvatar, groupMemberPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, groupMemberNickname);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.onlineIcon, groupMemberOnlineBoolean);
            com.taldazo.venus.utils.BindingAdaptersKt.setUserName(this.username, groupMemberUsername);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The role icon combines three inputs, so it refreshes whenever the gifter flag, the
            // member or a full invalidation is dirty.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, groupMemberUserRole, groupMemberIsPerformer, isNewGifterBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
