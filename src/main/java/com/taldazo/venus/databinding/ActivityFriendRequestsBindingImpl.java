/*
 * Wraps an inflated activity_friend_requests view tree and hands its views to the superclass: an
 * app bar, a toolbar, a back button, a title, an empty-state text, the request list, and a loading
 * animation with its container. The public constructor scans the tree into a nine-slot array
 * through the id table. The private one casts those views and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty flag under the object's
 * monitor.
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
 * Finds the views of activity_friend_requests by id; the layout declares no variables, so executeBindings has
 * nothing to set.
 */
public class ActivityFriendRequestsBindingImpl extends ActivityFriendRequestsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the casts in the private constructor; for example,
        // loadingAnim at 5 is read back from bindings[5] as a LottieAnimationView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.emptyFriends, 3);
        sViewsWithIds.put(R.id.friendRequestRcv, 4);
        sViewsWithIds.put(R.id.loadingAnim, 5);
        sViewsWithIds.put(R.id.loadingAnimContainer, 6);
        sViewsWithIds.put(R.id.myTitle, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityFriendRequestsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityFriendRequestsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the dirty flag is set only after every view field is assigned;
        // requestRebind then schedules executeBindings.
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
        // Returns true from construction until the next executeBindings clears the flag, because
        // there is no included binding to check as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since the field count passed up is zero, so no change
        // can mark anything dirty and this returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
