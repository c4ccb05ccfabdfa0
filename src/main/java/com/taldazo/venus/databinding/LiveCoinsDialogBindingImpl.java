/*
 * Concrete binding for the live_coins_dialog layout. The constructor resolves six views, the root
 * plus five found by id, into one array and hands them to the parent's fields. There are no
 * variables or observed fields, so the dirty flags only track whether a rebind pass is still due.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.taldazo.venus.R;

public class LiveCoinsDialogBindingImpl extends LiveCoinsDialogBinding {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Views with Ids
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 5 of the bindings array, leaving slot 0 for the tagged root.
        // The title id, for example, goes to slot 3, which the constructor passes as the title
        // field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363845, 1);
        sViewsWithIds.put(2131362275, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(2131363041, 4);
        sViewsWithIds.put(2131363053, 5);
    }

    private long mDirtyFlags = -1L;
    public LiveCoinsDialogBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 6 is the five id entries plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LiveCoinsDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: close comes from slot 2, container from slot 0
        // (the root), the web view from slot 4 and titleContainer from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.taldazo.venus.app.web.bridge.NewNestedScrollWebView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Only the root carried a binding tag; clearing it after mapping leaves the view's tag
        // free.
        this.container.setTag(null);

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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, since the layout declares none to store.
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
                mDirtyFlags = 0x0L;
        }
    }
}
