/*
 * Connects the list item's views and applies the isChangeSize flag to the root's width.
 * setIsChangeSize stores the value, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets
 * bit 0x2 instead. When the library runs executeBindings, it takes and clears the flags under the
 * lock. If either bit is set, it picks dimen_96dp for true, or dimen_108dp for false or null. It
 * resolves that to pixels and passes it to setLayoutWidth. The pending bits are shared between the
 * setter and the binding pass, so every access is synchronized.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.utils.BindingAdaptersKt;

public class ItemLiveListBindingImpl extends ItemLiveListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers used by the constructor's casts; slot 0 is left for the root
        // RelativeLayout.
        sViewsWithIds.put(R.id.liveCover, 1);
        sViewsWithIds.put(R.id.liveTitleTV, 2);
        sViewsWithIds.put(R.id.liveIconContainer, 3);
        sViewsWithIds.put(R.id.loadingAnim, 4);
        sViewsWithIds.put(R.id.iconIVPaidLive, 5);
        sViewsWithIds.put(R.id.iconIVExtension, 6);
        sViewsWithIds.put(R.id.hostName, 7);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public ItemLiveListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemLiveListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (RoundImageView) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (LottieAnimationView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root tag after mapping and links the binding to the root, then flags
        // everything so the first pass sets the width.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 is routed to setIsChangeSize; any other id returns false so the caller
        // knows it was not handled.
        if (10 == variableId) {
            setIsChangeSize((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsChangeSize(@Nullable java.lang.Boolean IsChangeSize) {
        this.mIsChangeSize = IsChangeSize;
        synchronized(this) {
            // Marks the size input dirty before the rebind request so the coming pass sees it;
            // notifyPropertyChanged then informs any registered observers of property 10.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Copies and clears the flags in one locked step, so a setter running during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isChangeSize = mIsChangeSize;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsChangeSize = false;
        float isChangeSizeRootLayoutResourcesIsChangeSizeInt4dimen96dpIsChangeSizeInt8dimen108dp = 0;
        int isChangeSizeInt4dimen96dp = 0;

        // Mask 0x3 covers both the setter bit and the invalidate-all bit, so a full invalidation
        // recomputes the width even if the flag was never set.
        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns null into false, so an unset flag selects the wider dimen_108dp.
                androidxDatabindingViewDataBindingSafeUnboxIsChangeSize = ViewDataBinding.safeUnbox(isChangeSize);

            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsChangeSize) {
                        // Bits 0x8 and 0x4 only record the chosen branch in the local copy; they
                        // are not written back to mDirtyFlags.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // narrower item width when isChangeSize is set
                isChangeSizeInt4dimen96dp = androidxDatabindingViewDataBindingSafeUnboxIsChangeSize ? R.dimen.dimen_96dp : R.dimen.dimen_108dp;
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // getDimension returns the size in pixels as a float for the current display
                // density; the cast below truncates it, so for example 283.5 px becomes 283.
                isChangeSizeRootLayoutResourcesIsChangeSizeInt4dimen96dpIsChangeSizeInt8dimen108dp = rootLayout.getResources().getDimension(isChangeSizeInt4dimen96dp);

            BindingAdaptersKt.setLayoutWidth(this.rootLayout, (int) (isChangeSizeRootLayoutResourcesIsChangeSizeInt4dimen96dpIsChangeSizeInt8dimen108dp));
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
