/*
 * Holds typed references to the views of the friend-selection screen: an app bar with toolbar, a
 * back image, two text labels, a recycler list and a Lottie loading animation inside a frame. It
 * also offers static factories that either inflate that layout or wrap a view tree already built
 * from it. Every factory ends in the base class's inflateInternal or bind with
 * R.layout.activity_select_friends, and the shorter overloads only add the default binding
 * component. The class is abstract, so callers always receive a subclass instance and read the
 * final view fields after creation.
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

public abstract class ActivitySelectFriendsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final TextView done;

  @NonNull
  public final RecyclerView friendRecyclerView;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views already located in the inflated tree and stores each once, so every field points
   * at the same view object for the life of the binding; _localFieldCount is handed to the base
   * class unchanged.
   */
  protected ActivitySelectFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView back, TextView conversationName, TextView done,
      RecyclerView friendRecyclerView, LottieAnimationView loadingAnim,
      FrameLayout loadingAnimContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.back = back;
    this.conversationName = conversationName;
    this.done = done;
    this.friendRecyclerView = friendRecyclerView;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.toolbar = toolbar;
  }

  /**
   * When root is null, LayoutInflater ignores attachToRoot, so the new tree is left unattached
   * whatever flag is passed.
   */
  @NonNull
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySelectFriendsBinding)ViewDataBinding.<ActivitySelectFriendsBinding>inflateInternal(inflater, R.layout.activity_select_friends, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself, for example by passing getRoot() to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySelectFriendsBinding)ViewDataBinding.<ActivitySelectFriendsBinding>inflateInternal(inflater, R.layout.activity_select_friends, null, false, component);
  }

  @NonNull
  public static ActivitySelectFriendsBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one; the view is expected to be the root
    // of the activity_select_friends layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySelectFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectFriendsBinding)bind(component, view, R.layout.activity_select_friends);
  }
}
