/*
 * Gives typed access to the single TextView of the item_empty_full_screen_layout layout. Each
 * inflate and bind overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and hands off to its deprecated twin. That twin passes
 * this layout's resource id to ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts
 * the result to this type.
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

/**
 * Abstract with a protected constructor, so outside code gets instances only from the static
 * inflate and bind factories below.
 */
public abstract class ItemEmptyFullScreenLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * The base constructor stores the component, root view and local field count; the caller
   * supplies the view for text already looked up.
   */
  protected ItemEmptyFullScreenLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static ItemEmptyFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_empty_full_screen_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemEmptyFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the new view is added to root; with attachToRoot
    // false, root only supplies layout params.
    return ViewDataBinding.<ItemEmptyFullScreenLayoutBinding>inflateInternal(inflater, R.layout.item_empty_full_screen_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmptyFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_empty_full_screen_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemEmptyFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the view without a parent, so the caller must add
    // getRoot() somewhere.
    return ViewDataBinding.<ItemEmptyFullScreenLayoutBinding>inflateInternal(inflater, R.layout.item_empty_full_screen_layout, null, false, component);
  }

  public static ItemEmptyFullScreenLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemEmptyFullScreenLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must have been inflated from item_empty_full_screen_layout, because the result is cast
    // to this binding type.
    return (ItemEmptyFullScreenLayoutBinding)bind(component, view, R.layout.item_empty_full_screen_layout);
  }
}
