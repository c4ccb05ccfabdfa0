/*
 * Binding for item_top_event_live_watch that exposes seven views as final fields: an avatar image,
 * two icon images, description, title and name texts, and a watch text view. It holds no bindable
 * variables, so callers fill texts and images and set any click handling on these fields directly.
 * Inflate overloads create the layout and bind wraps a view already inflated from it. The
 * overloads without a component argument forward the library's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemTopEventLiveWatchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ImageView extensionLiveIcon;

  @NonNull
  public final ImageView giftLiveIcon;

  @NonNull
  public final TextView liveDesc;

  @NonNull
  public final TextView liveTitleTV;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView watchLive;

  /**
   * All seven views arrive already resolved from the layout and are stored once; none of the
   * fields are reassigned afterward.
   */
  protected ItemTopEventLiveWatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView avatar, ImageView extensionLiveIcon,
      ImageView giftLiveIcon, TextView liveDesc, TextView liveTitleTV, TextView name,
      TextView watchLive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.extensionLiveIcon = extensionLiveIcon;
    this.giftLiveIcon = giftLiveIcon;
    this.liveDesc = liveDesc;
    this.liveTitleTV = liveTitleTV;
    this.name = name;
    this.watchLive = watchLive;
  }

  @NonNull
  public static ItemTopEventLiveWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent supplies only layout parameters and the caller must add
    // the returned root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventLiveWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopEventLiveWatchBinding>inflateInternal(inflater, R.layout.item_top_event_live_watch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopEventLiveWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTopEventLiveWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with a false attach flag yields a root view outside any hierarchy.
    return ViewDataBinding.<ItemTopEventLiveWatchBinding>inflateInternal(inflater, R.layout.item_top_event_live_watch, null, false, component);
  }

  public static ItemTopEventLiveWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTopEventLiveWatchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting holds only for a view inflated from item_top_event_live_watch, the layout id passed
    // here.
    return (ItemTopEventLiveWatchBinding)bind(component, view, R.layout.item_top_event_live_watch);
  }
}
