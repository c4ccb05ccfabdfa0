/*
 * Gives typed access to the views of the activity_friend_requests layout: an app bar with toolbar
 * and back button, a title, a RecyclerView of requests, an empty-state label and a Lottie loading
 * animation with its FrameLayout. The inflate and bind factories go through ViewDataBinding, which
 * constructs the binding for this layout and fills the final fields once via the protected
 * constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityFriendRequestsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView emptyFriends;

  /**
   * Only the view is held here; the adapter and layout manager have to be set by the code that
   * uses this binding.
   */
  @NonNull
  public final RecyclerView friendRequestRcv;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView myTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Fields are assigned once, in parameter order, from views the subclass has already found.
   * _localFieldCount goes to ViewDataBinding.
   */
  protected ActivityFriendRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageView back, TextView emptyFriends,
      RecyclerView friendRequestRcv, LottieAnimationView loadingAnim,
      FrameLayout loadingAnimContainer, TextView myTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.back = back;
    this.emptyFriends = emptyFriends;
    this.friendRequestRcv = friendRequestRcv;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.myTitle = myTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFriendRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated views to root. With false, root may be null and only
    // sets layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFriendRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_friend_requests, and the type argument yields this binding type.
    return ViewDataBinding.<ActivityFriendRequestsBinding>inflateInternal(inflater, R.layout.activity_friend_requests, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFriendRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller places the returned root view.
    return ViewDataBinding.<ActivityFriendRequestsBinding>inflateInternal(inflater, R.layout.activity_friend_requests, null, false, component);
  }

  public static ActivityFriendRequestsBinding bind(@NonNull View view) {
    // Binds a hierarchy already inflated from this layout instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFriendRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns ViewDataBinding for a layout id, so the result is cast.
    return (ActivityFriendRequestsBinding)bind(component, view, R.layout.activity_friend_requests);
  }
}
