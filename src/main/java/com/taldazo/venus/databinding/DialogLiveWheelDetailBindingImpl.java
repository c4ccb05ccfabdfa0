/*
 * Concrete binding for the live wheel detail layout. It collects the root and the six views listed
 * in an id map, passes them to the abstract parent, and runs a dirty-flag cycle that writes
 * nothing to any view. Construction fills a slot array through mapBindings, tags the root, then
 * calls invalidateAll to schedule the first rebind. From then on, executeBindings only clears the
 * flag.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class DialogLiveWheelDetailBindingImpl extends DialogLiveWheelDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.wheelDiskLayout, 2);
        sViewsWithIds.put(R.id.sendWheelGiftBtn, 3);
        sViewsWithIds.put(R.id.progressSendWheel, 4);
        sViewsWithIds.put(R.id.enableOneClick, 5);
        sViewsWithIds.put(R.id.actionName, 6);
    }

    public DialogLiveWheelDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 is one more than the highest slot, 6, so every index the private
        // constructor reads exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogLiveWheelDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.taldazo.venus.app.ui.wheel.DiskLayout) bindings[2]
            );
        // Clears the container's tag before setRootTag links this binding to root.
        this.container.setTag(null);
        setRootTag(root);
        // Java runs the field initializer right after super, so mDirtyFlags holds all ones here.
        // This call overwrites it with 0x1 and requests the first rebind.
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
            // Any nonzero bit counts as pending. The result is true from construction until
            // executeBindings runs, then false until invalidateAll is called again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is touched, so clearing the flag under the same lock is the whole effect of a
        // rebind.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
