/*
 * Abstract data binding class for the item_live_toy_progress_list layout. It exposes four views
 * that a subclass passes in through the constructor: a circular progress view, a pause image, a
 * duration text and a level image. The layout declares no variables, so callers fill these views
 * directly. Each inflate and bind overload resolves to ViewDataBinding.inflateInternal or bind
 * with that layout id, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.CircularProgressView;

public abstract class ItemLiveToyProgressListBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressView animProgress;

  @NonNull
  public final ImageView toyAnimPauseImg;

  @NonNull
  public final TextView vibrateDuration;

  @NonNull
  public final ImageView vibrateLevelImg;

  /**
   * The constructor argument order must match the casts in the subclass, which pass bindings slots
   * 1, 4, 3 and 2.
   */
  protected ItemLiveToyProgressListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularProgressView animProgress, ImageView toyAnimPauseImg,
      TextView vibrateDuration, ImageView vibrateLevelImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animProgress = animProgress;
    this.toyAnimPauseImg = toyAnimPauseImg;
    this.vibrateDuration = vibrateDuration;
    this.vibrateLevelImg = vibrateLevelImg;
  }

  @NonNull
  public static ItemLiveToyProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveToyProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the row is added to it.
    return ViewDataBinding.<ItemLiveToyProgressListBinding>inflateInternal(inflater, R.layout.item_live_toy_progress_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveToyProgressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveToyProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the view.
    return ViewDataBinding.<ItemLiveToyProgressListBinding>inflateInternal(inflater, R.layout.item_live_toy_progress_list, null, false, component);
  }

  public static ItemLiveToyProgressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveToyProgressListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of an item_live_toy_progress_list layout.
    return (ItemLiveToyProgressListBinding)bind(component, view, R.layout.item_live_toy_progress_list);
  }
}
