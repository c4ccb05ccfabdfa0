/*
 * Provides the binding type for the left_menu layout, which has no id-bound views or variables.
 * The type is therefore useful mainly for its root view. The inflate overloads fill in the default
 * DataBindingComponent, a null parent or both, and all of them end in inflateInternal for
 * R.layout.left_menu. bind wraps a view that was already inflated from that layout.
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

public abstract class LeftMenuBinding extends ViewDataBinding {
  /**
   * No view fields are passed, so only the root and the local field count reach ViewDataBinding.
   */
  protected LeftMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LeftMenuBinding>inflateInternal(inflater, R.layout.left_menu, root, attachToRoot, component);
  }

  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return ViewDataBinding.<LeftMenuBinding>inflateInternal(inflater, R.layout.left_menu, null, false, component);
  }

  public static LeftMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeftMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view from left_menu; the cast depends on that layout.
    return (LeftMenuBinding)bind(component, view, R.layout.left_menu);
  }
}
