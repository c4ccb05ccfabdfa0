/*
 * Concrete binding for fragment_verify_code_phone. It collects every view in one pass of
 * ViewDataBinding.mapBindings over a fourteen-slot array, using a static table from view id to
 * slot, with slot 0 holding the root ConstraintLayout. The slots are cast and passed positionally
 * to FragmentVerifyCodePhoneBinding's constructor. The layout binds no variables and watches no
 * fields, so the rebind cycle of invalidateAll, requestRebind and executeBindings only sets and
 * clears one dirty bit under this object's lock.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class FragmentVerifyCodePhoneBindingImpl extends FragmentVerifyCodePhoneBinding  {

    /**
     * No include tags are handled, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, with slots 1 to 13 used
        // here. For example, R.id.errText maps to 8, and the constructor casts bindings[8] to
        // TextView and passes it as errText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.btnReport, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.titleTxt, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.subTitle, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.passcodeInput, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.errText, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.resendCode, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.btnResendCode, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.notEmailTip, 11);
        sViewsWithIds.put(com.taldazo.venus.R.id.notEmailTip1, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.notEmailTip2, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 14 slots means the root at slot 0 plus the 13 ids above. The size must grow along with the
     * table, or mapBindings would write past the array.
     */
    public FragmentVerifyCodePhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyCodePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first 0 is the number of watched observable fields. The slots then follow the base
        // constructor's parameter order: 1, 3, 10, 8, 11, 12, 13, 6, 7, 9, 5, 4, 2.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.taldazo.venus.app.ui.CodeEditText) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout-root tag that data binding used to find this hierarchy.
        this.mboundView0.setTag(null);
        // Attaches this binding to root so that later lookups on the view return the same
        // instance.
        setRootTag(root);
        // Marks the single bit dirty and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Holds the lock so the write does not race with the check in hasPendingBindings or the
        // reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts out non-zero, because the field begins with all bits set, and is set to 0x1
            // again by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Whatever id arrives, the value is discarded and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no binding expressions, so executing only clears the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
