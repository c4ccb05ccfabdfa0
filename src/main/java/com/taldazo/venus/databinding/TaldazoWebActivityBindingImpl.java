/*
 * Concrete binding for taldazo_web_activity: it finds the tagged views and passes them to the
 * abstract parent. sViewsWithIds maps view ids to slots 1 to 8 of the array mapBindings fills.
 * Slot 0 holds the root, which goes straight into the container argument instead of a separate
 * field. invalidateAll, executeBindings and hasPendingBindings coordinate through mDirtyFlags
 * under synchronized(this). executeBindings only clears that flag, so rebinding writes nothing to
 * the views.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaldazoWebActivityBindingImpl extends TaldazoWebActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.topAppBar, 1);
        // The ids top_toolbar and web_fragment use underscores while the fields are topToolbar and
        // webFragment. The only link between them is the slot number, 2 and 6, used in the
        // constructor's casts.
        sViewsWithIds.put(com.taldazo.venus.R.id.top_toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.backBtn, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.activityTitle, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.btnImgMenu, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.web_fragment, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.loadingAnimContainer, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.loadingAnim, 8);
    }

    public TaldazoWebActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TaldazoWebActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
        );
        // The root is container, so its tag is cleared through that field. setRootTag then records
        // this binding on root.
        this.container.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones. It lowers the flag to
        // 0x1 and queues the first rebind.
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
            // Any non-zero flag counts as pending. This holds from construction until
            // executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored, and true is returned for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
