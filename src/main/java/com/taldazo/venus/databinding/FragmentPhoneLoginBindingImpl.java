/*
 * Supplies the concrete binding for fragment_phone_login. The constructor maps the inflated tree
 * into a 15-slot array and hands the views to the parent's fields. The root ConstraintLayout sits
 * in slot 0 and is exposed as phoneInputContainer, so no separate private root field is kept here.
 * A single dirty flag, guarded by the instance lock, tracks whether a rebind is pending.
 * executeBindings only clears that flag, since the layout has no variables or observables.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class FragmentPhoneLoginBindingImpl extends FragmentPhoneLoginBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Shared by all instances. Slots 1 to 14 hold the id'd views and slot 0 is left for the
        // root; for example btn_report maps to slot 3, which becomes the btnReport argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.btn_report, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.phone_login_title2, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.phone_login_title1, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.sign_up_desc, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.phone_or_email_login, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.select_country, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.edt_phone, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.number_clear, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.err_text, 11);
        sViewsWithIds.put(com.taldazo.venus.R.id.policy_text, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.btn_send, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 14);
    }

    public FragmentPhoneLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the root plus the 14 mapped ids. Any new table entry needs a slot below
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order. For example bindings[13] is
        // btnSend, and bindings[0], the root, is passed as phoneInputContainer.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The root is reached through the inherited field, and its layout tag is cleared.
        // setRootTag then attaches this binding to the root view.
        this.phoneInputContainer.setTag(null);
        setRootTag(root);
        // Comes after every assignment, so the scheduled rebind finds the binding complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the whole binding dirty with one bit. requestRebind arranges for
                // executeBindings to run and reset it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction onward, since the flag starts all ones and invalidateAll
            // writes 1, until executeBindings sets it to 0.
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
        // The only work done on rebind is clearing the dirty flag under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
