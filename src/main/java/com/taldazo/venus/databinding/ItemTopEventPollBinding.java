/*
 * Gives typed access to four views of the item_top_event_poll layout, three TextViews and an image
 * view, and provides the ways to obtain that binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource. The shorter overloads fill in the
 * default DataBindingComponent, a null parent, or both. bind wraps a view that was already
 * inflated from that layout. The view fields are final, set once by a subclass constructor, and
 * declare no data variables.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemTopEventPollBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnView;

  @NonNull
  public final TextView contentTV;

  @NonNull
  public final TextView expirationTV;

  @NonNull
  public final AppCompatImageView pollIcon;

  /**
   * Subclasses pass in the views they located in the inflated tree; they are stored as given, with
   * no null check here.
   */
  protected ItemTopEventPollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnView, TextView contentTV, TextView expirationTV, AppCompatImageView pollIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnView = btnView;
    this.contentTV = contentTV;
    this.expirationTV = expirationTV;
    this.pollIcon = pollIcon;
  }

  @NonNull
  public static ItemTopEventPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one has been set
    // there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopEventPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new root to the given parent; with false, the parent only
    // supplies layout params.
    return ViewDataBinding.<ItemTopEventPollBinding>inflateInternal(inflater, R.layout.item_top_event_poll, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopEventPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopEventPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ItemTopEventPollBinding>inflateInternal(inflater, R.layout.item_top_event_poll, null, false, component);
  }

  public static ItemTopEventPollBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTopEventPollBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an already inflated view; the cast depends on the view
    // coming from item_top_event_poll.
    return (ItemTopEventPollBinding)bind(component, view, R.layout.item_top_event_poll);
  }
}
