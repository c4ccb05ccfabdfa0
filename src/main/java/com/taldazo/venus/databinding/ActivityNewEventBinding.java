/*
 * Gives the activity_new_event layout a binding type with no view fields, so callers reach only
 * the root through the base class. The inflate overloads without a component fill in
 * DataBindingUtil.getDefaultComponent and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal with this layout id; bind does the same for a view that is
 * already inflated.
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
 * Holds the views of the activity_new_event layout; the screen finds its views itself.
 */
public abstract class ActivityNewEventBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight to the base class; the subclass supplies 0 because
   * nothing in this layout is observed.
   */
  protected ActivityNewEventBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewEventBinding>inflateInternal(inflater, R.layout.activity_new_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewEventBinding>inflateInternal(inflater, R.layout.activity_new_event, null, false, component);
  }

  public static ActivityNewEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_new_event, so that the
    // returned binding matches this type.
    return (ActivityNewEventBinding)bind(component, view, R.layout.activity_new_event);
  }
}
