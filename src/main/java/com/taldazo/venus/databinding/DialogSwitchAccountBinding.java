/*
 * Gives typed access to the account-switch dialog's views: a title text, a RecyclerView of
 * accounts and a loading overlay with a Lottie animation. Instances are built by inflating
 * R.layout.dialog_switch_account through an inflate overload, or by bind on an existing view.
 * Overloads without a component argument pass DataBindingUtil's default component. The constructor
 * only stores the views that a concrete subclass finds.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class DialogSwitchAccountBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountRecycler;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView titleTV;

  /**
   * Each of the four parameters has a distinct type, so a subclass that passes them in the wrong
   * order fails to compile instead of binding the wrong view.
   */
  protected DialogSwitchAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView accountRecycler, LottieAnimationView loadingAnim,
      FrameLayout loadingAnimContainer, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRecycler = accountRecycler;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.titleTV = titleTV;
  }

  @NonNull
  public static DialogSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent: the caller must place the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSwitchAccountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSwitchAccountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the layout is added to root at once; with false,
    // root only supplies layout params.
    return ViewDataBinding.<DialogSwitchAccountBinding>inflateInternal(inflater, R.layout.dialog_switch_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached root without parent layout params.
    return ViewDataBinding.<DialogSwitchAccountBinding>inflateInternal(inflater, R.layout.dialog_switch_account, null, false, component);
  }

  public static DialogSwitchAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSwitchAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from dialog_switch_account, the layout id the lookup
    // uses.
    return (DialogSwitchAccountBinding)bind(component, view, R.layout.dialog_switch_account);
  }
}
