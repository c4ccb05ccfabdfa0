/*
 * Creates or attaches a binding for the item_live_button layout through typed static entry points.
 * All overloads reach a ViewDataBinding helper with this layout's id and return the concrete
 * binding cast to this type.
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

/**
 * Holds the views of the item_live_button layout; the screen finds its views itself.
 */
public abstract class ItemLiveButtonBinding extends ViewDataBinding {
  /**
   * Passes the count of observable fields the subclass tracks; this binding keeps no view fields
   * of its own.
   */
  protected ItemLiveButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemLiveButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated view is added to root; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<ItemLiveButtonBinding>inflateInternal(inflater, R.layout.item_live_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, so the
    // caller must supply them when adding the view.
    return ViewDataBinding.<ItemLiveButtonBinding>inflateInternal(inflater, R.layout.item_live_button, null, false, component);
  }

  public static ItemLiveButtonBinding bind(@NonNull View view) {
    // Expects the root view of an inflated item_live_button layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view belongs to item_live_button.
    return (ItemLiveButtonBinding)bind(component, view, R.layout.item_live_button);
  }
}
