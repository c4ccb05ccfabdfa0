/*
 * Exposes the views of the member-search dialog. These are a top bar with back, text field and
 * clear controls, a results RecyclerView, a no-results text, and a loading overlay holding a
 * Lottie animation. Instances are built by inflating R.layout.dialog_search_member through an
 * inflate overload, or by bind on an existing view; overloads without a component argument pass
 * DataBindingUtil's default component. The container field is the layout's root, since
 * DialogSearchMemberBindingImpl fills it from slot 0.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class DialogSearchMemberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final LinearLayout topSearchBar;

  /**
   * back and clear are both ImageViews, so swapping them still compiles but attaches the back
   * handler to the clear icon. Subclasses must keep this parameter order.
   */
  protected DialogSearchMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView clear, ConstraintLayout container,
      LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer, TextView noResultsText,
      RecyclerView recommendList, EditText searchEdt, LinearLayout topSearchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.clear = clear;
    this.container = container;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.noResultsText = noResultsText;
    this.recommendList = recommendList;
    this.searchEdt = searchEdt;
    this.topSearchBar = topSearchBar;
  }

  @NonNull
  public static DialogSearchMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the caller must attach the returned root
    // itself, for example as a dialog's content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSearchMemberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passing a root gives the inflated view that parent's layout params; with attachToRoot true,
    // it is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSearchMemberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSearchMemberBinding>inflateInternal(inflater, R.layout.dialog_search_member, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSearchMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root.
    return ViewDataBinding.<DialogSearchMemberBinding>inflateInternal(inflater, R.layout.dialog_search_member, null, false, component);
  }

  public static DialogSearchMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSearchMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from dialog_search_member maps to this binding, because the lookup is
    // keyed by that layout id.
    return (DialogSearchMemberBinding)bind(component, view, R.layout.dialog_search_member);
  }
}
