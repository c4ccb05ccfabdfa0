/*
 * Maps the fragment_live_host_interaction layout onto its binding fields. mapBindings walks the
 * inflated tree and fills a 25-slot array, with the root in slot 0 and each of the 24 views with
 * ids in the slot the static table gives it. The private constructor casts each slot to its view
 * type and passes it on. After that only a dirty flag changes: it is set on invalidation and
 * cleared by an empty executeBindings.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Finds the views of fragment_live_host_interaction by id; the layout declares no variables, so executeBindings has
 * nothing to set.
 */
public class FragmentLiveHostInteractionBindingImpl extends FragmentLiveHostInteractionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot the view lands in within the bindings array. The numbers must
        // stay in step with the bindings[n] casts in the private constructor, or a view is cast to
        // the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activityMessage, 1);
        sViewsWithIds.put(R.id.activityMessageFL, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.bottomMaskBG, 4);
        sViewsWithIds.put(R.id.bottomUIContainer, 5);
        sViewsWithIds.put(R.id.btnMissionGift, 6);
        sViewsWithIds.put(R.id.cancelLiveWith, 7);
        sViewsWithIds.put(R.id.center, 8);
        sViewsWithIds.put(R.id.goLiveWithWaitingContainer, 9);
        sViewsWithIds.put(R.id.icDiamondView, 10);
        sViewsWithIds.put(R.id.icGoLiveWith, 11);
        sViewsWithIds.put(R.id.icMore, 12);
        sViewsWithIds.put(R.id.icMoreRedDot, 13);
        sViewsWithIds.put(R.id.icMute, 14);
        sViewsWithIds.put(R.id.icShutDown, 15);
        sViewsWithIds.put(R.id.interactionsList, 16);
        sViewsWithIds.put(R.id.liveProfileLoadingView, 17);
        sViewsWithIds.put(R.id.missionGiftCount, 18);
        sViewsWithIds.put(R.id.newMessagesCount, 19);
        sViewsWithIds.put(R.id.raisedHandCount, 20);
        sViewsWithIds.put(R.id.startLoop, 21);
        sViewsWithIds.put(R.id.substitute, 22);
        sViewsWithIds.put(R.id.txtGoLiveWithWaiting, 23);
        sViewsWithIds.put(R.id.userDeclined, 24);
    }

    private long mDirtyFlags = -1L;

    public FragmentLiveHostInteractionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the highest slot, 24 (userDeclined), plus one; a smaller count would leave no room
        // for the later views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragmentLiveHostInteractionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the count of observable fields, so onFieldChange has nothing
        // to handle. The views follow the parameter order of the superclass constructor, so the
        // root (slot 0) arrives ninth, as container.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the plain tag mapBindings relied on to recognise the root; setRootTag then
        // records this binding on the root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings pass instead of binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so nothing is stored; the result is true for every id.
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
            mDirtyFlags = 0;
        }
    }
}
