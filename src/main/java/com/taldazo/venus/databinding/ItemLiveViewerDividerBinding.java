/*
 * Abstract data binding class for the item_live_viewer_divider layout, exposing its single text
 * view, which a subclass supplies. The inflate overloads end in ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads cast the result of bind for it. Calls without a
 * component pass DataBindingUtil.getDefaultComponent().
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

public abstract class ItemLiveViewerDividerBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  protected ItemLiveViewerDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static ItemLiveViewerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveViewerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<ItemLiveViewerDividerBinding>inflateInternal(inflater, R.layout.item_live_viewer_divider, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveViewerDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveViewerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the view.
    return ViewDataBinding.<ItemLiveViewerDividerBinding>inflateInternal(inflater, R.layout.item_live_viewer_divider, null, false, component);
  }

  public static ItemLiveViewerDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveViewerDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of item_live_viewer_divider.
    return (ItemLiveViewerDividerBinding)bind(component, view, R.layout.item_live_viewer_divider);
  }
}
