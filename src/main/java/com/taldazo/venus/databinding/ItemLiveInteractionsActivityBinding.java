/*
 * Binds the item_live_interactions_activity layout, exposing its desc text view and one bindable
 * variable, a LiveActivityEvent held in mComment. Callers inflate or bind through the static
 * methods, which all pass that layout id to the library. They then hand an event to setComment.
 * How that event reaches the views is left to the implementing class. getComment returns whatever
 * was last stored, or null if nothing was set.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.model.event.LiveActivityEvent;

public abstract class ItemLiveInteractionsActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView desc;

  @Bindable
  protected LiveActivityEvent mComment;

  protected ItemLiveInteractionsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView desc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
  }

  /**
   * Implementations decide whether storing an event also schedules a rebind.
   */
  public abstract void setComment(@Nullable LiveActivityEvent comment);

  @Nullable
  public LiveActivityEvent getComment() {
    return mComment;
  }

  @NonNull
  public static ItemLiveInteractionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the new views are added to root or
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveInteractionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveInteractionsActivityBinding>inflateInternal(inflater, R.layout.item_live_interactions_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveInteractionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveInteractionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, like passing null and false to the
    // four-argument form.
    return ViewDataBinding.<ItemLiveInteractionsActivityBinding>inflateInternal(inflater, R.layout.item_live_interactions_activity, null, false, component);
  }

  public static ItemLiveInteractionsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveInteractionsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's binding for an existing view of this layout to this type.
    return (ItemLiveInteractionsActivityBinding)bind(component, view, R.layout.item_live_interactions_activity);
  }
}
