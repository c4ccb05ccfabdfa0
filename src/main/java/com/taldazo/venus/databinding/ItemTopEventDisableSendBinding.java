/*
 * Binding for item_top_event_disable_send that exposes a label text view and a Switch as final
 * fields. It holds no bindable variables, so callers read and set the switch state and label text
 * directly on these views. Instances are created by the inflate overloads, which inflate the
 * layout, or by bind, which wraps an already inflated view. The overloads without a component
 * argument forward the library's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemTopEventDisableSendBinding extends ViewDataBinding {
  @NonNull
  public final TextView disableSendText;

  @NonNull
  public final Switch switchBanned;

  /**
   * The text view and switch are resolved from the layout before this constructor runs, and stay
   * fixed for the binding's lifetime.
   */
  protected ItemTopEventDisableSendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView disableSendText, Switch switchBanned) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disableSendText = disableSendText;
    this.switchBanned = switchBanned;
  }

  @NonNull
  public static ItemTopEventDisableSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only for layout parameters; the caller attaches
    // the root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventDisableSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopEventDisableSendBinding>inflateInternal(inflater, R.layout.item_top_event_disable_send, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopEventDisableSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventDisableSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is returned unattached and without parent layout parameters.
    return ViewDataBinding.<ItemTopEventDisableSendBinding>inflateInternal(inflater, R.layout.item_top_event_disable_send, null, false, component);
  }

  public static ItemTopEventDisableSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTopEventDisableSendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_top_event_disable_send, the layout id
    // passed here.
    return (ItemTopEventDisableSendBinding)bind(component, view, R.layout.item_top_event_disable_send);
  }
}
