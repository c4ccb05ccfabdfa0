/*
 * Defines the binding type for the message footer layout, which exposes no views and declares no
 * variables, plus static factories for item_message_footer_layout. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads. Those
 * inflate or bind the layout through ViewDataBinding.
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

public abstract class ItemMessageFooterLayoutBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, so callers reach the footer only through the root view.
   */
  protected ItemMessageFooterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMessageFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated footer to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageFooterLayoutBinding>inflateInternal(inflater, R.layout.item_message_footer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageFooterLayoutBinding>inflateInternal(inflater, R.layout.item_message_footer_layout, null, false, component);
  }

  public static ItemMessageFooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageFooterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_message_footer_layout.
    return (ItemMessageFooterLayoutBinding)bind(component, view, R.layout.item_message_footer_layout);
  }
}
