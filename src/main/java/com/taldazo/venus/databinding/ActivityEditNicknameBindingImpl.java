/*
 * Concrete binding for activity_edit_nickname that finds the layout's views and otherwise only
 * records whether a binding pass is pending, since it keeps no variables and writes no view
 * values. Construction maps the views into a twelve-slot array, passes them to the parent in
 * parameter order and calls invalidateAll. invalidateAll sets the dirty flag and requests a
 * rebind. executeBindings then clears that flag, after which hasPendingBindings reports false.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class ActivityEditNicknameBindingImpl extends ActivityEditNicknameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the bindings array; slot 0 is reserved for the
        // root ConstraintLayout stored as container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361949, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.cancel, 3);
        sViewsWithIds.put(2131361895, 4);
        sViewsWithIds.put(2131363554, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.constraintLayout7, 6);
        sViewsWithIds.put(2131362519, 7);
        sViewsWithIds.put(2131363291, 8);
        sViewsWithIds.put(2131362548, 9);
        sViewsWithIds.put(2131362233, 10);
        sViewsWithIds.put(2131363053, 11);
    }

    /**
     * Begins with all bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditNicknameBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus the eleven entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityEditNicknameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order mirrors the parent constructor. For example bindings[10] becomes
        // changeTip, bindings[6] constraintLayout7 and bindings[0] the root container, so slot
        // numbers here and in sViewsWithIds must change together.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.EditText) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (com.airbnb.lottie.LottieAnimationView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // Clears the tag on the root container after mapping, then setRootTag records this binding
        // on root.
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
        // Nothing is kept for any id, and true is returned for each.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable field is watched, so every change reports
        // that no rebind is needed.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The whole pass is resetting the flags; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
