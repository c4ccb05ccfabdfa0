/*
 * Binds the footer layout's loading flag to its animation view. setIsLoading records the flag,
 * marks it dirty and requests a rebind; executeBindings later takes and clears the dirty bits
 * under the lock and passes the unboxed flag to BindingAdaptersKt.setVisible for the Lottie view.
 * The constructor calls invalidateAll, so the first binding pass updates the view even if no flag
 * was ever set.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.utils.BindingAdaptersKt;

public class ItemProfileFooterBindingImpl extends ItemProfileFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView mboundView1;
    /**
     * Bit 0x1 means isLoading changed and bit 0x2 means everything must be rebound; the initial -1
     * sets every bit.
     */
    private long mDirtyFlags = -1L;

    public ItemProfileFooterBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root ConstraintLayout and slot 1 is
        // the animation view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemProfileFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers the layout used to find these views, so the views
        // no longer carry them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.airbnb.lottie.LottieAnimationView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit, so the first executeBindings passes the 0x3 mask check and sets
        // visibility even while mIsLoading is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the same id that setIsLoading passes to notifyPropertyChanged; any other id leaves
        // the binding unchanged and returns false.
        if (16 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // The lock guards mDirtyFlags because executeBindings reads and clears it under the
            // same lock.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change before the rebind is scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a flag set after this point starts a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = mIsLoading;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;

        // safeUnbox turns a null mIsLoading into false, so an unset flag is passed as false.
        androidxDatabindingViewDataBindingSafeUnboxIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
        // 0x3 covers both the isLoading bit and the full-rebind bit; for example, after
        // setIsLoading alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the view is updated.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxIsLoading);
        }
    }
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): null
    */
}
