/*
 * Exposes the views of the item_live_func_menu_poll layout: a question text, an expiration text
 * and two fields named line1 and line2 typed only as View. Every static inflate or bind method
 * passes that single layout id to the library. The protected constructor receives the view
 * references. No bindable variables are declared, so the binding offers only typed view access.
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

public abstract class ItemLiveFuncMenuPollBinding extends ViewDataBinding {
  @NonNull
  public final TextView expirationTV;

  /**
   * Typed only as View, so callers get no widget-specific methods on line1 or line2.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView pollQuestionTV;

  /**
   * Stores the given references as final fields; it looks nothing up, so the views passed must
   * come from this layout.
   */
  protected ItemLiveFuncMenuPollBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView expirationTV, View line1, View line2,
      TextView pollQuestionTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expirationTV = expirationTV;
    this.line1 = line1;
    this.line2 = line2;
    this.pollQuestionTV = pollQuestionTV;
  }

  @NonNull
  public static ItemLiveFuncMenuPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveFuncMenuPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared end point of both three-argument inflate paths; component may be null.
    return ViewDataBinding.<ItemLiveFuncMenuPollBinding>inflateInternal(inflater, R.layout.item_live_func_menu_poll, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveFuncMenuPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveFuncMenuPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the result is not
    // added to any container.
    return ViewDataBinding.<ItemLiveFuncMenuPollBinding>inflateInternal(inflater, R.layout.item_live_func_menu_poll, null, false, component);
  }

  public static ItemLiveFuncMenuPollBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveFuncMenuPollBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the library's binding for an existing view of this layout, cast to this type.
    return (ItemLiveFuncMenuPollBinding)bind(component, view, R.layout.item_live_func_menu_poll);
  }
}
