/*
 * Holds the two views of a message menu item, a divider and a text label, and offers inflate and
 * bind entry points that all resolve to the item_message_menu layout. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take
 * one.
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

public abstract class ItemMessageMenuBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLineView;

  @NonNull
  public final TextView menuTV;

  /**
   * Both views are stored as final fields, so a binding's views never change after construction.
   */
  protected ItemMessageMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLineView, TextView menuTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLineView = dividerLineView;
    this.menuTV = menuTV;
  }

  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageMenuBinding>inflateInternal(inflater, R.layout.item_message_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<ItemMessageMenuBinding>inflateInternal(inflater, R.layout.item_message_menu, null, false, component);
  }

  public static ItemMessageMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from item_message_menu; the result is cast to this type.
    return (ItemMessageMenuBinding)bind(component, view, R.layout.item_message_menu);
  }
}
