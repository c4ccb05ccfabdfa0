/*
 * Maps an inflated dialog_profile_more layout to sixteen typed fields: mostly TextViews for the
 * action rows, plus a LinearLayout, a FrameLayout and a LottieAnimationView. The public
 * constructor asks mapBindings for a seventeen-slot array with the root in slot 0. The private
 * constructor casts slots 1 through 16 in the order of the superclass parameters. Once the fields
 * are set, the root is tagged with the binding, and invalidateAll marks the binding dirty and
 * requests a rebind; executeBindings then only resets the flag.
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
 * Finds the views of dialog_profile_more by id; the layout declares no variables, so executeBindings has
 * nothing to set.
 */
public class DialogProfileMoreBindingImpl extends DialogProfileMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids are listed alphabetically in slots 1 to 16; a new id needs the next free slot, a
        // matching cast in the constructor and a larger array size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.block, 1);
        sViewsWithIds.put(R.id.btnLL, 2);
        sViewsWithIds.put(R.id.cancel, 3);
        sViewsWithIds.put(R.id.delete, 4);
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(R.id.loadingAnim, 6);
        sViewsWithIds.put(R.id.makeAdmin, 7);
        sViewsWithIds.put(R.id.makeModerator, 8);
        sViewsWithIds.put(R.id.makePerformer, 9);
        sViewsWithIds.put(R.id.removeAdmin, 10);
        sViewsWithIds.put(R.id.removeFromGroup, 11);
        sViewsWithIds.put(R.id.removeFromLive, 12);
        sViewsWithIds.put(R.id.removeModerator, 13);
        sViewsWithIds.put(R.id.removePerformer, 14);
        sViewsWithIds.put(R.id.report, 15);
        sViewsWithIds.put(R.id.unBlock, 16);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogProfileMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen ids plus the root; the array size must exceed the largest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private DialogProfileMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is cast to FrameLayout and slot 6 to LottieAnimationView; each cast throws
        // ClassCastException if the layout declares a different widget under that id.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flag instead of OR-ing into it, because bit 0 is the only bit in use.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
}
