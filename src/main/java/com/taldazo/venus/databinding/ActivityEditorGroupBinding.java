/*
 * Exposes the views of the activity_editor_group layout as typed final fields, covering the
 * header, two EditTexts with their length labels, the image views and a Lottie loading animation
 * inside a ScrollView. Bindings are made only through the static inflate and bind methods, which
 * hand off to ViewDataBinding. ViewDataBinding builds the binding for this layout and fills each
 * field once through the protected constructor. The overloads without a component argument pass
 * the default component from DataBindingUtil to the deprecated ones that take it.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;

public abstract class ActivityEditorGroupBinding extends ViewDataBinding {
  /**
   * In this layout the app bar is a ConstraintLayout, not an AppBarLayout as in the other edit
   * screens.
   */
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout constraintLayout10;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final TextView descriptionMaxLength;

  @NonNull
  public final EditText editGroupName;

  @NonNull
  public final EditText groupDescription;

  @NonNull
  public final TextView groupNameMaxLength;

  @NonNull
  public final RoundImageView groupProfile;

  @NonNull
  public final ImageView imageSelector;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView save;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Typed only as View, so it exposes no widget-specific methods.
   */
  @NonNull
  public final View view7;

  /**
   * Views must arrive in this exact parameter order. Several share a type, such as the two
   * EditTexts and the five TextViews, so a misordered caller would still compile but would bind
   * the wrong views. _localFieldCount goes to ViewDataBinding.
   */
  protected ActivityEditorGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout appBar, ImageView back, ConstraintLayout constraintLayout10,
      TextView conversationName, TextView descriptionMaxLength, EditText editGroupName,
      EditText groupDescription, TextView groupNameMaxLength, RoundImageView groupProfile,
      ImageView imageSelector, LottieAnimationView loadingAnim, TextView save, ScrollView scrollView,
      TextView textView6, TextView textView7, View view7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.back = back;
    this.constraintLayout10 = constraintLayout10;
    this.conversationName = conversationName;
    this.descriptionMaxLength = descriptionMaxLength;
    this.editGroupName = editGroupName;
    this.groupDescription = groupDescription;
    this.groupNameMaxLength = groupNameMaxLength;
    this.groupProfile = groupProfile;
    this.imageSelector = imageSelector;
    this.loadingAnim = loadingAnim;
    this.save = save;
    this.scrollView = scrollView;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.view7 = view7;
  }

  @NonNull
  public static ActivityEditorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the views are added to root. With false, root may be null and only
    // provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_editor_group, and the type argument makes the result this binding
    // type with no cast.
    return ViewDataBinding.<ActivityEditorGroupBinding>inflateInternal(inflater, R.layout.activity_editor_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditorGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view comes back detached.
    return ViewDataBinding.<ActivityEditorGroupBinding>inflateInternal(inflater, R.layout.activity_editor_group, null, false, component);
  }

  public static ActivityEditorGroupBinding bind(@NonNull View view) {
    // Binds views already inflated from this layout rather than inflating a new copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditorGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is keyed by layout id and returns ViewDataBinding, hence the cast.
    return (ActivityEditorGroupBinding)bind(component, view, R.layout.activity_editor_group);
  }
}
