/*
 * Gives typed access to the views of the fragment_live_audience layout through one final field per
 * view. The constructor fills each field once, from a subclass that has already found the views in
 * the inflated tree. Callers get an instance in one of two ways: the static inflate overloads
 * build the layout from R.layout.fragment_live_audience, and bind wraps a view of that layout that
 * is already inflated. The overloads without a component argument forward to the overloads that
 * take one, passing DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.live.ui.LiveRelativeLayout;

public abstract class FragmentLiveAudienceBinding extends ViewDataBinding {
  /**
   * Root RelativeLayout of the layout; FragmentLiveAudienceBindingImpl fills it from binding slot
   * 0, which mapBindings reserves for the inflated root view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final ImageView loadingCover;

  @NonNull
  public final LiveRelativeLayout localVideo;

  @NonNull
  public final RelativeLayout netContainer;

  @NonNull
  public final RelativeLayout networkCheck;

  @NonNull
  public final ImageView networkCover;

  @NonNull
  public final TextView networkDesc;

  @NonNull
  public final TextView networkQuality;

  @NonNull
  public final LinearLayout networkQualityContainer;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View networkQualityIcon;

  @NonNull
  public final RelativeLayout pauseContainer;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final ImageView screenCover;

  /**
   * _localFieldCount goes straight to ViewDataBinding; FragmentLiveAudienceBindingImpl passes 0
   * because it observes nothing. The views are taken by position, so a subclass that swaps two
   * arguments of the same type still compiles but stores each view in the wrong field.
   */
  protected FragmentLiveAudienceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, RelativeLayout loading, LottieAnimationView loadingAnim,
      ImageView loadingCover, LiveRelativeLayout localVideo, RelativeLayout netContainer,
      RelativeLayout networkCheck, ImageView networkCover, TextView networkDesc,
      TextView networkQuality, LinearLayout networkQualityContainer, View networkQualityIcon,
      RelativeLayout pauseContainer, ImageView pauseIcon, RelativeLayout rlContainer,
      ImageView screenCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loading = loading;
    this.loadingAnim = loadingAnim;
    this.loadingCover = loadingCover;
    this.localVideo = localVideo;
    this.netContainer = netContainer;
    this.networkCheck = networkCheck;
    this.networkCover = networkCover;
    this.networkDesc = networkDesc;
    this.networkQuality = networkQuality;
    this.networkQualityContainer = networkQualityContainer;
    this.networkQualityIcon = networkQualityIcon;
    this.pauseContainer = pauseContainer;
    this.pauseIcon = pauseIcon;
    this.rlContainer = rlContainer;
    this.screenCover = screenCover;
  }

  @NonNull
  public static FragmentLiveAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component, which is the usual entry
    // point.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_live_audience and returns the binding for its
    // root; root supplies layout params and, when attachToRoot is true, becomes the parent of the
    // new tree.
    return ViewDataBinding.<FragmentLiveAudienceBinding>inflateInternal(inflater, R.layout.fragment_live_audience, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // until the caller adds it somewhere.
    return ViewDataBinding.<FragmentLiveAudienceBinding>inflateInternal(inflater, R.layout.fragment_live_audience, null, false, component);
  }

  public static FragmentLiveAudienceBinding bind(@NonNull View view) {
    // Routes through the default component, so bind(view) and bind(view,
    // DataBindingUtil.getDefaultComponent()) behave the same.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveAudienceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_live_audience; the layout id tells
    // ViewDataBinding.bind which binding class to produce.
    return (FragmentLiveAudienceBinding)bind(component, view, R.layout.fragment_live_audience);
  }
}
