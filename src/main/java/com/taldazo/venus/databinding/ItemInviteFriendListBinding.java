/*
 * Exposes the avatar ImageView of item_invite_friend_list and gives typed inflate and bind entry
 * points for that layout. Each overload hands this layout's id to a ViewDataBinding helper, and
 * the concrete subclass it produces passes the found avatar view up through the protected
 * constructor, where it is fixed for the binding's life.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Holds the views of the item_invite_friend_list layout that its screen reads.
 */
public abstract class ItemInviteFriendListBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view whose id is R.id.avatar; screens read it
   * directly to set the image.
   */
  @NonNull
  public final ImageView avatar;

  protected ItemInviteFriendListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored exactly as passed in; no check is made, so a missing avatar view would arrive here as
    // null despite the annotation.
    this.avatar = avatar;
  }

  @NonNull
  public static ItemInviteFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ItemInviteFriendListBinding>inflateInternal(inflater, R.layout.item_invite_friend_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInviteFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not applied as LayoutParams.
    return ViewDataBinding.<ItemInviteFriendListBinding>inflateInternal(inflater, R.layout.item_invite_friend_list, null, false, component);
  }

  public static ItemInviteFriendListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInviteFriendListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_invite_friend_list layout for this cast to hold.
    return (ItemInviteFriendListBinding)bind(component, view, R.layout.item_invite_friend_list);
  }
}
