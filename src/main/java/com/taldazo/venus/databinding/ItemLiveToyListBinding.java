/*
 * Abstract data binding class for the item_live_toy_list layout, holding its one referenced view,
 * toyStateImgELV, which a subclass supplies through the constructor. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemLiveToyListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView toyStateImgELV;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected ItemLiveToyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView toyStateImgELV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toyStateImgELV = toyStateImgELV;
  }

  @NonNull
  public static ItemLiveToyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveToyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; root may be null.
    return ViewDataBinding.<ItemLiveToyListBinding>inflateInternal(inflater, R.layout.item_live_toy_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveToyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveToyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the row itself.
    return ViewDataBinding.<ItemLiveToyListBinding>inflateInternal(inflater, R.layout.item_live_toy_list, null, false, component);
  }

  public static ItemLiveToyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveToyListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of an item_live_toy_list layout.
    return (ItemLiveToyListBinding)bind(component, view, R.layout.item_live_toy_list);
  }
}
