/*
 * Concrete binding for dialog_update_level_by_coins: it locates each tagged view and hands the
 * views to the abstract parent. The static table sViewsWithIds maps each view id to a slot in the
 * Object array that mapBindings fills, with slot 0 holding the root layout. The private
 * constructor then casts each slot into the parent's parameter order. invalidateAll,
 * executeBindings and hasPendingBindings share mDirtyFlags under synchronized(this): the first
 * marks work pending and requests a rebind, the second clears it, and the third reports it. A
 * rebind writes nothing to the views, since executeBindings only resets the flag.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class DialogUpdateLevelByCoinsBindingImpl extends DialogUpdateLevelByCoinsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here run from 1 to 12. For example, R.id.btnSendCoins maps to 11, so
        // mapBindings stores that view in bindings[11], which the constructor casts to TextView
        // and passes as btnSendCoins.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.titleTV, 1);
        sViewsWithIds.put(com.taldazo.venus.R.id.descTV, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.progressBarLevel, 3);
        sViewsWithIds.put(R.id.currentLevelIconContainer, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.currentLevelIconView, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.currentLevelTextView, 6);
        sViewsWithIds.put(R.id.targetLevelIconContainer, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.targetLevelIconView, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.targetLevelTextView, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.updateCoinsTV, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.btnSendCoins, 11);
        sViewsWithIds.put(com.taldazo.venus.R.id.loadingProgressBar, 12);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public DialogUpdateLevelByCoinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 covers slots 0 to 12: the root in slot 0 plus the twelve ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogUpdateLevelByCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which matches
        // onFieldChange returning false unconditionally.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
        );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The root's plain tag is cleared once mapBindings has read it. setRootTag then records
        // this binding on root, so a later lookup on the same view returns this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // By this point the field initializer has already set mDirtyFlags to all ones.
        // invalidateAll narrows it to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Nothing is stored, and true is returned for every variableId.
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
}
