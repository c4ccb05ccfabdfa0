/*
 * Exposes the emptyView of item_live_empty and gives typed inflate and bind entry points for that
 * layout. Every overload hands this layout's id to a ViewDataBinding helper. The concrete subclass
 * it builds passes the found view through the protected constructor, where it is fixed for the
 * binding's life.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Holds the views of the item_live_empty layout that its screen reads.
 */
public abstract class ItemLiveEmptyBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so any widget kind with id emptyView fits; set once from the view mapped
   * to R.id.emptyView.
   */
  @NonNull
  public final View emptyView;

  protected ItemLiveEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as passed; no check is made, so a view missing from the layout would arrive as null
    // despite the annotation.
    this.emptyView = emptyView;
  }

  @NonNull
  public static ItemLiveEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<ItemLiveEmptyBinding>inflateInternal(inflater, R.layout.item_live_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes unapplied as LayoutParams.
    return ViewDataBinding.<ItemLiveEmptyBinding>inflateInternal(inflater, R.layout.item_live_empty, null, false, component);
  }

  public static ItemLiveEmptyBinding bind(@NonNull View view) {
    // Expects the root view of an inflated item_live_empty layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_live_empty.
    return (ItemLiveEmptyBinding)bind(component, view, R.layout.item_live_empty);
  }
}
