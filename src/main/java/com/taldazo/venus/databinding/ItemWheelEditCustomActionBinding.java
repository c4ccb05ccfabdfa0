/*
 * Exposes the add button text, the add image and the name EditText of the
 * item_wheel_edit_custom_action layout, and provides the ways to obtain that binding. All inflate
 * overloads converge on inflateInternal with R.layout.item_wheel_edit_custom_action. The shorter
 * ones fill in the default DataBindingComponent, a null parent and no attach. bind wraps a view
 * already inflated from that layout. No variables are declared, so callers read the typed name and
 * attach listeners through the final view fields.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemWheelEditCustomActionBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionAddBtn;

  @NonNull
  public final ImageView actionAddTag;

  @NonNull
  public final EditText edtActionName;

  /**
   * Views arrive from a subclass in this fixed order and are stored without a null check.
   */
  protected ItemWheelEditCustomActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actionAddBtn, ImageView actionAddTag, EditText edtActionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionAddBtn = actionAddBtn;
    this.actionAddTag = actionAddTag;
    this.edtActionName = edtActionName;
  }

  @NonNull
  public static ItemWheelEditCustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWheelEditCustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the root is added to the parent; with false, the parent only
    // supplies layout params.
    return ViewDataBinding.<ItemWheelEditCustomActionBinding>inflateInternal(inflater, R.layout.item_wheel_edit_custom_action, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWheelEditCustomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWheelEditCustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, leaving placement of the returned root to the caller.
    return ViewDataBinding.<ItemWheelEditCustomActionBinding>inflateInternal(inflater, R.layout.item_wheel_edit_custom_action, null, false, component);
  }

  public static ItemWheelEditCustomActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWheelEditCustomActionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for an already inflated view; the cast depends on the view
    // coming from item_wheel_edit_custom_action.
    return (ItemWheelEditCustomActionBinding)bind(component, view, R.layout.item_wheel_edit_custom_action);
  }
}
