/*
 * Binds the banner_image layout and exposes a PhotoView for the picture and a ProgressBar for its
 * loading state. The overloads that take no component look up DataBindingUtil's default component
 * and delegate to the ones that take it. Those inflate R.layout.banner_image through
 * ViewDataBinding.inflateInternal. bind wraps an existing view tree of that layout instead of
 * inflating a new one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.luck.picture.lib.photoview.PhotoView;

public abstract class BannerImageBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView image;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * The base constructor stores the component, root and observed-field count first. The two views
   * handed in by the subclass are then kept as fixed public fields.
   */
  protected BannerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView image, ProgressBar loadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.loadingProgress = loadingProgress;
  }

  @NonNull
  public static BannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers of this form never pass one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerImageBinding>inflateInternal(inflater, R.layout.banner_image, root, attachToRoot, component);
  }

  @NonNull
  public static BannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // attachToRoot is fixed to false because there is no parent to attach to.
    return ViewDataBinding.<BannerImageBinding>inflateInternal(inflater, R.layout.banner_image, null, false, component);
  }

  public static BannerImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerImageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a banner_image hierarchy, or the cast to BannerImageBinding cannot
    // succeed.
    return (BannerImageBinding)bind(component, view, R.layout.banner_image);
  }
}
