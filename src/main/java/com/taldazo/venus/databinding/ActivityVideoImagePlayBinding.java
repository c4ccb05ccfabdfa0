/*
 * Exposes the views of a full-screen media viewer: a back image, a download button, a ViewPager2
 * for paging through items, a shadow view, a progress bar and a viewer-count label, all inside a
 * ConstraintLayout. The abstract class keeps these as final fields set once by its constructor.
 * Its static inflate and bind methods create the concrete binding through the base class, always
 * using R.layout.activity_video_image_play, and the overloads without a component supply the
 * default one. Unlike the settings binding, it declares no bindable variables.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.taldazo.venus.R;

public abstract class ActivityVideoImagePlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager2 mediaBrowser;

  @NonNull
  public final View shadow;

  @NonNull
  public final ProgressBar viewCountProgress;

  @NonNull
  public final TextView viewerCount;

  /**
   * Assigns each of the seven views to its final field in parameter order; a subclass must keep
   * that order, since back and btnDownload are both ImageView and a swap would not be caught by
   * the compiler.
   */
  protected ActivityVideoImagePlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView btnDownload, ConstraintLayout container,
      ViewPager2 mediaBrowser, View shadow, ProgressBar viewCountProgress, TextView viewerCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnDownload = btnDownload;
    this.container = container;
    this.mediaBrowser = mediaBrowser;
    this.shadow = shadow;
    this.viewCountProgress = viewCountProgress;
    this.viewerCount = viewerCount;
  }

  @NonNull
  public static ActivityVideoImagePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, attachToRoot is ignored by LayoutInflater and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityVideoImagePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityVideoImagePlayBinding)ViewDataBinding.<ActivityVideoImagePlayBinding>inflateInternal(inflater, R.layout.activity_video_image_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoImagePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityVideoImagePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityVideoImagePlayBinding)ViewDataBinding.<ActivityVideoImagePlayBinding>inflateInternal(inflater, R.layout.activity_video_image_play, null, false, component);
  }

  @NonNull
  public static ActivityVideoImagePlayBinding bind(@NonNull View view) {
    // Wraps an existing tree instead of inflating one; the view should be the root of
    // activity_video_image_play.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityVideoImagePlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoImagePlayBinding)bind(component, view, R.layout.activity_video_image_play);
  }
}
