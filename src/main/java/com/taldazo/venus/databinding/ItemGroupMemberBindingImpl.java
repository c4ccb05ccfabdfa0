/*
 * Binds one group-member row. Four inputs (call enable, VIP badge, member and level) each set a
 * bit in mDirtyFlags and request a rebind. executeBindings later swaps the flags out and refreshes
 * only the views whose masks overlap them. The member drives the name, username, avatar, online
 * icon and row alpha. The member's role together with call enable decides whether the call button
 * shows and how wide the name and username end margins are, and level drives the level container,
 * icon and text. Bit 0x20 from invalidateAll is in every view-updating mask, so a full pass writes
 * every bound view.
 */
package com.taldazo.venus.databinding;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldazo.venus.R;
import com.taldazo.venus.model.GroupMember;
import com.taldazo.venus.utils.BindingAdaptersKt;

public class ItemGroupMemberBindingImpl extends ItemGroupMemberBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only roleIcon and nameLL are found by id rather than by layout tag; 11 and 12 are their
        // slots in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.roleIcon, 11);
        sViewsWithIds.put(R.id.nameLL, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ItemGroupMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 13 slots (indices 0 to 12) from the inflated tree before the
        // private constructor casts and stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemGroupMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's alphabetical parameter order. Several
        // neighbours share a type, so a swapped index could still compile but wire the wrong
        // widget.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Tag-located views have their tags reset once captured; the two id-located views in slots
        // 11 and 12 are left untouched.
        this.call.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        // Slots 0 and 1 are kept privately; slot 1 is the layout whose alpha follows the member's
        // online state.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.memberAvatar.setTag(null);
        this.name.setTag(null);
        this.onlineIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Schedules a full first pass, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x20 alone already matches each
                // view-updating mask and any earlier per-variable bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means any nonzero flag; executeBindings zeroes the flags under the same
            // lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter. An unknown id returns false and changes nothing,
     * and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setIsGroup((Boolean) variable);
        }
        else if (1 == variableId) {
            setCallEnable((Boolean) variable);
        }
        else if (41 == variableId) {
            setShowVipBadge((Boolean) variable);
        }
        else if (6 == variableId) {
            setGroupMember((GroupMember) variable);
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
    public void setCallEnable(@Nullable Boolean CallEnable) {
        this.mCallEnable = CallEnable;
        synchronized(this) {
            // Bit 0x2 matches only mask 0x2a, so changing call enable recomputes call visibility
            // and the two end margins but leaves name, avatar and level alone.
            mDirtyFlags |= 0x2L;
        }
        // Listeners are notified with the same id that setVariable routes on.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            // Bit 0x4 matches only mask 0x24, which touches the VIP icon alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setGroupMember(@Nullable GroupMember GroupMember) {
        this.mGroupMember = GroupMember;
        synchronized(this) {
            // Bit 0x8 matches masks 0x28 and 0x2a, refreshing the member's texts, avatar, online
            // icon and alpha as well as call visibility and margins.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Bit 0x10 matches only mask 0x30, which covers the level container, icon and text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is ever registered and
        // there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags atomically; a setter running after this sets a fresh bit and
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The inputs are read into locals once, so the rest of the pass works from these values.
        Boolean callEnable = mCallEnable;
        Boolean showVipBadge = mShowVipBadge;
        GroupMember groupMember = mGroupMember;
        Integer level = mLevel;

        boolean showVipBadgeValue = false;
        String groupMemberNickname = null;
        String groupMemberPortrait = null;
        String groupMemberUsername = null;
        Boolean groupMemberOnline = null;
        boolean online = false;
        float memberAlpha = 0f;
        boolean groupMemberUserRoleIsOne = false;
        int levelValue = 0;
        String levelText = null;
        boolean levelVisible = false;
        boolean callEnableValue = false;
        boolean callVisible = false;
        int nameEndMargin = 0;
        int usernameEndMargin = 0;

        if ((dirtyFlags & 0x24L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset badge flag hides the icon.
            showVipBadgeValue = ViewDataBinding.safeUnbox(showVipBadge);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                // With a null member the four locals stay null, online unboxes to false, and the
                // row is dimmed with null name text.
                if (groupMember != null) {
                    groupMemberNickname = groupMember.getNickname();
                    groupMemberPortrait = groupMember.getPortrait();
                    groupMemberOnline = groupMember.getOnline();
                    groupMemberUsername = groupMember.getUsername();
                }

                online = ViewDataBinding.safeUnbox(groupMemberOnline);
                if(online) {
                        // Bits from 0x40 upward record which branch was taken; of these, only
                        // 0x200 is tested later.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // offline members are dimmed
                memberAlpha = (online) ? (1.0f) : (0.4f);
            }

            // This check sits outside the 0x28 block so that a call-enable change alone still
            // reads the role from the current member. A null member counts as role 0.
            groupMemberUserRoleIsOne = ((groupMember != null) ? (groupMember.getUserRole()) : (0)) == 1;
            if(groupMemberUserRoleIsOne) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
                levelValue = ViewDataBinding.safeUnbox(level);
                levelText = (level != null) ? level.toString() : null;
                // A null level unboxes to 0 with null text, and 0 > -1 keeps the container visible
                // with empty text. For example, level 7 shows "7", while level -1 hides the
                // container.
                levelVisible = levelValue > -1;
        }
        // Call enable is unboxed only when the role check set 0x200; otherwise callEnableValue
        // stays false, which is also what the ternary below gives for other roles.
        if ((dirtyFlags & 0x200L) != 0) {
                callEnableValue = ViewDataBinding.safeUnbox(callEnable);
        }
        // Example: role 1 with call enable true makes callVisible true and gives name and username
        // the 56dp end margin. Role 2, or a null call enable, gives false and the 16dp margin.
        if ((dirtyFlags & 0x2aL) != 0) {
            // the call button is only offered for members with role 1
            callVisible = (groupMemberUserRoleIsOne) ? (callEnableValue) : (false);
            if(callVisible) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
            }

            Resources resources = name.getResources();
            // getDimension returns pixels as a float, and the cast truncates it to whole pixels.
            nameEndMargin = (int) ((callVisible) ? (resources.getDimension(R.dimen.dimen_56dp)) : (resources.getDimension(R.dimen.dimen_16dp)));
            usernameEndMargin = (int) ((callVisible) ? (this.username.getResources().getDimension(R.dimen.dimen_56dp)) : (this.username.getResources().getDimension(R.dimen.dimen_16dp)));
        }

        if ((dirtyFlags & 0x2aL) != 0) {
            // Each write group is guarded by the same mask that computed its values, so defaults
            // from skipped branches are never written to a view.
            BindingAdaptersKt.setVisible(this.call, callVisible);
            BindingAdaptersKt.setEndMargin(this.name, nameEndMargin);
            BindingAdaptersKt.setEndMargin(this.username, usernameEndMargin);
        }

        if ((dirtyFlags & 0x30L) != 0) {
            BindingAdaptersKt.setVisible(this.levelIconContainer, levelVisible);
            // setLevelIcon receives the unboxed level even when the container is being hidden.
            BindingAdaptersKt.setLevelIcon(this.levelIconView, levelValue);
            TextViewBindingAdapter.setText(this.levelTextView, levelText);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // setAlpha needs API 11, so older platforms skip the dimming and keep the row fully
            // opaque.
            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(memberAlpha);
            }
            TextViewBindingAdapter.setText(this.name, groupMemberNickname);
            BindingAdaptersKt.setVisible(this.onlineIcon, online);

            BindingAdaptersKt.setRoundImageViewAvatar(this.memberAvatar, groupMemberPortrait);
            BindingAdaptersKt.setUserName(this.username, groupMemberUsername);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
