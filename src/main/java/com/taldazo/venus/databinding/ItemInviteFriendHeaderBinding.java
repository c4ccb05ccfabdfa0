/*
 * Creates or attaches a binding for the item_invite_friend_header layout through typed static
 * entry points. Every inflate and bind overload ends in a ViewDataBinding helper that is given
 * this layout's id, so the caller gets back a concrete subclass cast to this type.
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
 * Holds the views of the item_invite_friend_header layout; the screen finds its views itself.
 */
public abstract class ItemInviteFriendHeaderBinding extends ViewDataBinding {
  /**
   * Subclasses pass the number of observable fields they track; this header binding exposes no
   * view fields of its own.
   */
  protected ItemInviteFriendHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemInviteFriendHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteFriendHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemInviteFriendHeaderBinding>inflateInternal(inflater, R.layout.item_invite_friend_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInviteFriendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteFriendHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the layout root's layout_ attributes are not turned into LayoutParams,
    // so whoever adds the view must supply them.
    return ViewDataBinding.<ItemInviteFriendHeaderBinding>inflateInternal(inflater, R.layout.item_invite_friend_header, null, false, component);
  }

  public static ItemInviteFriendHeaderBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_invite_friend_header layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInviteFriendHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the returned binding belonging to item_invite_friend_header.
    return (ItemInviteFriendHeaderBinding)bind(component, view, R.layout.item_invite_friend_header);
  }
}
