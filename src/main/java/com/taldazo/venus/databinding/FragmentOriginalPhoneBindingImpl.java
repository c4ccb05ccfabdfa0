/*
 * Supplies the concrete binding for fragment_original_phone. The constructor collects the views of
 * an inflated tree into an array by a fixed id-to-slot table and passes them to the parent's final
 * fields. A single dirty flag records whether a rebind is pending. The layout binds no variables
 * and observes nothing, so executeBindings only clears that flag. The cycle is invalidateAll
 * setting the flag, requestRebind scheduling the work, and executeBindings resetting the flag to
 * zero.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class FragmentOriginalPhoneBindingImpl extends FragmentOriginalPhoneBinding {

    /**
     * Stays null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once when the class loads and shared by every instance. Slot 0 is kept for the
        // root, so the ids fill slots 1 to 11; for example edt_phone maps to 7, and the
        // constructor casts bindings[7] to the EditText field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.phone_login_title2, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.sign_up_desc, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.phone_or_email_login, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.select_country, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.edt_phone, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.number_clear, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.err_text, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.btn_send, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOriginalPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots cover the root at index 0 plus the 11 mapped ids. A slot number added to
        // the table must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOriginalPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing is observed. The argument order follows the
        // parent constructor, not the slot order; for example btnSend is bindings[10].
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root of the layout. setRootTag then records this binding on
        // the root view so the binding can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the rebind it schedules works on a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks everything dirty. requestRebind schedules executeBindings, which
                // clears the flag again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true until executeBindings runs. The flag starts with all bits set and
            // invalidateAll sets it to 1, so it is non-zero before the first rebind.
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
        // Resetting the flag to zero under the lock makes hasPendingBindings return false until
        // the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
