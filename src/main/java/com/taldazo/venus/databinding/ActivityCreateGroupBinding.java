/*
 * Gives typed access to the nineteen views of the activity_create_group layout, including an app
 * bar with back button and title, a ScrollView with a second ConstraintLayout, a RoundImageView
 * profile picture with a select ImageView, a name EditText with an eraser, a Switch row, a create
 * TextView with a ProgressBar, and a LottieAnimationView. The static factories inflate
 * R.layout.activity_create_group or bind an existing tree through ViewDataBinding, which returns a
 * concrete subclass. That subclass casts each view and passes it into the protected constructor.
 * Callers then read the final fields; nothing here updates the views.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class ActivityCreateGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityName;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final TextView create;

  @NonNull
  public final ProgressBar createProgress;

  @NonNull
  public final EditText editGroupName;

  @NonNull
  public final ImageView groupNameErase;

  @NonNull
  public final com.taldazo.venus.app.ui.RoundImageView groupProfile;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final RelativeLayout rlGroupName;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final RelativeLayout sensitiveContainer;

  @NonNull
  public final TextView sensitiveContentTV;

  @NonNull
  public final Switch sensitiveSwitch;

  @NonNull
  public final TextView sensitiveTitleTV;

  @NonNull
  public final View view7;

  /**
   * Parameter order must match what the subclass passes; two ConstraintLayout and two
   * RelativeLayout parameters sit side by side, so swapping them would still compile while binding
   * the wrong views.
   */
  protected ActivityCreateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityName, ConstraintLayout appBar, ImageView back, ConstraintLayout container,
      ConstraintLayout container2, TextView create, ProgressBar createProgress, EditText editGroupName,
      ImageView groupNameErase, com.taldazo.venus.app.ui.RoundImageView groupProfile,
      LottieAnimationView loadingAnim, RelativeLayout rlGroupName, ScrollView scrollView,
      ImageView selectImage, RelativeLayout sensitiveContainer, TextView sensitiveContentTV,
      Switch sensitiveSwitch, TextView sensitiveTitleTV, View view7) {
    // A _localFieldCount of zero from the subclass means ViewDataBinding tracks no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityName = activityName;
    this.appBar = appBar;
    this.back = back;
    this.container = container;
    this.container2 = container2;
    this.create = create;
    this.createProgress = createProgress;
    this.editGroupName = editGroupName;
    this.groupNameErase = groupNameErase;
    this.groupProfile = groupProfile;
    this.loadingAnim = loadingAnim;
    this.rlGroupName = rlGroupName;
    this.scrollView = scrollView;
    this.selectImage = selectImage;
    this.sensitiveContainer = sensitiveContainer;
    this.sensitiveContentTV = sensitiveContentTV;
    this.sensitiveSwitch = sensitiveSwitch;
    this.sensitiveTitleTV = sensitiveTitleTV;
    this.view7 = view7;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent gives the root its layout params; the root is added to parent only when
    // attachToParent is true.
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, so the root is inflated
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is detached and must be attached by the caller, for example through
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, null, false, component);
  }

  public static ActivityCreateGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a root inflated from activity_create_group, since ViewDataBinding.bind selects
    // the binding class by that layout id before the cast.
    return (ActivityCreateGroupBinding)bind(component, view, R.layout.activity_create_group);
  }
}
