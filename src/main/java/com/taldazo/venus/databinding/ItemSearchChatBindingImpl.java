/*
 * Concrete binding for item_search_chat that keeps a bit mask of changed variables and updates
 * only the views those variables feed. Each setter stores its string, sets its bit under the
 * object's lock, notifies property listeners and requests a rebind. executeBindings later takes
 * and clears the mask under the same lock, then updates the avatar, the name text, or both. The
 * constructor maps the three views and calls invalidateAll, so the first pass sets every view.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSearchChatBindingImpl extends ItemSearchChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSearchChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: index 0 is the root ConstraintLayout, 1 the avatar and 2 the
        // name, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSearchChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.avatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2 (0x4). Both tests in executeBindings include that bit (0x6 and
                // 0x5), so the next pass refreshes both views whatever else has changed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 33 are the same ones the two setters pass to notifyPropertyChanged. Any other
        // id returns false, and a non-String value would fail the cast.
        if (2 == variableId) {
            setChatNameOrNickname((String) variable);
        }
        else if (33 == variableId) {
            setPortrait((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatNameOrNickname(@Nullable String ChatNameOrNickname) {
        this.mChatNameOrNickname = ChatNameOrNickname;
        synchronized(this) {
            // Bit 0 (0x1) marks the name; the text view is changed on the next executeBindings,
            // not here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPortrait(@Nullable String Portrait) {
        this.mPortrait = Portrait;
        synchronized(this) {
            // Bit 1 (0x2) marks the portrait; only the avatar depends on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the mask in one locked step means a setter that runs after this
            // point sets a fresh bit for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String chatNameOrNickname = mChatNameOrNickname;
        java.lang.String portrait = mPortrait;
        // 0x6 covers the portrait bit and the full-refresh bit. For example, after only
        // setChatNameOrNickname the mask is 0x1, and 0x1 & 0x6 is 0, so the avatar is left
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, portrait);
        }
        // 0x5 covers the name bit and the full-refresh bit. A null name is passed to the adapter
        // unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, chatNameOrNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatNameOrNickname
        flag 1 (0x2L): portrait
        flag 2 (0x4L): null
    flag mapping end*/
}
