/*
 * Abstract binding type for the fragment_live_host_interaction layout, holding its views as public
 * final fields set once by the protected constructor. Fields marked @Nullable may be null, so
 * callers must check them before use; the rest are declared non-null. The static inflate and bind
 * factories route through ViewDataBinding with R.layout.fragment_live_host_interaction. The
 * overloads without a component supply DataBindingUtil's default component and delegate to the
 * deprecated ones.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldazo.venus.R;

public abstract class FragmentLiveHostInteractionBinding extends ViewDataBinding {
    @NonNull
    public final TextView activityMessage;
    @NonNull
    public final FrameLayout activityMessageFL;
    @NonNull
    public final Barrier barrier;
    @Nullable
    public final View bottomMaskBG;
    @Nullable
    public final ConstraintLayout bottomUIContainer;
    @NonNull
    public final ImageView btnMissionGift;
    @NonNull
    public final TextView cancelLiveWith;
    @NonNull
    public final View center;
    @NonNull
    public final ConstraintLayout container;
    @Nullable
    public final LinearLayout goLiveWithWaitingContainer;
    @NonNull
    public final ImageView icDiamondView;
    @NonNull
    public final ImageView icGoLiveWith;
    @NonNull
    public final ImageView icMore;
    @NonNull
    public final TextView icMoreRedDot;
    @NonNull
    public final ImageView icMute;
    @NonNull
    public final ImageView icShutDown;
    @NonNull
    public final RecyclerView interactionsList;
    @NonNull
    public final FrameLayout liveProfileLoadingView;
    @NonNull
    public final TextView missionGiftCount;
    @NonNull
    public final TextView newMessagesCount;
    @NonNull
    public final TextView raisedHandCount;
    @NonNull
    public final Button startLoop;
    @NonNull
    public final View substitute;
    @NonNull
    public final TextView txtGoLiveWithWaiting;
    @Nullable
    public final TextView userDeclined;
    /**
     * Parameters after _localFieldCount are in alphabetical field order. Many share a type, such
     * as the TextView and ImageView ones, so a subclass that passes two of them swapped still
     * compiles but wires the wrong views.
     */
    protected FragmentLiveHostInteractionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView activityMessage, FrameLayout activityMessageFL,
        Barrier barrier, View bottomMaskBG, ConstraintLayout bottomUIContainer,
        ImageView btnMissionGift, TextView cancelLiveWith, View center, ConstraintLayout container,
        LinearLayout goLiveWithWaitingContainer, ImageView icDiamondView, ImageView icGoLiveWith,
        ImageView icMore, TextView icMoreRedDot, ImageView icMute, ImageView icShutDown,
        RecyclerView interactionsList, FrameLayout liveProfileLoadingView, TextView missionGiftCount,
        TextView newMessagesCount, TextView raisedHandCount, Button startLoop, View substitute,
        TextView txtGoLiveWithWaiting, TextView userDeclined) {
        // The superclass receives the local field count before any view is stored. The fields are
        // final, so these assignments are their only values.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMessage = activityMessage;
        this.activityMessageFL = activityMessageFL;
        this.barrier = barrier;
        this.bottomMaskBG = bottomMaskBG;
        this.bottomUIContainer = bottomUIContainer;
        this.btnMissionGift = btnMissionGift;
        this.cancelLiveWith = cancelLiveWith;
        this.center = center;
        this.container = container;
        this.goLiveWithWaitingContainer = goLiveWithWaitingContainer;
        this.icDiamondView = icDiamondView;
        this.icGoLiveWith = icGoLiveWith;
        this.icMore = icMore;
        this.icMoreRedDot = icMoreRedDot;
        this.icMute = icMute;
        this.icShutDown = icShutDown;
        this.interactionsList = interactionsList;
        this.liveProfileLoadingView = liveProfileLoadingView;
        this.missionGiftCount = missionGiftCount;
        this.newMessagesCount = newMessagesCount;
        this.raisedHandCount = raisedHandCount;
        this.startLoop = startLoop;
        this.substitute = substitute;
        this.txtGoLiveWithWaiting = txtGoLiveWithWaiting;
        this.userDeclined = userDeclined;
    }
    @NonNull
    public static FragmentLiveHostInteractionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveHostInteractionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentLiveHostInteractionBinding>inflateInternal(inflater, R.layout.fragment_live_host_interaction, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLiveHostInteractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveHostInteractionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false attachToRoot return the view detached, for the caller to place.
        return ViewDataBinding.<FragmentLiveHostInteractionBinding>inflateInternal(inflater, R.layout.fragment_live_host_interaction, null, false, component);
    }
    @NonNull
    public static FragmentLiveHostInteractionBinding bind(@NonNull View view) {
        // Delegates with the default component to the two-argument overload.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveHostInteractionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast succeeds only when view is the root of an inflated
        // fragment_live_host_interaction layout.
        return (FragmentLiveHostInteractionBinding)bind(component, view, R.layout.fragment_live_host_interaction);
    }
}
