/*
 * Concrete binding for activity_edit_profile that copies fields of a UserData into the bio,
 * avatar, nickname and username views. setUserData stores the object, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * bits under the lock, refreshes the four views when either bit is set, and resets the bio hint
 * only when bit 0x2 is set. The avatar and username go through the project's adapters in
 * BindingAdaptersKt, and the bio and nickname go through TextViewBindingAdapter.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only slots 5 to 19 are listed. The root at 0 and slots 1 to 4 (myProfile, nickname,
        // username, bio) have no entry here; those four are the views executeBindings writes and
        // whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361949, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.back, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.activityName, 8);
        sViewsWithIds.put(2131362232, 9);
        sViewsWithIds.put(2131363254, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.arrow, 11);
        sViewsWithIds.put(2131363993, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.arrow2, 13);
        sViewsWithIds.put(2131362015, 14);
        sViewsWithIds.put(com.taldazo.venus.R.id.textView18, 15);
        sViewsWithIds.put(com.taldazo.venus.R.id.arrow3, 16);
        sViewsWithIds.put(2131363338, 17);
        sViewsWithIds.put(2131361914, 18);
        sViewsWithIds.put(2131363053, 19);
    }

    /**
     * Bit 0x1 marks a new userData and bit 0x2 a full invalidation. The starting value of all bits
     * is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditProfileBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root, the four data-bound views and the fifteen entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor. For example bindings[8] becomes
        // activityName and bindings[18] addNewLink, so a slot renumbered in sViewsWithIds must be
        // renumbered here as well.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[18]
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.airbnb.lottie.LottieAnimationView) bindings[19]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (android.widget.TextView) bindings[15]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[12]
        );
        // Clears the tags on the four data-bound views and the root container, then setRootTag
        // records this binding on root.
        this.bio.setTag(null);
        this.container.setTag(null);
        this.myProfile.setTag(null);
        this.nickname.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 alone. Both masks in executeBindings, 0x3 and
            // 0x2, include that bit, so the next pass refreshes everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 45 returns false and leaves mUserData unchanged.
        boolean variableSet = true;
        // 45 is the binding id of the userData variable
        if (45 == variableId) {
            // For id 45 a non-null argument of another type throws ClassCastException here; null
            // is accepted and clears the data.
            setUserData((com.taldazo.venus.model.UserData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserData(@Nullable com.taldazo.venus.model.UserData UserData) {
        // The reference is assigned before the bit is set and the rebind requested, so the pass
        // that follows reads this value.
        this.mUserData = UserData;
        synchronized (this) {
            // The bit is ORed in, so a pending 0x2 survives. After construction plus one
            // setUserData the flags are 0x3, and the first pass both fills the views and sets the
            // bio hint.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners for id 45; the views themselves update only in the rebind
        // requested next.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setUserData arriving during the
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.model.UserData userData = mUserData;
        java.lang.String userDataPortrait = null;
        java.lang.String userDataBio = null;
        java.lang.String userDataNickname = null;
        java.lang.String userDataUserName = null;
        java.lang.String bioText = null;
        boolean userDataBioNull = false;

        // Either bit triggers a refresh. With userData null every getter result stays null, so
        // userDataBioNull is true, the placeholder shows, and the other three views receive null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (userData != null) {
                userDataPortrait = userData.getPortrait();
                userDataNickname = userData.getNickname();
                userDataBio = userData.getBio();
                userDataUserName = userData.getUserName();
            }

            userDataBioNull = userDataBio == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (userDataBioNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // Only null counts as missing: a bio of "" is not null, so it is shown as empty text
        // rather than replaced by the placeholder.
        if ((dirtyFlags & 0x3L) != 0) {
            // a missing bio shows the "empty" placeholder text
            bioText = userDataBioNull
                    ? java.lang.String.format(this.bio.getResources().getString(com.taldazo.venus.R.string.fb_empty))
                    : userDataBio;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written from the single userData snapshot taken above, so they
            // never mix values from two different objects.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bio, bioText);
            com.taldazo.venus.utils.BindingAdaptersKt.setFrescoAvatarImageUri(this.myProfile, userDataPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, userDataNickname);
            com.taldazo.venus.utils.BindingAdaptersKt.setUserName(this.username, userDataUserName);
        }
        // Only bit 0x2 refreshes the hint. A pass caused solely by setUserData, with flags of 0x1,
        // leaves the hint as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bio.setHint(java.lang.String.format(this.bio.getResources()
                    .getString(com.taldazo.venus.R.string.fb_edit_profle_add_bio)));
        }
    }
}
