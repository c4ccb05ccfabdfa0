/*
 * Abstract binding type for the fragment_live_host_empty layout, holding thirteen views as public
 * final fields. A subclass finds the views and passes them to the protected constructor, which
 * only stores them. The static inflate and bind methods route through ViewDataBinding with
 * R.layout.fragment_live_host_empty. The overloads without a component use DataBindingUtil's
 * default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.app.ui.TouchRecyclerView;

public abstract class FragmentLiveHostEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView activityMessage;
    @NonNull
    public final FrameLayout activityMessageFL;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LottieAnimationView educationLottieAnim;
    @NonNull
    public final ImageView icGift;
    @NonNull
    public final TouchRecyclerView interactionsListEmpty;
    @NonNull
    public final FrameLayout liveProfileLoadingView;
    @NonNull
    public final TextView txtSwipeCloseTip;
    @NonNull
    public final TextView viewerSwipeCloseTip;
    @NonNull
    public final RoundImageView watermarkAvatarIV;
    @NonNull
    public final ConstraintLayout watermarkContainer;
    @NonNull
    public final TextView watermarkDateTV;
    @NonNull
    public final TextView watermarkNameTV;
    /**
     * Parameters after _localFieldCount are in alphabetical field order and must line up with the
     * subclass's argument list. Several parameters share a type, so swapping two of them would
     * still compile but would wire the wrong views.
     */
    protected FragmentLiveHostEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView activityMessage, FrameLayout activityMessageFL, ConstraintLayout container,
        LottieAnimationView educationLottieAnim, ImageView icGift,
        TouchRecyclerView interactionsListEmpty, FrameLayout liveProfileLoadingView,
        TextView txtSwipeCloseTip, TextView viewerSwipeCloseTip, RoundImageView watermarkAvatarIV,
        ConstraintLayout watermarkContainer, TextView watermarkDateTV, TextView watermarkNameTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMessage = activityMessage;
        this.activityMessageFL = activityMessageFL;
        this.container = container;
        this.educationLottieAnim = educationLottieAnim;
        this.icGift = icGift;
        this.interactionsListEmpty = interactionsListEmpty;
        this.liveProfileLoadingView = liveProfileLoadingView;
        this.txtSwipeCloseTip = txtSwipeCloseTip;
        this.viewerSwipeCloseTip = viewerSwipeCloseTip;
        this.watermarkAvatarIV = watermarkAvatarIV;
        this.watermarkContainer = watermarkContainer;
        this.watermarkDateTV = watermarkDateTV;
        this.watermarkNameTV = watermarkNameTV;
    }
    @NonNull
    public static FragmentLiveHostEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component so the four-argument overload does the inflating.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveHostEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters, as LayoutInflater does.
        return ViewDataBinding.<FragmentLiveHostEmptyBinding>inflateInternal(inflater, R.layout.fragment_live_host_empty, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLiveHostEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveHostEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the view is returned detached and without layout parameters from
        // a parent.
        return ViewDataBinding.<FragmentLiveHostEmptyBinding>inflateInternal(inflater, R.layout.fragment_live_host_empty, null, false, component);
    }
    @NonNull
    public static FragmentLiveHostEmptyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveHostEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if view is the root of an inflated fragment_live_host_empty
        // layout.
        return (FragmentLiveHostEmptyBinding)bind(component, view, R.layout.fragment_live_host_empty);
    }
}
