/*
 * Exposes the four views of the activity_negative_coin_intercept layout as final fields, and
 * offers static factories that either inflate that layout or attach to a view that is already
 * inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id,
 * and every bind overload ends in ViewDataBinding.bind, so the concrete subclass fills the fields.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Holds the views of the activity_negative_coin_intercept layout that its screen reads.
 */
public abstract class ActivityNegativeCoinInterceptBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCharge;

  @NonNull
  public final TextView currentCoinTV;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView subtitle;

  /**
   * The subclass passes the views in the order btnCharge, currentCoinTV, loadingAnimContainer,
   * subtitle; swapping two of the TextView arguments still compiles but points the fields at the
   * wrong views.
   */
  protected ActivityNegativeCoinInterceptBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCharge, TextView currentCoinTV, FrameLayout loadingAnimContainer, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCharge = btnCharge;
    this.currentCoinTV = currentCoinTV;
    this.loadingAnimContainer = loadingAnimContainer;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ActivityNegativeCoinInterceptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot false lets the root view's layout params be resolved
    // against that parent without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNegativeCoinInterceptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNegativeCoinInterceptBinding>inflateInternal(inflater, R.layout.activity_negative_coin_intercept, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNegativeCoinInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNegativeCoinInterceptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<ActivityNegativeCoinInterceptBinding>inflateInternal(inflater, R.layout.activity_negative_coin_intercept, null, false, component);
  }

  public static ActivityNegativeCoinInterceptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNegativeCoinInterceptBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that already holds this layout; the cast assumes
    // the view was inflated from activity_negative_coin_intercept.
    return (ActivityNegativeCoinInterceptBinding)bind(component, view, R.layout.activity_negative_coin_intercept);
  }
}
