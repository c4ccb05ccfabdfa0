/*
 * Concrete binding for activity_create_conversation_tag. A static table maps view ids to slots in
 * an array that mapBindings fills by walking the root, and the private constructor casts those
 * slots into the parent's view fields. The layout declares no variables and no observed fields, so
 * the rebind cycle only sets and clears mDirtyFlags. invalidateAll sets bit 0 and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ActivityCreateConversationTagBindingImpl extends ActivityCreateConversationTagBinding {

    /**
     * The layout has no include tags, so mapBindings has no included bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids mapped to their index in the bindings array
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left out because mapBindings puts the root there; the ten entries fill slots 1
        // through 10, which is why the array length is 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362068, 1);
        sViewsWithIds.put(2131363851, 2);
        sViewsWithIds.put(R.id.view7, 3);
        sViewsWithIds.put(R.id.picTagIV, 4);
        sViewsWithIds.put(R.id.textView6, 5);
        sViewsWithIds.put(2131362504, 6);
        sViewsWithIds.put(2131363751, 7);
        sViewsWithIds.put(2131363256, 8);
        sViewsWithIds.put(2131362100, 9);
        sViewsWithIds.put(2131362101, 10);
    }

    public ActivityCreateConversationTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object array of length 11, with each view placed at the index the
        // table gives for its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCreateConversationTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order: R.id.picTagIV maps
        // to 4, so bindings[4] is cast to ImageView for picTagIV, and the root in bindings[0]
        // becomes container.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Clearing the root's tag before setRootTag stores this binding on it, so later bind calls
        // on root return this instance.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first frame after creation runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is needed, because no variables exist to claim other bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable ids belong to this layout; each id is answered with true and nothing is
            // stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change event never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written to; zeroing the flags is the whole rebind, and it makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
