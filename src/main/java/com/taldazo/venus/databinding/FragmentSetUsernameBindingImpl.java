/*
 * Supplies the concrete binding for fragment_set_username. The constructor maps the inflated tree
 * into a 12-slot array and passes the views to the parent's fields. The root ConstraintLayout is
 * kept in a private field. A single dirty flag records pending rebinds, and executeBindings only
 * clears it because the layout binds no variables or observables. The lock on the instance guards
 * every read and write of that flag.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class FragmentSetUsernameBindingImpl extends FragmentSetUsernameBinding {

    /**
     * Null since the layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once per class load. Slot 0 is reserved for the root and ids take slots 1 to 11;
        // for example edtUserName maps to slot 6, which becomes the EditText field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.title, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.hint, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.phoneOrEmailLogin, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.edtUserName, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.userNameErase, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.errText, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.btn_next, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.txtNext, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSetUsernameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots hold the root plus the 11 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSetUsernameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent constructor rather than the slots. For example btnNext
        // comes from bindings[9] and txtNext from bindings[10].
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared. setRootTag then stores this binding on the root view
        // so it can be found from there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Placed after all assignments so the first scheduled rebind sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for everything being dirty. requestRebind schedules
                // executeBindings, which zeroes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings, because the flag starts all ones and
            // invalidateAll leaves it at 1.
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
        // Zeroing the flag is the entire rebind, which makes hasPendingBindings false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
