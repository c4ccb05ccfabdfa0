/*
 * Concrete binding for the live wheel settings layout. It maps the root and twelve keyed views
 * into slots, hands them to the abstract parent in field order, and tracks one dirty flag that
 * executeBindings resets without changing any view. The constructor runs mapBindings, clears the
 * container's tag, calls setRootTag, and ends with invalidateAll to queue the first rebind.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class DialogLiveWheelSettingsBindingImpl extends DialogLiveWheelSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are written three ways: as R.id, as fully qualified com.taldazo.venus.R.id, and as
        // literal integers. All go into the same map and are matched against view ids exactly.
        // Slot 0 is not keyed and is read as the container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363164, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.wheelDiskLayout, 3);
        sViewsWithIds.put(2131362307, 4);
        sViewsWithIds.put(2131362522, 5);
        sViewsWithIds.put(2131363435, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.priceInsertBtn, 7);
        sViewsWithIds.put(2131362487, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.progressEditAction, 9);
        sViewsWithIds.put(2131361908, 10);
        sViewsWithIds.put(2131363446, 11);
        sViewsWithIds.put(2131362727, 12);
    }

    public DialogLiveWheelSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 13 covers slot 0 plus slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogLiveWheelSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order. For example, priceInsertBtn reads slot 7 while
        // priceReduceBtn reads slot 6, and addActionBtn reads slot 10. Each cast must match the
        // view found in its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.taldazo.venus.app.ui.wheel.DiskLayout) bindings[3]
            );
        // Clears the container's tag before setRootTag links this binding to root.
        this.container.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x1 and requests the first rebind.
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
            // Any nonzero flag means pending. This holds after construction or invalidateAll,
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the instance lock is the entire rebind; no view is written.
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
