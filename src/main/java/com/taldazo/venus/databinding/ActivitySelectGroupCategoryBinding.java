/*
 * Gives typed access to the views of the group-category picker: a title label, an app bar and
 * toolbar, a close button, a category recycler list and a Lottie loading animation in its frame
 * container. Static inflate and bind factories create the binding; each one funnels into
 * inflateInternal or bind on the base class with R.layout.activity_select_group_category.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated Object-typed variants. Because the class is abstract, the object returned is a
 * subclass whose constructor supplies the views.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivitySelectGroupCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views arrive in the order the parameters list them and are assigned to final fields, so they
   * cannot be swapped after construction; the local field count is forwarded to ViewDataBinding.
   */
  protected ActivitySelectGroupCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activityTitle, AppBarLayout appBar,
      RecyclerView categoryRecycler, AppCompatImageButton closeBtn,
      LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.categoryRecycler = categoryRecycler;
    this.closeBtn = closeBtn;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a null root makes attachToRoot irrelevant, since LayoutInflater attaches only when a
    // parent is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySelectGroupCategoryBinding)ViewDataBinding.<ActivitySelectGroupCategoryBinding>inflateInternal(inflater, R.layout.activity_select_group_category, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) with the default component: the tree is built but not
    // added to any parent, and the caller must attach getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySelectGroupCategoryBinding)ViewDataBinding.<ActivitySelectGroupCategoryBinding>inflateInternal(inflater, R.layout.activity_select_group_category, null, false, component);
  }

  @NonNull
  public static ActivitySelectGroupCategoryBinding bind(@NonNull View view) {
    // Binds to an existing view tree rather than inflating; the view should be the root inflated
    // from activity_select_group_category.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySelectGroupCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySelectGroupCategoryBinding)bind(component, view, R.layout.activity_select_group_category);
  }
}
