/*
 * Gives typed access to the item_card layout, exposing two TextViews, bonusTip and cardNumber, and
 * two ImageViews, cardLogo and defaultState; it declares no variables. The constructor stores the
 * four views once. Each static inflate and bind overload forwards to ViewDataBinding with this
 * layout id. Where the caller leaves them out, the overloads fill in the default component, or
 * null and false for inflation without a parent.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemCardBinding extends ViewDataBinding {
  /**
   * Each public view field is final and set once in the constructor, so code holding the binding
   * can keep references to them.
   */
  @NonNull
  public final TextView bonusTip;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView defaultState;

  protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bonusTip, ImageView cardLogo, TextView cardNumber, ImageView defaultState) {
    // The superclass records the component and root before the four views are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bonusTip = bonusTip;
    this.cardLogo = cardLogo;
    this.cardNumber = cardNumber;
    this.defaultState = defaultState;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root, while false only borrows root's layout
    // parameters.
    return ViewDataBinding.<ItemCardBinding>inflateInternal(inflater, R.layout.item_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the caller has to attach the returned root.
    return ViewDataBinding.<ItemCardBinding>inflateInternal(inflater, R.layout.item_card, null, false, component);
  }

  public static ItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from item_card. The result is whatever binding is
    // registered for that layout id.
    return (ItemCardBinding)bind(component, view, R.layout.item_card);
  }
}
