/*
 * Binding for item_top_event_event that exposes an image, the event name and time texts, a
 * LinearLayout and a start-live text view as final fields. It declares no bindable variables, so
 * callers set text, images and click handling on these views themselves. Inflate overloads create
 * the layout and bind wraps a view already inflated from it. Every overload without a component
 * argument forwards the library's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemTopEventEventBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView startLiveBtn;

  /**
   * The five views come from the inflated layout in a fixed order and are stored once, so each
   * reference stays valid as long as the binding.
   */
  protected ItemTopEventEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, TextView eventName, TextView eventTime,
      LinearLayout linearLayout3, TextView startLiveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.eventName = eventName;
    this.eventTime = eventTime;
    this.linearLayout3 = linearLayout3;
    this.startLiveBtn = startLiveBtn;
  }

  @NonNull
  public static ItemTopEventEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent supplies only layout parameters and the caller adds the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopEventEventBinding>inflateInternal(inflater, R.layout.item_top_event_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopEventEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag return a root view that is not yet in any hierarchy.
    return ViewDataBinding.<ItemTopEventEventBinding>inflateInternal(inflater, R.layout.item_top_event_event, null, false, component);
  }

  public static ItemTopEventEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTopEventEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting only holds for a view built from item_top_event_event, the layout id passed here.
    return (ItemTopEventEventBinding)bind(component, view, R.layout.item_top_event_event);
  }
}
