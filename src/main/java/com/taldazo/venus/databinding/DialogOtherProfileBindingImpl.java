/*
 * Maps the views of the other-profile dialog layout into the typed fields of its parent binding.
 * The static table pairs each view id with a slot in a 28-entry array, mapBindings fills that
 * array from the inflated tree, and the private constructor casts each slot into the matching
 * superclass field, with slot 0 holding the root ConstraintLayout. The layout has no variables or
 * observed fields. Rebinding therefore only moves the one shared dirty flag in mDirtyFlags, which
 * invalidateAll sets and executeBindings clears.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class DialogOtherProfileBindingImpl extends DialogOtherProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131363407, 1);
        sViewsWithIds.put(2131362111, 2);
        sViewsWithIds.put(2131362163, 3);
        sViewsWithIds.put(2131362260, 4);
        sViewsWithIds.put(2131362261, 5);
        sViewsWithIds.put(2131362258, 6);
        sViewsWithIds.put(2131362098, 7);
        sViewsWithIds.put(2131363443, 8);
        sViewsWithIds.put(2131363294, 9);
        sViewsWithIds.put(2131363998, 10);
        sViewsWithIds.put(R.id.scrollViewBio, 11);
        sViewsWithIds.put(2131362014, 12);
        sViewsWithIds.put(2131362020, 13);
        sViewsWithIds.put(2131364079, 14);
        sViewsWithIds.put(2131362257, 15);
        sViewsWithIds.put(2131362090, 16);
        sViewsWithIds.put(2131362132, 17);
        sViewsWithIds.put(2131362021, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.textView17, 20);
        sViewsWithIds.put(R.id.blockedDesc, 21);
        sViewsWithIds.put(2131361998, 22);
        sViewsWithIds.put(R.id.view3, 23);
        sViewsWithIds.put(2131361999, 24);
        sViewsWithIds.put(2131361981, 25);
        sViewsWithIds.put(2131363054, 26);
        sViewsWithIds.put(2131363053, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogOtherProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 must be one more than the highest index in sViewsWithIds, or mapBindings has no slot
        // for index 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private DialogOtherProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. The casts must follow the parent
        // constructor's parameter order, so a wrong index either throws ClassCastException or
        // leaves a field pointing at the wrong view of the same type.
        super(bindingComponent, root, 0
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first frame schedules a bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used, because there are no variables; 0x1L simply means "a bind
                // is needed".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled: the method returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever passed on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so a pass only resets the flag, and hasPendingBindings
            // then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
