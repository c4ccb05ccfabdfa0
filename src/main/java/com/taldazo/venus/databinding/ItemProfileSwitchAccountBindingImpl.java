/*
 * Binds one LoginData to the switch-account row. setLoginData records the object, marks it dirty
 * and requests a rebind; executeBindings then takes the dirty bits under the lock, reads portrait,
 * user name and nick name from a non-null LoginData, and writes them through the avatar, user-name
 * and text adapters. The logout and current-login icons are found by id and left to callers.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.model.LoginData;

public class ItemProfileSwitchAccountBindingImpl extends ItemProfileSwitchAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These two views are found by their ids, not by binding tags, and go into slots 4 and 5
        // of the six-slot bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.currentLoginIcon, 4);
        sViewsWithIds.put(R.id.btnLogout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemProfileSwitchAccountBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 3 are the tagged portrait and text views, and 4 to 5 are
        // the icons found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemProfileSwitchAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot order is passed to the base constructor as logout 5, current-login 4, full name 2,
        // portrait 1, user name 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Only the views written by executeBindings, plus the root, have their tags cleared; the
        // two icons were found by id.
        this.fullNameTV.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.portraitRIV.setTag(null);
        this.usernameTV.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, so the constructor's call makes the first pass bind
                // the views even without LoginData.
                mDirtyFlags = 0x2L;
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
        // 27 matches the id that setLoginData reports through notifyPropertyChanged; other ids
        // return false.
        if (27 == variableId) {
            setLoginData((com.taldazo.venus.model.LoginData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginData(@Nullable LoginData LoginData) {
        this.mLoginData = LoginData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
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
            // Taking and clearing under one lock keeps a concurrent setLoginData from being
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.model.LoginData loginData = mLoginData;
        java.lang.String portraitLoginDataGetPortrait = null;
        java.lang.String loginDataGetUserName = null;
        java.lang.String loginDataGetNickName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null loginData the three strings stay null, so the adapters below get
                // nulls and the old values are replaced.
                if (loginData != null) {
                    // read loginData.portrait
                    portraitLoginDataGetPortrait = loginData.getPortrait();
                    // read loginData.userName
                    loginDataGetUserName = loginData.getUserName();
                    // read loginData.nickName
                    loginDataGetNickName = loginData.getNickName();
                }
        }
        // The mask 0x3 is true after setLoginData (0x1) or invalidateAll (0x2); if neither
        // happened since the last pass, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setRoundImageViewAvatar(this.portraitRIV, portraitLoginDataGetPortrait);
            com.taldazo.venus.utils.BindingAdaptersKt.setUserName(this.usernameTV, loginDataGetUserName);
            // The nick name is shown through the standard TextView adapter, while the user name
            // goes through the app's own setUserName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullNameTV, loginDataGetNickName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): loginData
        flag 1 (0x2L): null
    */
}
