/*
 * Gives typed access to the item_add_another_account layout, which exposes no child views and no
 * variables. All four inflate overloads end in ViewDataBinding.inflateInternal with this layout
 * id, and both bind overloads end in ViewDataBinding.bind. Callers therefore get the subclass
 * registered for that id, with the default component unless they pass one.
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

public abstract class ItemAddAnotherAccountBinding extends ViewDataBinding {
  protected ItemAddAnotherAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The count is the number of observable fields the subclass tracks, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemAddAnotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddAnotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemAddAnotherAccountBinding>inflateInternal(inflater, R.layout.item_add_another_account, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddAnotherAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddAnotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates without a parent, so the caller must attach the returned
    // root itself.
    return ViewDataBinding.<ItemAddAnotherAccountBinding>inflateInternal(inflater, R.layout.item_add_another_account, null, false, component);
  }

  public static ItemAddAnotherAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddAnotherAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing view instead of inflating, so no new views are created.
    return (ItemAddAnotherAccountBinding)bind(component, view, R.layout.item_add_another_account);
  }
}
