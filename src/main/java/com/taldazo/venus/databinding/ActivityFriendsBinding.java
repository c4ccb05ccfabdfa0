/*
 * Turns the activity_friends layout into a binding object, by inflating it or by wrapping a view
 * already inflated from it. The non-deprecated overloads look up DataBindingUtil's default
 * component and forward to the deprecated ones that accept a component. Those hand the layout id
 * to ViewDataBinding, which picks the concrete class for it.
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
 * Holds the views of the activity_friends layout; the screen finds its views itself.
 */
public abstract class ActivityFriendsBinding extends ViewDataBinding {
  /**
   * Forwards to ViewDataBinding unchanged; this class keeps no view fields, and all binding state
   * lives in the base class and its subclass.
   */
  protected ActivityFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns a binding whose root is the inflated activity_friends tree; when attachToRoot is
    // true, that tree is also added to root.
    return ViewDataBinding.<ActivityFriendsBinding>inflateInternal(inflater, R.layout.activity_friends, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityFriendsBinding>inflateInternal(inflater, R.layout.activity_friends, null, false, component);
  }

  public static ActivityFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from activity_friends, since the id passed here selects the
    // implementation and the cast relies on it.
    return (ActivityFriendsBinding)bind(component, view, R.layout.activity_friends);
  }
}
