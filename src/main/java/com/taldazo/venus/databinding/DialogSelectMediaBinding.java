/*
 * Holds typed references to the media-selection dialog's TabLayout and its RecyclerView list.
 * Instances come from inflating R.layout.dialog_select_media through an inflate overload, or from
 * bind on an existing view. Overloads that take no component argument fill in DataBindingUtil's
 * default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldazo.venus.R;
import com.google.android.material.tabs.TabLayout;

public abstract class DialogSelectMediaBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout mediaTabs;

  @NonNull
  public final RecyclerView userList;

  /**
   * A concrete subclass passes the two views found in the inflated layout; they are stored
   * unchanged.
   */
  protected DialogSelectMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout mediaTabs, RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaTabs = mediaTabs;
    this.userList = userList;
  }

  @NonNull
  public static DialogSelectMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectMediaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectMediaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectMediaBinding>inflateInternal(inflater, R.layout.dialog_select_media, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSelectMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a standalone view tree.
    return ViewDataBinding.<DialogSelectMediaBinding>inflateInternal(inflater, R.layout.dialog_select_media, null, false, component);
  }

  public static DialogSelectMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dialog_select_media, because the lookup uses that
    // layout id before the cast.
    return (DialogSelectMediaBinding)bind(component, view, R.layout.dialog_select_media);
  }
}
