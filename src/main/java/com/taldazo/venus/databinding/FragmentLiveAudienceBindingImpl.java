/*
 * Concrete binding for fragment_live_audience. A static table maps fifteen view ids to slots 1 to
 * 15. mapBindings then fills a 16-slot array from the inflated tree, with the root in slot 0, and
 * the private constructor casts each slot into the matching field of FragmentLiveAudienceBinding.
 * The layout has no variables or observed fields, so the binding cycle only tracks mDirtyFlags:
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class FragmentLiveAudienceBindingImpl extends FragmentLiveAudienceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout pulls in no included layouts that would need their own bindings.
        sIncludes = null;
        // Each slot number here must match the index the private constructor reads; for example
        // R.id.loading maps to 6, and bindings[6] is cast to RelativeLayout and stored in loading.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlContainer, 1);
        sViewsWithIds.put(R.id.localVideo, 2);
        sViewsWithIds.put(R.id.pauseContainer, 3);
        sViewsWithIds.put(R.id.screenCover, 4);
        sViewsWithIds.put(R.id.pauseIcon, 5);
        sViewsWithIds.put(R.id.loading, 6);
        sViewsWithIds.put(R.id.loadingCover, 7);
        sViewsWithIds.put(R.id.loadingAnim, 8);
        sViewsWithIds.put(R.id.networkCheck, 9);
        sViewsWithIds.put(R.id.networkCover, 10);
        sViewsWithIds.put(R.id.networkDesc, 11);
        sViewsWithIds.put(R.id.netContainer, 12);
        sViewsWithIds.put(R.id.networkQualityContainer, 13);
        sViewsWithIds.put(R.id.networkQualityIcon, 14);
        sViewsWithIds.put(R.id.networkQuality, 15);
    }

    public FragmentLiveAudienceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slot 0 for the root plus the fifteen id'd views in slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentLiveAudienceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, which matches
        // onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.taldazo.venus.app.live.ui.LiveRelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears any tag left on the root before setRootTag stores this binding on it, so a later
        // bind on the same view can find the existing binding.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks that everything must be rebound; it replaces the
                // all-ones start value.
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
            // The layout declares no variables, so nothing is stored and every variableId gets
            // true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing bindings only resets the flag, so
            // hasPendingBindings turns false and no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
