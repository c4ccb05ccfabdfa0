/*
 * Wraps the item_friend_list layout and hands out four of its views as fields: the avatar and call
 * image views and the nickname and username text views. The inflate and bind overloads without a
 * component pass the default DataBindingUtil component to the deprecated ones. Those do the work
 * through ViewDataBinding with R.layout.item_friend_list.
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

import com.taldazo.venus.R;

/**
 * Declares no bindable variables, so callers fill these four views themselves after inflation.
 */
public abstract class ItemFriendListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView call;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView username;

  /**
   * Arguments follow the field order avatar, call, nickname, username; swapping the two ImageViews
   * or the two TextViews would still compile but bind the wrong views.
   */
  protected ItemFriendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, ImageView call, TextView nickname, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.call = call;
    this.nickname = nickname;
    this.username = username;
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_friend_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding, not the view; call getRoot() on it to reach the inflated view.
    return ViewDataBinding.<ItemFriendListBinding>inflateInternal(inflater, R.layout.item_friend_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_friend_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with a null root, so layout params on the layout's root element are not
    // applied until the caller adds it to a parent.
    return ViewDataBinding.<ItemFriendListBinding>inflateInternal(inflater, R.layout.item_friend_list, null, false, component);
  }

  public static ItemFriendListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFriendListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_friend_list layout for the cast to this type to match.
    return (ItemFriendListBinding)bind(component, view, R.layout.item_friend_list);
  }
}
