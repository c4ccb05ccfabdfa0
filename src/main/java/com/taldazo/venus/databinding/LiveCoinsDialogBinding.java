/*
 * Exposes the views of the live_coins_dialog layout as public final fields and offers static
 * factories that either inflate that layout or attach to an already inflated view. Each inflate
 * overload ends in inflateInternal with R.layout.live_coins_dialog. Each bind overload ends in the
 * base bind with the same layout id, and a concrete subclass supplies the views through the
 * protected constructor. Overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.web.bridge.NewNestedScrollWebView;

public abstract class LiveCoinsDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NewNestedScrollWebView liveWebFragment;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the shown
   * implementation passes 0. Views must arrive in this parameter order, since each argument goes
   * straight to the field of the same position.
   */
  protected LiveCoinsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, LinearLayout container, NewNestedScrollWebView liveWebFragment,
      LottieAnimationView loadingAnim, TextView title, ConstraintLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.container = container;
    this.liveWebFragment = liveWebFragment;
    this.loadingAnim = loadingAnim;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static LiveCoinsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated view; with true,
    // the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LiveCoinsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveCoinsDialogBinding>inflateInternal(inflater, R.layout.live_coins_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LiveCoinsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LiveCoinsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<LiveCoinsDialogBinding>inflateInternal(inflater, R.layout.live_coins_dialog, null, false, component);
  }

  public static LiveCoinsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static LiveCoinsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated live_coins_dialog layout; the binding returned for
    // it is cast to this type.
    return (LiveCoinsDialogBinding)bind(component, view, R.layout.live_coins_dialog);
  }
}
