/*
 * Declares the typed binding for the fragment_call_interaction layout, exposing 36 views as public
 * final fields. A subclass finds the views and hands them to the protected constructor, which
 * stores each one once. Static factories inflate the layout or bind an existing view. The short
 * overloads add DataBindingUtil.getDefaultComponent() and forward to deprecated overloads, which
 * call into ViewDataBinding and cast the result to this type.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCallInteractionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar;
    /**
     * Barrier and barrier1 are ConstraintLayout helpers. Each takes its position from the views it
     * references and draws nothing itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier1;
    @NonNull
    public final android.widget.TextView cancelLiveWith;
    /**
     * Typed as a plain View, so it offers only base View behaviour.
     */
    @NonNull
    public final android.view.View center;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;
    /**
     * FragmentCallInteractionBindingImpl passes the mapped root, bindings[0], as container, so
     * this field is the top of the inflated hierarchy.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.LinearLayout goLiveWithWaitingContainer;
    @NonNull
    public final android.widget.ImageView hangUp;
    @NonNull
    public final android.widget.TextView hostDiamond;
    @NonNull
    public final android.widget.LinearLayout hostInteractionContainer;
    @NonNull
    public final android.widget.ImageView icBeauty;
    @NonNull
    public final android.widget.ImageView icFlip;
    @NonNull
    public final android.widget.ImageView icGoLiveWith;
    @NonNull
    public final android.widget.ImageView icLikeLiveWith;
    @NonNull
    public final android.widget.RelativeLayout icLiveWithGift;
    @NonNull
    public final android.widget.ImageView icLiveWithGiftIc;
    @NonNull
    public final android.widget.ImageView icLiveWithGiftReddot;
    @NonNull
    public final android.widget.ImageView icLiveWithMore;
    @NonNull
    public final android.widget.ImageView icLiveWithMute;
    @NonNull
    public final android.widget.ImageView icLiveWithVideo;
    @NonNull
    public final android.widget.ImageView icMore;
    @NonNull
    public final android.widget.ImageView icMute;
    @NonNull
    public final android.widget.ImageView icShutDown;
    @NonNull
    public final android.widget.ImageView imageView;
    /**
     * A RecyclerView shows no items until a caller gives it a layout manager and an adapter. This
     * class sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView interactionsList;
    @NonNull
    public final android.widget.FrameLayout liveProfileLoadingView;
    @NonNull
    public final android.widget.LinearLayout liveWithInteractions;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView newMessagesCount;
    @NonNull
    public final android.widget.TextView pricePerMinute;
    @NonNull
    public final android.widget.TextView realtimeLiveDuration;
    @NonNull
    public final android.widget.TextView remainingDuration;
    @NonNull
    public final android.widget.Button startLoop;
    @NonNull
    public final android.widget.TextView txtGoLiveWithWaiting;
    @NonNull
    public final android.widget.TextView userDeclined;

    /**
     * Parameters follow the alphabetical order of the field names and are stored one to one, so a
     * subclass must pass them in exactly this order. Swapping two views of the same type, such as
     * two ImageViews, still compiles but puts the wrong view in the field.
     */
    protected FragmentCallInteractionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatar
        , androidx.constraintlayout.widget.Barrier barrier
        , androidx.constraintlayout.widget.Barrier barrier1
        , android.widget.TextView cancelLiveWith
        , android.view.View center
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout2
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.LinearLayout goLiveWithWaitingContainer
        , android.widget.ImageView hangUp
        , android.widget.TextView hostDiamond
        , android.widget.LinearLayout hostInteractionContainer
        , android.widget.ImageView icBeauty
        , android.widget.ImageView icFlip
        , android.widget.ImageView icGoLiveWith
        , android.widget.ImageView icLikeLiveWith
        , android.widget.RelativeLayout icLiveWithGift
        , android.widget.ImageView icLiveWithGiftIc
        , android.widget.ImageView icLiveWithGiftReddot
        , android.widget.ImageView icLiveWithMore
        , android.widget.ImageView icLiveWithMute
        , android.widget.ImageView icLiveWithVideo
        , android.widget.ImageView icMore
        , android.widget.ImageView icMute
        , android.widget.ImageView icShutDown
        , android.widget.ImageView imageView
        , androidx.recyclerview.widget.RecyclerView interactionsList
        , android.widget.FrameLayout liveProfileLoadingView
        , android.widget.LinearLayout liveWithInteractions
        , android.widget.TextView name
        , android.widget.TextView newMessagesCount
        , android.widget.TextView pricePerMinute
        , android.widget.TextView realtimeLiveDuration
        , android.widget.TextView remainingDuration
        , android.widget.Button startLoop
        , android.widget.TextView txtGoLiveWithWaiting
        , android.widget.TextView userDeclined
    ) {
        // Hands the root and the local field count to ViewDataBinding before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.barrier = barrier;
        this.barrier1 = barrier1;
        this.cancelLiveWith = cancelLiveWith;
        this.center = center;
        this.constraintLayout2 = constraintLayout2;
        this.container = container;
        this.goLiveWithWaitingContainer = goLiveWithWaitingContainer;
        this.hangUp = hangUp;
        this.hostDiamond = hostDiamond;
        this.hostInteractionContainer = hostInteractionContainer;
        this.icBeauty = icBeauty;
        this.icFlip = icFlip;
        this.icGoLiveWith = icGoLiveWith;
        this.icLikeLiveWith = icLikeLiveWith;
        this.icLiveWithGift = icLiveWithGift;
        this.icLiveWithGiftIc = icLiveWithGiftIc;
        this.icLiveWithGiftReddot = icLiveWithGiftReddot;
        this.icLiveWithMore = icLiveWithMore;
        this.icLiveWithMute = icLiveWithMute;
        this.icLiveWithVideo = icLiveWithVideo;
        this.icMore = icMore;
        this.icMute = icMute;
        this.icShutDown = icShutDown;
        this.imageView = imageView;
        this.interactionsList = interactionsList;
        this.liveProfileLoadingView = liveProfileLoadingView;
        this.liveWithInteractions = liveWithInteractions;
        this.name = name;
        this.newMessagesCount = newMessagesCount;
        this.pricePerMinute = pricePerMinute;
        this.realtimeLiveDuration = realtimeLiveDuration;
        this.remainingDuration = remainingDuration;
        this.startLoop = startLoop;
        this.txtGoLiveWithWaiting = txtGoLiveWithWaiting;
        this.userDeclined = userDeclined;
    }

    @NonNull
    public static FragmentCallInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCallInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the layout is added to root. Otherwise a non-null root only
        // supplies layout params and the view is returned detached.
        return (FragmentCallInteractionBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_call_interaction, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCallInteractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCallInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy.
        return (FragmentCallInteractionBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_call_interaction, null, false, component);
    }
    @NonNull
    public static FragmentCallInteractionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCallInteractionBinding bind(@NonNull View view, @Nullable Object component) {
        // If the binding found for the view is of another class, this cast throws
        // ClassCastException.
        return (FragmentCallInteractionBinding)bind(component, view, com.taldazo.venus.R.layout.fragment_call_interaction);
    }
}
