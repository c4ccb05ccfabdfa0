/*
 * Implements the chat member binding, driven by a single Recipient variable. setRecipient stores
 * the value, raises dirty bit 0x1 and requests a rebind, while invalidateAll raises bit 0x2.
 * executeBindings takes and clears the flags under the lock. If either bit was set, it reads the
 * three strings from the recipient and passes them to binding adapters. Views 1 to 3 are found by
 * their binding tags, and roleIcon by its id.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldazo.venus.R;
import com.taldazo.venus.model.Recipient;
import com.taldazo.venus.utils.BindingAdaptersKt;

/**
 * This binds a Recipient to the avatar, nickname and username. roleIcon is exposed but never
 * bound here.
 */
public class ItemChatMemberBindingImpl extends ItemChatMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // roleIcon has no expression, so it is found by its id and placed in slot 4.
        sViewsWithIds.put(R.id.roleIcon, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemChatMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses five slots: 0 is the root, 1 to 3 are the tagged avatar, name and username, and 4
        // is roleIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChatMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers, not the order of the constructor parameters. username
        // comes from slot 3 and roleIcon from slot 4.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberAvatar.setTag(null);
        this.name.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for everything. executeBindings tests the mask 0x3, so this bit alone
                // makes the three views get set, even when the recipient is null.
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
        // 35 is the id this binding routes to setRecipient. Any other id returns false, so the
        // caller learns that it was not set.
        if (35 == variableId) {
            setRecipient((Recipient) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipient(@Nullable Recipient Recipient) {
        this.mRecipient = Recipient;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll. For example, right after construction
            // the flags go from 0x2 to 0x3, and one pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners about id 35 before the rebind is scheduled.
        notifyPropertyChanged(35);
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
            // Copying and clearing in one locked step means a setRecipient arriving mid-pass
            // raises the bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps all three getters on the same object, even if setRecipient
        // replaces it meanwhile.
        Recipient recipient = mRecipient;
        java.lang.String recipientUsername = null;
        java.lang.String recipientPortrait = null;
        java.lang.String recipientNickname = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null recipient the three strings stay null and are still handed to the
                // adapters below.
                if (recipient != null) {
                    // read recipient.username
                    recipientUsername = recipient.getUsername();
                    // read recipient.portrait
                    recipientPortrait = recipient.getPortrait();
                    // read recipient.nickname
                    recipientNickname = recipient.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdaptersKt.setFrescoAvatarImageUri(this.memberAvatar, recipientPortrait);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            TextViewBindingAdapter.setText(this.name, recipientNickname);
            BindingAdaptersKt.setUserName(this.username, recipientUsername);
        }
    }
    /* flag mapping
        flag 0 (0x1L): recipient
        flag 1 (0x2L): null
    flag mapping end*/
}
