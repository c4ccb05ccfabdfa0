/*
 * Holds typed references to four views of the item_live_func_menu_goal layout: two text views, a
 * HorizontalProgressbar and a RelativeLayout. Every static inflate and bind method ends in the
 * library's inflateInternal or bind with that one layout id. The constructor receives the views
 * already found, so callers get a ready binding. No bindable variables are declared, so the
 * binding gives only direct view access.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.HorizontalProgressbar;

public abstract class ItemLiveFuncMenuGoalBinding extends ViewDataBinding {
  @NonNull
  public final TextView goalCoinsTV;

  @NonNull
  public final RelativeLayout goalContainer;

  @NonNull
  public final TextView goalDescTV;

  @NonNull
  public final HorizontalProgressbar goalProgressBar;

  /**
   * Receives views already found in the inflated layout; it does no lookup itself and keeps
   * exactly the references it is given.
   */
  protected ItemLiveFuncMenuGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goalCoinsTV, RelativeLayout goalContainer, TextView goalDescTV,
      HorizontalProgressbar goalProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalCoinsTV = goalCoinsTV;
    this.goalContainer = goalContainer;
    this.goalDescTV = goalDescTV;
    this.goalProgressBar = goalProgressBar;
  }

  /**
   * Uses the default component; with attachToRoot true the new views are added to root, while a
   * non-null root with false only supplies layout params.
   */
  @NonNull
  public static ItemLiveFuncMenuGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveFuncMenuGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveFuncMenuGoalBinding>inflateInternal(inflater, R.layout.item_live_func_menu_goal, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the component overload below.
   */
  @NonNull
  public static ItemLiveFuncMenuGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveFuncMenuGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveFuncMenuGoalBinding>inflateInternal(inflater, R.layout.item_live_func_menu_goal, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the library's result is cast to this type.
   */
  public static ItemLiveFuncMenuGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveFuncMenuGoalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveFuncMenuGoalBinding)bind(component, view, R.layout.item_live_func_menu_goal);
  }
}
