/*
 * Builds the binding for fragment_new_phone_cp. mapBindings fills nine slots: the root FrameLayout
 * goes in slot 0 and the eight views with ids go in the slots the static table assigns. The
 * private constructor casts slots 1 to 8, in order, to the superclass fields. The root goes into a
 * private field, so callers reach it only through getRoot(). After construction the only state is
 * a dirty flag, set by invalidateAll and cleared by executeBindings.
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
 * Finds the views of fragment_new_phone_cp by id; the layout declares no variables, so executeBindings has
 * nothing to set.
 */
public class FragmentNewPhoneCpBindingImpl extends FragmentNewPhoneCpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids are listed in slot order 1 to 8. Adding a view needs a new slot here, a larger count
        // in mapBindings and a matching cast.
        sViewsWithIds.put(R.id.btnSend, 1);
        sViewsWithIds.put(R.id.edtPhone, 2);
        sViewsWithIds.put(R.id.errText, 3);
        sViewsWithIds.put(R.id.numberClear, 4);
        sViewsWithIds.put(R.id.phoneOrEmailLogin, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.selectCountry, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentNewPhoneCpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentNewPhoneCpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a listed id is missing from the layout, its slot stays null and the matching field is
        // null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // Any non-zero flag, the starting -1 included, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as set while storing nothing.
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
