/*
 * Exposes the single title TextView of the item_wheel_action_header layout and provides the ways
 * to obtain that binding. Every inflate overload ends in inflateInternal for
 * R.layout.item_wheel_action_header, with the shorter ones supplying the default component or a
 * null parent. bind wraps a view that was already inflated from that layout. With no variables
 * declared, text is set directly on actionTitle.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemWheelActionHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTitle;

  protected ItemWheelActionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actionTitle) {
    // _localFieldCount is passed through unchanged; the title view is stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTitle = actionTitle;
  }

  @NonNull
  public static ItemWheelActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWheelActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only sized by its layout
    // params.
    return ViewDataBinding.<ItemWheelActionHeaderBinding>inflateInternal(inflater, R.layout.item_wheel_action_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWheelActionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWheelActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the root to a container.
    return ViewDataBinding.<ItemWheelActionHeaderBinding>inflateInternal(inflater, R.layout.item_wheel_action_header, null, false, component);
  }

  public static ItemWheelActionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWheelActionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for a view from item_wheel_action_header; the cast depends on
    // that layout.
    return (ItemWheelActionHeaderBinding)bind(component, view, R.layout.item_wheel_action_header);
  }
}
