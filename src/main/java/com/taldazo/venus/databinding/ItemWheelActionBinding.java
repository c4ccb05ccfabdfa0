/*
 * Exposes four views of the item_wheel_action layout: a delete image, a name text, a radio image
 * and the surrounding LinearLayout. It also provides the ways to obtain that binding. Each short
 * inflate overload forwards with the default DataBindingComponent. All inflate paths end in
 * inflateInternal for R.layout.item_wheel_action, and bind wraps a view already inflated from that
 * layout. No data variables are declared, so callers update these views directly through the final
 * fields.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemWheelActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionDeleteBtn;

  @NonNull
  public final TextView actionName;

  @NonNull
  public final ImageView radioBtn;

  @NonNull
  public final LinearLayout wheelActionItem;

  /**
   * Subclasses pass the views they found in the inflated tree in this fixed order; they are stored
   * unchecked.
   */
  protected ItemWheelActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionDeleteBtn, TextView actionName, ImageView radioBtn,
      LinearLayout wheelActionItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDeleteBtn = actionDeleteBtn;
    this.actionName = actionName;
    this.radioBtn = radioBtn;
    this.wheelActionItem = wheelActionItem;
  }

  @NonNull
  public static ItemWheelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWheelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the root joins the parent at once; with false, the parent only
    // shapes layout params.
    return ViewDataBinding.<ItemWheelActionBinding>inflateInternal(inflater, R.layout.item_wheel_action, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWheelActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWheelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root still has to be placed by the caller.
    return ViewDataBinding.<ItemWheelActionBinding>inflateInternal(inflater, R.layout.item_wheel_action, null, false, component);
  }

  public static ItemWheelActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWheelActionBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an already inflated view; the cast depends on the view
    // coming from item_wheel_action.
    return (ItemWheelActionBinding)bind(component, view, R.layout.item_wheel_action);
  }
}
