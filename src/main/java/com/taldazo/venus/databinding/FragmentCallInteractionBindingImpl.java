/*
 * Connects the views of an inflated fragment_call_interaction layout to
 * FragmentCallInteractionBinding. mapBindings uses the static id table to fill a 36-slot array
 * from the root. The private constructor casts each slot to the type its parameter needs. The
 * layout has no variables or observed fields, so the binding tracks only mDirtyFlags, always under
 * a lock on this. invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class FragmentCallInteractionBindingImpl extends FragmentCallInteractionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots; slot 0 is kept for the root. Example: R.id.name goes to 2,
        // so bindings[2] is passed as name. R.id.barrier goes to 29 while R.id.barrier1 goes to 9,
        // so the two Barriers sit far apart in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362317, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(2131362891, 3);
        sViewsWithIds.put(2131362836, 4);
        sViewsWithIds.put(2131361981, 5);
        sViewsWithIds.put(2131362817, 6);
        sViewsWithIds.put(2131363478, 7);
        sViewsWithIds.put(2131363434, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.barrier1, 9);
        sViewsWithIds.put(2131363495, 10);
        sViewsWithIds.put(2131363701, 11);
        sViewsWithIds.put(2131362839, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.icFlip, 13);
        sViewsWithIds.put(2131362867, 14);
        sViewsWithIds.put(2131362851, 15);
        sViewsWithIds.put(2131362869, 16);
        sViewsWithIds.put(2131362857, 17);
        sViewsWithIds.put(2131362872, 18);
        sViewsWithIds.put(2131363044, 19);
        sViewsWithIds.put(2131362864, 20);
        sViewsWithIds.put(2131362866, 21);
        sViewsWithIds.put(2131362865, 22);
        sViewsWithIds.put(2131362860, 23);
        sViewsWithIds.put(com.taldazo.venus.R.id.icLiveWithGiftIc, 24);
        sViewsWithIds.put(2131362862, 25);
        sViewsWithIds.put(2131362859, 26);
        sViewsWithIds.put(2131362917, 27);
        sViewsWithIds.put(2131363287, 28);
        sViewsWithIds.put(com.taldazo.venus.R.id.barrier, 29);
        sViewsWithIds.put(2131363983, 30);
        sViewsWithIds.put(2131362771, 31);
        sViewsWithIds.put(2131362175, 32);
        sViewsWithIds.put(2131363952, 33);
        sViewsWithIds.put(com.taldazo.venus.R.id.center, 34);
        sViewsWithIds.put(2131363035, 35);
    }

    public FragmentCallInteractionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 36 slots: the 35 listed ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentCallInteractionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes the container argument, so this class keeps no separate root
        // field. A cast fails with ClassCastException if a view in the layout has a different
        // type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[29]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            );
        // Clears the root's tag after mapping. setRootTag then links root to this binding.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a binding pass is pending as soon as
        // construction ends.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variable id and value, including null.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count passed up is 0, so no
        // field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so binding only marks the state clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is replaced with 1 by invalidateAll in the constructor. The
     * initializer runs after the super constructor returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
