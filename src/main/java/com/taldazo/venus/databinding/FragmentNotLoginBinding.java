/*
 * Gives typed access to the views of the fragment_not_login layout: a VideoView, background and
 * logo images, several TextViews, an invite section inside a nested ConstraintLayout, a shadow
 * view and a Guideline. The static inflate methods create the tree from the layout, and the bind
 * methods wrap an existing one. Both routes go through ViewDataBinding, which builds the concrete
 * binding; that binding then hands the located views to the protected constructor. The overloads
 * without a component use DataBindingUtil's default one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class FragmentNotLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionTV;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A Guideline is an invisible positioning line for ConstraintLayout; it is exposed like the
   * other views but draws nothing.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView hintLogin;

  @NonNull
  public final TextView inviteExpire;

  @NonNull
  public final TextView inviteExpireTime;

  @NonNull
  public final ConstraintLayout inviteGroupContainer;

  @NonNull
  public final ImageView inviteGroupProfile;

  @NonNull
  public final TextView inviteWelcome;

  @NonNull
  public final TextView joinNow;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View shadow;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView welcomeBG;

  /**
   * Stores each argument in the final field of the same name. The parameters are positional, with
   * many TextViews and ImageViews, so the subclass's cast order must match this list exactly.
   */
  protected FragmentNotLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersionTV, ConstraintLayout container, Guideline guideline2, TextView hintLogin,
      TextView inviteExpire, TextView inviteExpireTime, ConstraintLayout inviteGroupContainer,
      ImageView inviteGroupProfile, TextView inviteWelcome, TextView joinNow, ImageView logo,
      View shadow, VideoView videoView, ImageView welcomeBG) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionTV = appVersionTV;
    this.container = container;
    this.guideline2 = guideline2;
    this.hintLogin = hintLogin;
    this.inviteExpire = inviteExpire;
    this.inviteExpireTime = inviteExpireTime;
    this.inviteGroupContainer = inviteGroupContainer;
    this.inviteGroupProfile = inviteGroupProfile;
    this.inviteWelcome = inviteWelcome;
    this.joinNow = joinNow;
    this.logo = logo;
    this.shadow = shadow;
    this.videoView = videoView;
    this.welcomeBG = welcomeBG;
  }

  @NonNull
  public static FragmentNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set with DataBindingUtil.setDefaultComponent, or null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_not_login through DataBindingUtil and casts the binding to
    // this type. When attachToRoot is true and root is non-null, the tree is added to root.
    return ViewDataBinding.<FragmentNotLoginBinding>inflateInternal(inflater, R.layout.fragment_not_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means layout parameters on the layout's root are not resolved against
    // any container.
    return ViewDataBinding.<FragmentNotLoginBinding>inflateInternal(inflater, R.layout.fragment_not_login, null, false, component);
  }

  /**
   * For a view already inflated from fragment_not_login; no new tree is created.
   */
  public static FragmentNotLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentNotLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to build, and the cast narrows the base result to this
    // type.
    return (FragmentNotLoginBinding)bind(component, view, R.layout.fragment_not_login);
  }
}
