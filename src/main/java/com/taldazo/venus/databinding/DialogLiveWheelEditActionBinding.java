/*
 * Holds the typed views of R.layout.dialog_live_wheel_edit_action, among them a RecyclerView, a
 * LottieAnimationView with its FrameLayout holder, and back and save controls. There are two
 * routes in: the inflate overloads create the view tree through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a tree that already exists through ViewDataBinding.bind. Both routes
 * use the same layout id. The protected constructor assigns the ten final fields once.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class DialogLiveWheelEditActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView editActionsDescribe;

  @NonNull
  public final RelativeLayout editActionsLayout;

  @NonNull
  public final TextView editActionsTitle;

  @NonNull
  public final LinearLayout editActionsTitleLayout;

  @NonNull
  public final ConstraintLayout liveWheelEditAction;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final RecyclerView wheelActionRecyclerView;

  /**
   * Arguments are taken by position, in the alphabetical order of the field names.
   * editActionsDescribe, editActionsTitle and saveBtn are all TextView, so a subclass that swaps
   * two of them still compiles but shows text in the wrong place. The same holds for
   * loadingAnimContainer and the other layout fields if their types ever match.
   */
  protected DialogLiveWheelEditActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, TextView editActionsDescribe,
      RelativeLayout editActionsLayout, TextView editActionsTitle,
      LinearLayout editActionsTitleLayout, ConstraintLayout liveWheelEditAction,
      LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer, TextView saveBtn,
      RecyclerView wheelActionRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.editActionsDescribe = editActionsDescribe;
    this.editActionsLayout = editActionsLayout;
    this.editActionsTitle = editActionsTitle;
    this.editActionsTitleLayout = editActionsTitleLayout;
    this.liveWheelEditAction = liveWheelEditAction;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.saveBtn = saveBtn;
    this.wheelActionRecyclerView = wheelActionRecyclerView;
  }

  /**
   * Fills in DataBindingUtil's default component, which is null unless one was installed, and
   * forwards to the four-argument overload. With attachToRoot true, root gains the inflated tree
   * as a child.
   */
  @NonNull
  public static DialogLiveWheelEditActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogLiveWheelEditActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call or the two-argument variant below, and both use
    // dialog_live_wheel_edit_action.
    return ViewDataBinding.<DialogLiveWheelEditActionBinding>inflateInternal(inflater, R.layout.dialog_live_wheel_edit_action, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so layout params from a parent are not applied
   * and the caller must add the root view itself.
   */
  @NonNull
  public static DialogLiveWheelEditActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogLiveWheelEditActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLiveWheelEditActionBinding>inflateInternal(inflater, R.layout.dialog_live_wheel_edit_action, null, false, component);
  }

  /**
   * Takes a view that was already inflated; because the layout id passed on is fixed, view should
   * be that layout's root.
   */
  public static DialogLiveWheelEditActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogLiveWheelEditActionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this layout's type.
    return (DialogLiveWheelEditActionBinding)bind(component, view, R.layout.dialog_live_wheel_edit_action);
  }
}
