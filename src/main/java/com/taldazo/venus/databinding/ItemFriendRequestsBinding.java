/*
 * Provides typed fields for five views of the item_friend_requests layout: the avatar and delete
 * images plus the btnAccept, nickname and source texts. Overloads without a component argument
 * forward DataBindingUtil.getDefaultComponent(). The deprecated forms then inflate or bind against
 * R.layout.item_friend_requests.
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
 * No bindable variables are declared, so text and click handlers for these views are set by
 * whoever holds the binding.
 */
public abstract class ItemFriendRequestsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView source;

  /**
   * Views are assigned in declaration order; two ImageViews and three TextViews share types, so
   * argument order is all that keeps them apart.
   */
  protected ItemFriendRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatar, TextView btnAccept, ImageView delete,
      TextView nickname, TextView source) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.btnAccept = btnAccept;
    this.delete = delete;
    this.nickname = nickname;
    this.source = source;
  }

  @NonNull
  public static ItemFriendRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so binding adapters installed globally through DataBindingUtil
    // still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_friend_requests, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFriendRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Callers that attach the view later should pass false; true adds the view to root at once.
    return ViewDataBinding.<ItemFriendRequestsBinding>inflateInternal(inflater, R.layout.item_friend_requests, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_friend_requests, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFriendRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent; the caller attaches getRoot().
    return ViewDataBinding.<ItemFriendRequestsBinding>inflateInternal(inflater, R.layout.item_friend_requests, null, false, component);
  }

  public static ItemFriendRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFriendRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for the item_friend_requests layout id to this
    // type.
    return (ItemFriendRequestsBinding)bind(component, view, R.layout.item_friend_requests);
  }
}
