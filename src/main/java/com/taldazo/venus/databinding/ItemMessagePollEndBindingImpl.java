/*
 * Binds the poll-end row by writing the contentStr variable into the content TextView; iconSystem
 * is only found, not bound. Two dirty bits drive it: 0x1 is raised by setContentStr and 0x2 by
 * invalidateAll. executeBindings copies and clears the flags under the lock, then calls setText if
 * either bit was set, so a pass with no change leaves the view alone.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Shows the poll-ended row: contentStr is written into content on each binding pass.
 */
public class ItemMessagePollEndBindingImpl extends ItemMessagePollEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.iconSystem, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemMessagePollEndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMessagePollEndBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the same id setContentStr passes to notifyPropertyChanged; other ids
        // return false, and a non-String value fails the cast.
        if (4 == variableId) {
            setContentStr((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContentStr(@Nullable String ContentStr) {
        this.mContentStr = ContentStr;
        synchronized(this) {
            // ORing keeps 0x2 if a full invalidation is still pending. Example: the constructor
            // leaves 0x2, and setContentStr then makes it 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Clearing inside the lock means a setter called during the pass raises a fresh bit
            // and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        String contentStr = mContentStr;
        // 0x3 tests both bits. For example, flags of 0x1 give 0x1 & 0x3 = 1, so the text is
        // updated.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentStr);
        }
    }
}
