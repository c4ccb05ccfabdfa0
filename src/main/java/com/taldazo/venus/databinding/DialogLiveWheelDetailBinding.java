/*
 * Holds the typed views of R.layout.dialog_live_wheel_detail and gives static entry points that
 * either inflate that layout or attach to a view that already exists. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with this single layout id, and both bind overloads end in
 * ViewDataBinding.bind, so the data binding runtime picks the concrete instance. The protected
 * constructor assigns the seven final view fields once, and they stay fixed for the life of the
 * instance.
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

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.wheel.DiskLayout;

public abstract class DialogLiveWheelDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionName;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView enableOneClick;

  @NonNull
  public final ProgressBar progressSendWheel;

  @NonNull
  public final TextView sendWheelGiftBtn;

  @NonNull
  public final DiskLayout wheelDiskLayout;

  /**
   * Views arrive by position, in the alphabetical order of the field names. actionName,
   * enableOneClick and sendWheelGiftBtn are all TextView, so swapping two of them in a subclass
   * call still compiles but wires the wrong view. _localFieldCount goes straight to
   * ViewDataBinding unchanged.
   */
  protected DialogLiveWheelDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionName, ImageView close, ConstraintLayout container, TextView enableOneClick,
      ProgressBar progressSendWheel, TextView sendWheelGiftBtn, DiskLayout wheelDiskLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionName = actionName;
    this.close = close;
    this.container = container;
    this.enableOneClick = enableOneClick;
    this.progressSendWheel = progressSendWheel;
    this.sendWheelGiftBtn = sendWheelGiftBtn;
    this.wheelDiskLayout = wheelDiskLayout;
  }

  /**
   * Supplies DataBindingUtil's default component, which stays null unless one was installed, and
   * defers to the four-argument overload. Passing attachToRoot true adds the inflated root to root
   * at once.
   */
  @NonNull
  public static DialogLiveWheelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogLiveWheelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveWheelDetailBinding>inflateInternal(inflater, R.layout.dialog_live_wheel_detail, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must add the returned root view to
   * a hierarchy itself.
   */
  @NonNull
  public static DialogLiveWheelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogLiveWheelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLiveWheelDetailBinding>inflateInternal(inflater, R.layout.dialog_live_wheel_detail, null, false, component);
  }

  /**
   * The layout id handed on is fixed, so view is expected to be a root inflated from
   * dialog_live_wheel_detail.
   */
  public static DialogLiveWheelDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogLiveWheelDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, and this cast narrows it to the layout's
    // type.
    return (DialogLiveWheelDetailBinding)bind(component, view, R.layout.dialog_live_wheel_detail);
  }
}
