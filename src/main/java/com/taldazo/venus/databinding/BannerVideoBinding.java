/*
 * Binds the banner_video layout and exposes its SampleCoverVideo player as videoItemPlayer. The
 * overloads without a component take DataBindingUtil's default component and forward to the
 * overloads that accept one. Those inflate R.layout.banner_video via
 * ViewDataBinding.inflateInternal. bind attaches a binding to a view that is already inflated.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.videoplayer.SampleCoverVideo;

public abstract class BannerVideoBinding extends ViewDataBinding {
  @NonNull
  public final SampleCoverVideo videoItemPlayer;

  /**
   * The superclass records the component, root and observed-field count before the player view
   * passed by the subclass is stored.
   */
  protected BannerVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SampleCoverVideo videoItemPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoItemPlayer = videoItemPlayer;
  }

  @NonNull
  public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this overload and the component-taking one inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerVideoBinding>inflateInternal(inflater, R.layout.banner_video, root, attachToRoot, component);
  }

  @NonNull
  public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and attachToRoot false, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<BannerVideoBinding>inflateInternal(inflater, R.layout.banner_video, null, false, component);
  }

  public static BannerVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by the banner_video layout id, so view must come from
    // that layout.
    return (BannerVideoBinding)bind(component, view, R.layout.banner_video);
  }
}
