/*
 * Implements DialogLiveCreateTitleBinding for a layout with no binding variables or expressions. A
 * static table gives each view with an id a slot number, and mapBindings fills a seven-entry array
 * by walking the root. The private constructor then hands those slots to the base fields. The
 * dirty-flag methods follow the ViewDataBinding rebind protocol, but executeBindings has nothing
 * to update and only clears the flag.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class DialogLiveCreateTitleBindingImpl extends DialogLiveCreateTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root, so the six views with ids take slots 1 to 6 and mapBindings
        // is asked for 7 entries.
        sViewsWithIds.put(R.id.titleTV, 1);
        sViewsWithIds.put(R.id.edtLiveTitle, 2);
        sViewsWithIds.put(R.id.titleEraser, 3);
        sViewsWithIds.put(R.id.btnSave, 4);
        sViewsWithIds.put(R.id.saveProgress, 5);
        sViewsWithIds.put(R.id.clickCoverView, 6);
    }

    public DialogLiveCreateTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogLiveCreateTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: btnSave comes first from
        // slot 4, and container comes from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag the layout placed on the root, then setRootTag links root to this
        // binding.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables need their own flag.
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
        // Having no variables, this layout stores nothing, and every id is reported as set.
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
            // There are no expressions to evaluate, so resetting the flags is all that is needed
            // for hasPendingBindings to return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
