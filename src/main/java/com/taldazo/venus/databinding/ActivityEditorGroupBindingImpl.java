/*
 * Concrete binding for activity_editor_group. It finds all 16 identified views plus the root in
 * one pass of mapBindings and passes them to the parent's typed fields. The root ConstraintLayout
 * has no public field in the parent, so this class keeps it in a private field of its own. A
 * dirty-flag word is set by invalidateAll during construction and cleared by executeBindings, and
 * hasPendingBindings reads it in between. No variables or observable fields take part.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.taldazo.venus.R;
import androidx.databinding.ViewDataBinding;

public class ActivityEditorGroupBindingImpl extends ActivityEditorGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the indexes the private constructor reads. For example,
        // groupProfile goes in slot 8 and bindings[8] is passed as the ninth view argument. Slot 0
        // is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.appBar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.conversationName, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.save, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.view7, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.scrollView, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.constraintLayout10, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.groupProfile, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.imageSelector, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.textView6, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.editGroupName, 11);
        sViewsWithIds.put(com.taldazo.venus.R.id.groupNameMaxLength, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.textView7, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.groupDescription, 14);
        sViewsWithIds.put(com.taldazo.venus.R.id.descriptionMaxLength, 15);
        sViewsWithIds.put(com.taldazo.venus.R.id.loadingAnim, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEditorGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, one for each of the 16 ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEditorGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // appBar comes from slot 1 and is cast to ConstraintLayout, matching the parent's field
        // type. Local field count 0 means onFieldChange never has a field to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[5]
            );
        // bindings[0] is the root ConstraintLayout. Its tag is cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later bind on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks work as pending, so hasPendingBindings returns true until
                // requestRebind leads to executeBindings.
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
            // Nothing is bound from expressions, so executing only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
