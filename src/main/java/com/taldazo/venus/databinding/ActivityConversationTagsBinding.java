/*
 * Holds typed references to the views of the activity_conversation_tags layout: a close ImageView,
 * two TextViews, a RecyclerView and a plain View. Static factories either inflate that layout or
 * attach to a view tree that already exists. Every factory ends in a ViewDataBinding call keyed by
 * R.layout.activity_conversation_tags, so that layout id is what ties the class to its XML.
 * Because the class is abstract, the object returned is always a concrete subclass that supplies
 * the views through the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.taldazo.venus.R;

public abstract class ActivityConversationTagsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tagEmptyTV;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final View view7;

  /**
   * Each view reference is assigned once and is final, so callers read the fields directly;
   * _localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking from it.
   */
  protected ActivityConversationTagsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, TextView tagEmptyTV, RecyclerView tagRecycler,
      TextView titleTV, View view7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tagEmptyTV = tagEmptyTV;
    this.tagRecycler = tagRecycler;
    this.titleTV = titleTV;
    this.view7 = view7;
  }

  /**
   * Delegates to the four-argument overload, passing DataBindingUtil.getDefaultComponent() as the
   * component.
   */
  @NonNull
  public static ActivityConversationTagsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConversationTagsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is false the root is not added to parent, but parent is still used to
    // build its layout params.
    return ViewDataBinding.<ActivityConversationTagsBinding>inflateInternal(inflater, R.layout.activity_conversation_tags, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityConversationTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConversationTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root comes back detached and with no layout
    // params from a container.
    return ViewDataBinding.<ActivityConversationTagsBinding>inflateInternal(inflater, R.layout.activity_conversation_tags, null, false, component);
  }

  public static ActivityConversationTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConversationTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_conversation_tags tree, since
    // ViewDataBinding.bind resolves the binding class from the layout id given.
    return (ActivityConversationTagsBinding)bind(component, view, R.layout.activity_conversation_tags);
  }
}
