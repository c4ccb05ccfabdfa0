/*
 * Builds the concrete binding for activity_edit_profile_url by finding every view once at
 * construction and handing them to the typed fields of its parent. A static table maps each view
 * id to an array slot. mapBindings walks the root hierarchy to fill a 15-slot array from that
 * table, and the private constructor casts each slot into place. One dirty-flag word tracks
 * pending work: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class ActivityEditProfileUrlBindingImpl extends ActivityEditProfileUrlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the indexes the private constructor reads. For example,
        // activityTitle goes in slot 4, and bindings[4] is passed as the first view argument. Slot
        // 0 is missing here because it holds the root container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.cancel, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.activityTitle, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.save, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.edtContainer, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.icon, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.name, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.edtName, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.erase, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.count, 11);
        sViewsWithIds.put(com.taldazo.venus.R.id.previewLink, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.link, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.delete1, 14);
    }

    public ActivityEditProfileUrlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, one for each of the 14 ids above plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityEditProfileUrlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // bindings[0] is the root ConstraintLayout, exposed as container. Its tag is cleared once
        // mapping is done.
        this.container.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit, so hasPendingBindings reports true until executeBindings
                // runs. requestRebind schedules that run.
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
        synchronized(this) {
            // There are no expressions to evaluate, so running the bindings only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
