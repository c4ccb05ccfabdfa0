/*
 * Binding for item_top_event_goal that exposes an edit text button, a coin-count text, a goal
 * icon, a HorizontalProgressbar and a title text as final fields. No bindable variables are
 * declared, so callers update the texts and the progress bar directly. The inflate overloads
 * inflate the layout and bind wraps a view already inflated from it. The overloads without a
 * component argument fall back to the library's default component.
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
import com.taldazo.venus.app.ui.HorizontalProgressbar;

public abstract class ItemTopEventGoalBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView goalCoinsTV;

  @NonNull
  public final ImageView goalIconIV;

  @NonNull
  public final HorizontalProgressbar imageProgressBar;

  @NonNull
  public final TextView titleTV;

  /**
   * The five views, including the app's own HorizontalProgressbar, are handed in already resolved
   * and kept in final fields for the binding's lifetime.
   */
  protected ItemTopEventGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEdit, TextView goalCoinsTV, ImageView goalIconIV,
      HorizontalProgressbar imageProgressBar, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    this.goalCoinsTV = goalCoinsTV;
    this.goalIconIV = goalIconIV;
    this.imageProgressBar = imageProgressBar;
    this.titleTV = titleTV;
  }

  @NonNull
  public static ItemTopEventGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only contributes layout parameters; attaching the root
    // is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopEventGoalBinding>inflateInternal(inflater, R.layout.item_top_event_goal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopEventGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent returns the root view detached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<ItemTopEventGoalBinding>inflateInternal(inflater, R.layout.item_top_event_goal, null, false, component);
  }

  public static ItemTopEventGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTopEventGoalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works only for a view inflated from item_top_event_goal, the layout id passed here.
    return (ItemTopEventGoalBinding)bind(component, view, R.layout.item_top_event_goal);
  }
}
