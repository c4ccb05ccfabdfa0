/*
 * Gives typed access to the single Lottie animation view of network_state_item, through static
 * factories that either inflate that layout or wrap an existing view of it. Each factory ends in
 * the data binding runtime with R.layout.network_state_item. The overloads that take no component
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class NetworkStateItemBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingAnim;

  /**
   * The one view reference is fixed here and, being final, can never be replaced afterwards.
   */
  protected NetworkStateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnim = loadingAnim;
  }

  @NonNull
  public static NetworkStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkStateItemBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<NetworkStateItemBinding>inflateInternal(inflater, R.layout.network_state_item, null, false, component);
  }

  /**
   * Pass the parent with attachToRoot false when the calling code adds the view itself; the parent
   * then only supplies layout params, and passing true would attach the view immediately.
   */
  @NonNull
  public static NetworkStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<NetworkStateItemBinding>inflateInternal(inflater, R.layout.network_state_item, root, attachToRoot, component);
  }

  public static NetworkStateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkStateItemBinding bind(@NonNull View view, Object component) {
    return (NetworkStateItemBinding)bind(component, view, R.layout.network_state_item);
  }
}
