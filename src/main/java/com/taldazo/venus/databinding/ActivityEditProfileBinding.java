/*
 * Holds final, typed references to the twenty views of the activity_edit_profile layout together
 * with the UserData they display, and builds itself by inflating that layout or by binding an
 * existing view. Callers hand data in through the abstract setUserData, which the concrete
 * subclass implements, and read it back with getUserData. The inflate and bind overloads without a
 * component argument use DataBindingUtil's default component. They forward to the @Deprecated
 * overloads that pass R.layout.activity_edit_profile to ViewDataBinding.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taldazo.venus.R;
import com.taldazo.venus.model.UserData;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityName;

  @NonNull
  public final TextView addNewLink;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bio;

  @NonNull
  public final ConstraintLayout bioContainer;

  @NonNull
  public final ImageView changePhoto;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final SimpleDraweeView myProfile;

  @NonNull
  public final RelativeLayout nameContainer;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RecyclerView otherWebsiteList;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView username;

  @NonNull
  public final RelativeLayout usernameContainer;

  /**
   * Null until setUserData assigns it. The subclass reads it once at the start of each binding
   * pass to fill the bio, avatar, nickname and username views.
   */
  @Bindable
  protected UserData mUserData;

  /**
   * The subclass passes views already cast, and each one lands in the field of the same name.
   * Several parameters share a type, such as the four ImageViews arrow, arrow2, arrow3 and back,
   * or the two RelativeLayouts, so a swapped argument would still compile but wire the wrong view.
   */
  protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityName, TextView addNewLink, AppBarLayout appBar, ImageView arrow,
      ImageView arrow2, ImageView arrow3, ImageView back, TextView bio,
      ConstraintLayout bioContainer, ImageView changePhoto, ConstraintLayout container,
      LottieAnimationView loadingAnim, SimpleDraweeView myProfile, RelativeLayout nameContainer,
      TextView nickname, RecyclerView otherWebsiteList, TextView textView18, Toolbar toolbar,
      TextView username, RelativeLayout usernameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityName = activityName;
    this.addNewLink = addNewLink;
    this.appBar = appBar;
    this.arrow = arrow;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.back = back;
    this.bio = bio;
    this.bioContainer = bioContainer;
    this.changePhoto = changePhoto;
    this.container = container;
    this.loadingAnim = loadingAnim;
    this.myProfile = myProfile;
    this.nameContainer = nameContainer;
    this.nickname = nickname;
    this.otherWebsiteList = otherWebsiteList;
    this.textView18 = textView18;
    this.toolbar = toolbar;
    this.username = username;
    this.usernameContainer = usernameContainer;
  }

  /**
   * The subclass stores the value, sets its dirty bit, notifies property listeners and requests a
   * rebind. The views change only on the next executeBindings, not during this call; passing null
   * is allowed.
   */
  public abstract void setUserData(@Nullable UserData userData);

  @Nullable
  public UserData getUserData() {
    return mUserData;
  }

  /**
   * parent may be null. When attachToParent is true the inflated root is added to parent before
   * the binding is returned.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToParent false, so the root comes back detached.
   */
  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, null, false, component);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks the binding up by the activity_edit_profile layout id and casts the result to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditProfileBinding)bind(component, view, R.layout.activity_edit_profile);
  }
}
