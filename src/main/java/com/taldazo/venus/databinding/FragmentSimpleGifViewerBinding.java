/*
 * Gives typed access to the views of the fragment_simple_gif_viewer layout: two image views, a
 * constraint layout and a progress bar. The inflate overloads and the bind methods pass that
 * layout id to the data binding library. The library returns the matching concrete subclass with
 * these four final fields filled once through the protected constructor.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Only the library creates instances. The four view references are fixed once the constructor
 * finishes.
 */
public abstract class FragmentSimpleGifViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * The base constructor runs first, then the four views are stored in parameter order, which the
   * concrete subclass must match.
   */
  protected FragmentSimpleGifViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, ConstraintLayout container, ImageView image,
      ProgressBar loadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.container = container;
    this.image = image;
    this.loadingProgress = loadingProgress;
  }

  /**
   * Uses the default component. With attachToParent true the root joins parent; otherwise parent,
   * possibly null, only gives layout parameters.
   */
  @NonNull
  public static FragmentSimpleGifViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent-taking overloads end here with the fragment_simple_gif_viewer layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentSimpleGifViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleGifViewerBinding>inflateInternal(inflater, R.layout.fragment_simple_gif_viewer, parent, attachToParent, component);
  }

  /**
   * No container is supplied, so the root stays unattached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentSimpleGifViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleGifViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleGifViewerBinding>inflateInternal(inflater, R.layout.fragment_simple_gif_viewer, null, false, component);
  }

  /**
   * Binds a tree already inflated from this layout, using the default component.
   */
  public static FragmentSimpleGifViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimpleGifViewerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSimpleGifViewerBinding)bind(component, view, R.layout.fragment_simple_gif_viewer);
  }
}
