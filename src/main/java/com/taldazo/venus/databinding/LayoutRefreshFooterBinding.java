/*
 * Exposes the two views of the layout_refresh_footer layout, a LottieAnimationView named loading
 * and a TextView named noMore, and provides the ways to obtain that binding. Each inflate overload
 * ends in inflateInternal for R.layout.layout_refresh_footer, with the short forms supplying the
 * default component or a null, unattached parent. bind wraps a view already inflated from that
 * layout. No data variables exist, so callers switch between the two views themselves.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class LayoutRefreshFooterBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView noMore;

  protected LayoutRefreshFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loading, TextView noMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.noMore = noMore;
  }

  @NonNull
  public static LayoutRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the footer is added to root or only takes its layout params
    // from it.
    return ViewDataBinding.<LayoutRefreshFooterBinding>inflateInternal(inflater, R.layout.layout_refresh_footer, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the root itself.
    return ViewDataBinding.<LayoutRefreshFooterBinding>inflateInternal(inflater, R.layout.layout_refresh_footer, null, false, component);
  }

  public static LayoutRefreshFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRefreshFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for a view from layout_refresh_footer; the cast depends on
    // that layout.
    return (LayoutRefreshFooterBinding)bind(component, view, R.layout.layout_refresh_footer);
  }
}
