/*
 * Turns the activity_group_setting layout into a binding object, either by inflating it or by
 * wrapping an existing view from it. Every public overload supplies DataBindingUtil's default
 * component and forwards to a deprecated overload that receives it explicitly. The deprecated
 * overloads give the layout id to ViewDataBinding, which constructs the matching implementation.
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
 * Holds the views of the activity_group_setting layout; the screen finds its views itself.
 */
public abstract class ActivityGroupSettingBinding extends ViewDataBinding {
  /**
   * Only forwards its arguments; the subclass supplies the count of observed fields, zero for this
   * layout.
   */
  protected ActivityGroupSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true, the new tree is added to root.
    return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and has no
    // layout parameters.
    return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, null, false, component);
  }

  public static ActivityGroupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds because the implementation chosen for this layout id extends this class; a
    // view from another layout would not map here.
    return (ActivityGroupSettingBinding)bind(component, view, R.layout.activity_group_setting);
  }
}
