/*
 * Provides the binding for the item_live_list_start layout, which exposes no views as fields and
 * carries a single bindable Boolean, mIsChangeSize. The static inflate and bind methods pass that
 * layout id to the library. The implementing class reacts to setIsChangeSize, and getIsChangeSize
 * returns the stored value, which may be null.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemLiveListStartBinding extends ViewDataBinding {
  /**
   * Boxed, so it can hold null; the implementation treats null like false.
   */
  @Bindable
  protected Boolean mIsChangeSize;

  /**
   * Takes no view references; callers reach the views only through getRoot.
   */
  protected ItemLiveListStartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIsChangeSize(@Nullable Boolean isChangeSize);

  @Nullable
  public Boolean getIsChangeSize() {
    return mIsChangeSize;
  }

  @NonNull
  public static ItemLiveListStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the result joins root or root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveListStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveListStartBinding>inflateInternal(inflater, R.layout.item_live_list_start, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveListStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveListStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view with no parent and does not attach it.
    return ViewDataBinding.<ItemLiveListStartBinding>inflateInternal(inflater, R.layout.item_live_list_start, null, false, component);
  }

  public static ItemLiveListStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveListStartBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for an existing item_live_list_start view to this type.
    return (ItemLiveListStartBinding)bind(component, view, R.layout.item_live_list_start);
  }
}
