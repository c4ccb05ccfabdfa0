/*
 * Holds the typed views of R.layout.dialog_live_wheel_settings: a wheel DiskLayout, a price
 * EditText with increase and decrease buttons, add and edit actions with their ProgressBars, and a
 * plain View named fullScreenView. The static inflate overloads create the tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing tree through
 * ViewDataBinding.bind, both keyed to the same layout id. The protected constructor sets all
 * thirteen final fields once.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public abstract class DialogLiveWheelSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView addActionBtn;

  @NonNull
  public final TextView configHidden;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView editActionBtn;

  @NonNull
  public final EditText edtWheelPrice;

  @NonNull
  public final View fullScreenView;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final ImageView priceInsertBtn;

  @NonNull
  public final ImageView priceReduceBtn;

  @NonNull
  public final ProgressBar progressAddAction;

  @NonNull
  public final ProgressBar progressEditAction;

  @NonNull
  public final TextView title;

  @NonNull
  public final DiskLayout wheelDiskLayout;

  /**
   * Views are taken by position, in the alphabetical order of the field names. Several neighbours
   * share a type: moreBtn, priceInsertBtn and priceReduceBtn are ImageView, progressAddAction and
   * progressEditAction are ProgressBar, and four fields are TextView. Swapping any two of them
   * compiles but wires the wrong control.
   */
  protected DialogLiveWheelSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addActionBtn, TextView configHidden,
      ConstraintLayout container, TextView editActionBtn, EditText edtWheelPrice,
      View fullScreenView, ImageView moreBtn, ImageView priceInsertBtn, ImageView priceReduceBtn,
      ProgressBar progressAddAction, ProgressBar progressEditAction, TextView title,
      DiskLayout wheelDiskLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addActionBtn = addActionBtn;
    this.configHidden = configHidden;
    this.container = container;
    this.editActionBtn = editActionBtn;
    this.edtWheelPrice = edtWheelPrice;
    this.fullScreenView = fullScreenView;
    this.moreBtn = moreBtn;
    this.priceInsertBtn = priceInsertBtn;
    this.priceReduceBtn = priceReduceBtn;
    this.progressAddAction = progressAddAction;
    this.progressEditAction = progressEditAction;
    this.title = title;
    this.wheelDiskLayout = wheelDiskLayout;
  }

  /**
   * Adds DataBindingUtil's default component, which is null unless one was installed, and
   * forwards. With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static DialogLiveWheelSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogLiveWheelSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in this call or the two-argument variant below, both fixed to
    // dialog_live_wheel_settings.
    return ViewDataBinding.<DialogLiveWheelSettingsBinding>inflateInternal(inflater, R.layout.dialog_live_wheel_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must place the returned root
   * in a hierarchy.
   */
  @NonNull
  public static DialogLiveWheelSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogLiveWheelSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLiveWheelSettingsBinding>inflateInternal(inflater, R.layout.dialog_live_wheel_settings, null, false, component);
  }

  /**
   * Wraps an already inflated view; because the layout id is fixed, view should be the root of
   * dialog_live_wheel_settings.
   */
  public static DialogLiveWheelSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogLiveWheelSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding returned by the base bind to this layout's type.
    return (DialogLiveWheelSettingsBinding)bind(component, view, R.layout.dialog_live_wheel_settings);
  }
}
