/*
 * Gives typed access to the views of the activity_edit_username layout, including a Lottie loading
 * animation. Its inflate and bind factories go through ViewDataBinding, which constructs the
 * binding for this layout and fills the final fields once through the protected constructor. The
 * overloads that take no component use DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads that do.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityEditUsernameBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView chancesLeft;

  @NonNull
  public final TextView changeTip;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView eraseUsername;

  /**
   * A LottieAnimationView rather than a platform widget, so callers drive it through the Lottie
   * API.
   */
  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView usernameLength;

  /**
   * The argument order here is the contract with the subclass, which passes views in exactly this
   * order. Swapping two views of the same type, such as two TextViews, would still compile but
   * would bind the wrong views.
   */
  protected ActivityEditUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityTitle, AppBarLayout appBar, TextView cancel, TextView chancesLeft,
      TextView changeTip, ConstraintLayout container, EditText edtName, ImageView eraseUsername,
      LottieAnimationView loadingAnim, TextView save, Toolbar toolbar, TextView usernameLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.cancel = cancel;
    this.chancesLeft = chancesLeft;
    this.changeTip = changeTip;
    this.container = container;
    this.edtName = edtName;
    this.eraseUsername = eraseUsername;
    this.loadingAnim = loadingAnim;
    this.save = save;
    this.toolbar = toolbar;
    this.usernameLength = usernameLength;
  }

  @NonNull
  public static ActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated views to root. With false, root, which may be null, is
    // used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_edit_username, and its type argument makes the
    // result this binding type.
    return ViewDataBinding.<ActivityEditUsernameBinding>inflateInternal(inflater, R.layout.activity_edit_username, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must place the returned
    // root view itself.
    return ViewDataBinding.<ActivityEditUsernameBinding>inflateInternal(inflater, R.layout.activity_edit_username, null, false, component);
  }

  public static ActivityEditUsernameBinding bind(@NonNull View view) {
    // Wraps views already inflated from this layout instead of creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditUsernameBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks the layout up by id and returns the general type, so the result is
    // cast.
    return (ActivityEditUsernameBinding)bind(component, view, R.layout.activity_edit_username);
  }
}
