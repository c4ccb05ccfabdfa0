/*
 * Holds typed, final references to the twelve views of the dialog_update_level_by_coins layout and
 * offers static entry points that produce an instance. The inflate overloads inflate that layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree already
 * inflated from it. Each overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards it to the deprecated variant that takes one.
 * Only the protected constructor assigns the fields, so a subclass must hand over every view in
 * the declared parameter order.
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

public abstract class DialogUpdateLevelByCoinsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSendCoins;

  @NonNull
  public final ConstraintLayout currentLevelIconContainer;

  @NonNull
  public final ImageView currentLevelIconView;

  @NonNull
  public final TextView currentLevelTextView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ProgressBar progressBarLevel;

  @NonNull
  public final ConstraintLayout targetLevelIconContainer;

  @NonNull
  public final ImageView targetLevelIconView;

  @NonNull
  public final TextView targetLevelTextView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView updateCoinsTV;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding as the number of observable fields the
   * binding tracks. Each view argument is stored once in its final field, so these references stay
   * fixed for the life of the binding.
   */
  protected DialogUpdateLevelByCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSendCoins, ConstraintLayout currentLevelIconContainer,
      ImageView currentLevelIconView, TextView currentLevelTextView, TextView descTV,
      ProgressBar loadingProgressBar, ProgressBar progressBarLevel,
      ConstraintLayout targetLevelIconContainer, ImageView targetLevelIconView,
      TextView targetLevelTextView, TextView titleTV, TextView updateCoinsTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendCoins = btnSendCoins;
    this.currentLevelIconContainer = currentLevelIconContainer;
    this.currentLevelIconView = currentLevelIconView;
    this.currentLevelTextView = currentLevelTextView;
    this.descTV = descTV;
    this.loadingProgressBar = loadingProgressBar;
    this.progressBarLevel = progressBarLevel;
    this.targetLevelIconContainer = targetLevelIconContainer;
    this.targetLevelIconView = targetLevelIconView;
    this.targetLevelTextView = targetLevelTextView;
    this.titleTV = titleTV;
    this.updateCoinsTV = updateCoinsTV;
  }

  @NonNull
  public static DialogUpdateLevelByCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself. With true, the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateLevelByCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the three-argument form, except that the caller's component is used in place of the
    // default one.
    return ViewDataBinding.<DialogUpdateLevelByCoinsBinding>inflateInternal(inflater, R.layout.dialog_update_level_by_coins, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpdateLevelByCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateLevelByCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The inflated root therefore gets no layout
    // parameters from a parent and stays detached until the caller adds it somewhere.
    return ViewDataBinding.<DialogUpdateLevelByCoinsBinding>inflateInternal(inflater, R.layout.dialog_update_level_by_coins, null, false, component);
  }

  @NonNull
  public static DialogUpdateLevelByCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateLevelByCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind looks up the binding class by layout id. This cast holds only when view is
    // the root of a tree inflated from dialog_update_level_by_coins.
    return (DialogUpdateLevelByCoinsBinding)bind(component, view, R.layout.dialog_update_level_by_coins);
  }
}
