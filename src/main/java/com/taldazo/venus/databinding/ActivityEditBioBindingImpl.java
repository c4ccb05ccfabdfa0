/*
 * Concrete binding for activity_edit_bio that finds the layout's views and tracks nothing but
 * whether a binding pass is pending, because it stores no variables and sets no view values. The
 * constructor maps the views into a ten-slot array, hands them to the parent in parameter order,
 * then calls invalidateAll. invalidateAll marks the state dirty and requests a rebind, and
 * executeBindings later only clears that mark.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class ActivityEditBioBindingImpl extends ActivityEditBioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the bindings array; slot 0 is left for the
        // root, which the constructor stores as container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361949, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.cancel, 3);
        sViewsWithIds.put(2131361895, 4);
        sViewsWithIds.put(2131363554, 5);
        sViewsWithIds.put(2131362510, 6);
        sViewsWithIds.put(2131362016, 7);
        sViewsWithIds.put(2131362549, 8);
        sViewsWithIds.put(2131363053, 9);
    }

    /**
     * Starts with every bit set, and the constructor's call to invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditBioBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root at 0 plus the nine entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityEditBioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the parent constructor's parameter order; for example bindings[4]
        // becomes activityTitle and bindings[1] appBar, so renumbering a slot in sViewsWithIds
        // means renumbering its index here too.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (com.airbnb.lottie.LottieAnimationView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // Clears the root container's tag once it has been mapped, then setRootTag records this
        // binding on root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing for any id, and returns true for each.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The local field count passed up is 0, so no observable field is watched and every
            // change reports that no rebind is needed.
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass: no view is written, and hasPendingBindings
            // returns false afterward.
            mDirtyFlags = 0;
        }
    }
}
