/*
 * Binding for item_top_event_pin_message that exposes a Material ShapeableImageView, an
 * announcement text view and a FrameLayout as final fields. It defines no bindable variables, so
 * callers set the image and text on these views themselves. Instances come from the inflate
 * overloads, which inflate the layout, or from bind, which wraps a view already inflated from it.
 * Each overload without a component argument passes the library's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemTopEventPinMessageBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView announcementImg;

  @NonNull
  public final TextView announcementText;

  @NonNull
  public final FrameLayout fLayout;

  /**
   * The image, text and frame views are resolved from the layout before construction and remain
   * fixed for this binding.
   */
  protected ItemTopEventPinMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView announcementImg, TextView announcementText,
      FrameLayout fLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementImg = announcementImg;
    this.announcementText = announcementText;
    this.fLayout = fLayout;
  }

  @NonNull
  public static ItemTopEventPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent provides only layout parameters and the caller attaches
    // the root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopEventPinMessageBinding>inflateInternal(inflater, R.layout.item_top_event_pin_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopEventPinMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root view is unattached and carries no parent layout
    // parameters.
    return ViewDataBinding.<ItemTopEventPinMessageBinding>inflateInternal(inflater, R.layout.item_top_event_pin_message, null, false, component);
  }

  public static ItemTopEventPinMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTopEventPinMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_top_event_pin_message, the layout id passed
    // here.
    return (ItemTopEventPinMessageBinding)bind(component, view, R.layout.item_top_event_pin_message);
  }
}
