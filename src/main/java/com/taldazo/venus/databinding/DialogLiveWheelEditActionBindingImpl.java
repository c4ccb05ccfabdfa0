/*
 * Concrete binding for the live wheel edit-action layout. It maps the root and nine keyed views
 * into a slot array, passes them to the abstract parent in field order, and keeps a single dirty
 * flag that executeBindings clears without updating any view. Construction order matters:
 * mapBindings, then clearing the tag, then setRootTag, then invalidateAll.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class DialogLiveWheelEditActionBindingImpl extends DialogLiveWheelEditActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Several keys are literal integers rather than R.id references. mapBindings matches keys
        // against view ids exactly, so a literal key only finds a view whose id equals it. Slot 0
        // is absent and is read by the constructor as liveWheelEditAction.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362489, 1);
        sViewsWithIds.put(R.id.editActionsTitleLayout, 2);
        sViewsWithIds.put(2131361986, 3);
        sViewsWithIds.put(R.id.editActionsTitle, 4);
        sViewsWithIds.put(2131362488, 5);
        sViewsWithIds.put(R.id.wheelActionRecyclerView, 6);
        sViewsWithIds.put(2131363555, 7);
        sViewsWithIds.put(2131363054, 8);
        sViewsWithIds.put(R.id.loadingAnim, 9);
    }

    public DialogLiveWheelEditActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 10 covers slot 0 plus the keyed slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogLiveWheelEditActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its field expects. For example, slot 3, keyed by
        // 2131361986, becomes backBtn as an ImageView. If a slot holds a view of another type,
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Clears liveWheelEditAction's tag before setRootTag links this binding to root.
        this.liveWheelEditAction.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value set by the field initializer with 0x1 and schedules the
        // first rebind.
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
            // Pending means any bit is set. That is true after construction or invalidateAll, and
            // false once executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Binding does no view work here. Resetting the flag under the instance lock is the only
        // effect.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
