/*
 * Implements the emoji reply flexbox binding, which declares no variables and no expressions. The
 * constructor maps the single root view, clears its tag and marks itself dirty. executeBindings
 * then only clears the dirty state, so hasPendingBindings turns false once the first pass has run.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public class IncEmojiReplyFlexboxLayoutBindingImpl extends IncEmojiReplyFlexboxLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set, so hasPendingBindings already reports true before invalidateAll
     * runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    public IncEmojiReplyFlexboxLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array, and slot 0 holds the root, which is also
        // emojiReplyFlexbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private IncEmojiReplyFlexboxLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FlexboxLayout) bindings[0]);
        // Removes the marker tag that mapping used to locate the view, leaving the view's tag
        // empty.
        this.emojiReplyFlexbox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used, and any nonzero value means a binding pass is still
                // owed.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing comes from data, so a pass only resets the flags under the same lock that
            // invalidateAll takes.
            mDirtyFlags = 0;
        }
    }
}
