/*
 * Binds the dialog_live_dashboard layout and exposes ten views. These are a title, a close button,
 * and four RelativeLayout rows for duration, viewers, gifters and likes, each paired with a
 * TextView for its value. The overloads without a component look up DataBindingUtil's default
 * component and delegate to the component-taking ones. Those inflate
 * R.layout.dialog_live_dashboard through ViewDataBinding.inflateInternal. bind wraps an existing
 * hierarchy of the layout instead of inflating.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class DialogLiveDashboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout liveDurationItem;

  @NonNull
  public final TextView liveDurationTV;

  @NonNull
  public final RelativeLayout liveGifterItem;

  @NonNull
  public final TextView liveGifterTV;

  @NonNull
  public final RelativeLayout liveLikeItem;

  @NonNull
  public final TextView liveLikeTV;

  @NonNull
  public final RelativeLayout liveViewerItem;

  @NonNull
  public final TextView liveViewerTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Parameters run alphabetically by field name rather than in layout order. A subclass must
   * therefore map its slots to this exact sequence, for example liveGifterItem fourth even though
   * it sits in slot 7.
   */
  protected DialogLiveDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, RelativeLayout liveDurationItem, TextView liveDurationTV,
      RelativeLayout liveGifterItem, TextView liveGifterTV, RelativeLayout liveLikeItem,
      TextView liveLikeTV, RelativeLayout liveViewerItem, TextView liveViewerTV, TextView titleTV) {
    // The base constructor stores the component, root and observed-field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.liveDurationItem = liveDurationItem;
    this.liveDurationTV = liveDurationTV;
    this.liveGifterItem = liveGifterItem;
    this.liveGifterTV = liveGifterTV;
    this.liveLikeItem = liveLikeItem;
    this.liveLikeTV = liveLikeTV;
    this.liveViewerItem = liveViewerItem;
    this.liveViewerTV = liveViewerTV;
    this.titleTV = titleTV;
  }

  @NonNull
  public static DialogLiveDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so this overload behaves like the component-taking one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveDashboardBinding>inflateInternal(inflater, R.layout.dialog_live_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so attachToRoot is false and the root comes back detached.
    return ViewDataBinding.<DialogLiveDashboardBinding>inflateInternal(inflater, R.layout.dialog_live_dashboard, null, false, component);
  }

  public static DialogLiveDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by the dialog_live_dashboard layout id, so view must be that layout's
    // root for the cast to hold.
    return (DialogLiveDashboardBinding)bind(component, view, R.layout.dialog_live_dashboard);
  }
}
