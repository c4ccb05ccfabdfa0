/*
 * Implements the item_go_live_with_feed binding: it collects the layout's views into an array,
 * hands them to the base constructor, and redraws them from four variables. Each setter stores its
 * value, sets one bit in mDirtyFlags, notifies listeners and requests a rebind. executeBindings
 * later takes and clears the flags and updates only the view groups whose mask contains a set bit.
 * mDirtyFlags is read and written only while synchronized on this.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.model.LiveViewerData;
import com.taldazo.venus.R;

public class ItemGoLiveWithFeedBindingImpl extends ItemGoLiveWithFeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots for views that are found by id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // checkbox carries no bound expression, so it is located by id and given slot 8, after the
        // root and bound views in slots 0 to 7.
        sViewsWithIds.put(R.id.checkbox, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGoLiveWithFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array length: slots 0 to 7 hold the root and bound views, and slot 8
        // holds checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGoLiveWithFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange always returning false. Each index must match the slot that mapBindings
        // filled, e.g. slot 1 is avatar and slot 2 is roleIcon.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.CheckBox) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that marked the bound views for mapBindings; checkbox, found by id, is
        // left alone.
        this.avatar.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // Schedules an initial bind of every view from the still-null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is set alone, yet each mask tested in executeBindings (0x14, 0x18, 0x17)
                // contains it, so this single bit refreshes all three view groups.
                mDirtyFlags = 0x10L;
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
        // 22, 18, 45 and 25 are the ids the matching setters pass to notifyPropertyChanged. A
        // value of the wrong type throws ClassCastException, and an unknown id returns false
        // without changing anything.
        if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setIsNewGifter((java.lang.Boolean) variable);
        }
        else if (45 == variableId) {
            setUserData((com.taldazo.venus.model.LiveViewerData) variable);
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
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        // Stores the value, then sets bit 0x1 under the lock. notifyPropertyChanged alerts
        // listeners for id 22, and requestRebind schedules executeBindings, where this bit falls
        // only in the role-icon mask 0x17.
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            // Bit 0x2 is also only in mask 0x17, so a change redraws just the role icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setUserData(@Nullable LiveViewerData UserData) {
        this.mUserData = UserData;
        synchronized(this) {
            // Bit 0x4 is in masks 0x14 and 0x17, so the avatar, nickname, username and role icon
            // are all redrawn.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x18, so only the level views change.
            mDirtyFlags |= 0x8L;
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
            // Reads and clears the flags under the same lock the setters use, so a setter running
            // during binding sets a fresh bit and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPerformer = mIsPerformer;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        com.taldazo.venus.model.LiveViewerData userData = mUserData;
        java.lang.Integer level = mLevel;

        // Example: after setUserData alone, dirtyFlags is 0x4, which passes this test and the 0x17
        // test but not the 0x18 test.
        if ((dirtyFlags & 0x14L) != 0) {

                java.lang.String userDataPortrait = null;
                java.lang.String userDataNickname = null;
                java.lang.String userDataUsername = null;
                // With a null userData all three values stay null and are still written, clearing
                // the avatar and both names.
                if (userData != null) {
                    // read userData.getPortrait()
                    userDataPortrait = userData.getPortrait();
                    // read userData.getNickname()
                    userDataNickname = userData.getNickname();
                    // read userData.getUsername()
                    userDataUsername = userData.getUsername();
                }


                // write view attribute
                com.taldazo.venus.utils.BindingAdaptersKt.setFrescoAvatarImageUri(this.avatar, userDataPortrait);
                // write text view text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, userDataNickname);
                // write view attribute
                com.taldazo.venus.utils.BindingAdaptersKt.setUserName(this.username, userDataUsername);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // read level != null ? level.toString() : null
                java.lang.String levelJavaLangObjectNull = null;
                // A null level gives null text and unboxes to 0, keeping the container visible.
                // Level 5 gives the text "5" and a visible badge; level -1 hides the container
                // while still writing "-1".
                if ((level) != null) {

                        // read level.toString()
                        levelJavaLangObjectNull = level.toString();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(level)
                int level_int = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read androidx.databinding.ViewDataBinding.safeUnbox(level) > -1
                boolean levelIntGtNeg1 = level_int > -1;


                // write view attribute
                com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIntGtNeg1);
                // write view attribute
                com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, level_int);
                // write text view text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x17L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isPerformer)
                boolean isPerformer_boolean = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter)
                boolean isNewGifter_boolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
                // read userData != null ? userData.getRole() : 0
                int userData_role = 0;
                // The role falls back to 0 without userData; a null isPerformer or isNewGifter
                // unboxes to false before setUserRoleIcon combines the three.
                if ((userData != null)) {

                        // read userData.getRole()
                        userData_role = userData.getRole();
                }

                com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, userData_role, isPerformer_boolean, isNewGifter_boolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPerformer
        flag 1 (0x2L): isNewGifter
        flag 2 (0x4L): userData
        flag 3 (0x8L): level
        flag 4 (0x10L): null
    flag mapping end*/
}
