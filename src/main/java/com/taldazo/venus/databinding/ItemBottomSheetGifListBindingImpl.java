/*
 * Implements the GIF list item binding, whose root is a SquareRelativeLayout holding gifImageView
 * and gifLoadingBar. It has no variables or expressions. It only resolves the three views, marks
 * itself dirty, and on the binding pass clears that flag. It never changes the image or the
 * progress bar.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public class ItemBottomSheetGifListBindingImpl extends ItemBottomSheetGifListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two children carry no expressions, so they are located by id and given the fixed
        // slots 1 and 2. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gifImageView, 1);
        sViewsWithIds.put(R.id.gifLoadingBar, 2);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final SquareRelativeLayout mboundView0;

    public ItemBottomSheetGifListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root plus the two children mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBottomSheetGifListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundImageView) bindings[1]
            , (ProgressBar) bindings[2]
            );
        this.mboundView0 = (SquareRelativeLayout) bindings[0];
        // Only the root has its tag cleared, because the children were found by id rather than by
        // tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind defers executeBindings to a later frame instead of running it here.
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
            // With no expressions the pass only resets the flag, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
}
