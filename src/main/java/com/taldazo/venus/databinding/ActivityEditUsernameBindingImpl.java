/*
 * Concrete binding for activity_edit_username. It maps 11 view ids to array slots, lets
 * mapBindings collect the matching views into a 12-slot array, and the private constructor casts
 * each slot into its field. A dirty-flag word moves from pending to clear: the constructor's
 * invalidateAll sets it and executeBindings clears it. hasPendingBindings reports whether it is
 * still set.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class ActivityEditUsernameBindingImpl extends ActivityEditUsernameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot number matches an index read in the private constructor. For example,
        // chancesLeft goes in slot 10 and bindings[10] is passed as the fourth view. Slot 0 is
        // reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.cancel, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.activityTitle, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.save, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.edtName, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.usernameLength, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.eraseUsername, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.changeTip, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.chancesLeft, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.loadingAnim, 11);
    }

    public ActivityEditUsernameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, one for each of the 11 ids plus slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityEditUsernameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 here means no observable fields are registered, so onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // bindings[0] is the root ConstraintLayout, exposed as container. Its tag is cleared after
        // mapping.
        this.container.setTag(null);
        // Tags the root with this binding so bind on that view can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks a full rebind as pending, and requestRebind schedules it.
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
            // No bound expressions exist, so a rebind only clears the flag and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
