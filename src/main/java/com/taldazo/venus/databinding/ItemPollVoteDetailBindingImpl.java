/*
 * Wires the item_poll_vote_detail views into the parent's fields and binds no data. mapBindings
 * fills an eight-slot array, with slot 0 holding the root and slots 1 to 7 holding the views
 * listed by id, and the constructor then passes each slot to its field. executeBindings only
 * clears the dirty flag.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemPollVoteDetailBindingImpl extends ItemPollVoteDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the casts in the constructor; for example, firstAvatar is
        // slot 6 and is passed as the second view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressView, 1);
        sViewsWithIds.put(R.id.optionContentTV, 2);
        sViewsWithIds.put(R.id.voteRatioTV, 3);
        sViewsWithIds.put(R.id.thirdAvatar, 4);
        sViewsWithIds.put(R.id.secondAvatar, 5);
        sViewsWithIds.put(R.id.firstAvatar, 6);
        sViewsWithIds.put(R.id.voteUserDataView, 7);
    }

    public ItemPollVoteDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPollVoteDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.taldazo.venus.app.ui.RoundedProgressView) bindings[1]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[5]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // The root serves as the container field; its binding tag is cleared and setRootTag marks
        // it for later bind lookups.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no views depend on variables; it only keeps
                // hasPendingBindings true until the first pass.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
