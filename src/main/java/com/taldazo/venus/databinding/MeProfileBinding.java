/*
 * Holds final, typed references to eighteen views of the me_profile layout. It also offers static
 * factories that produce a binding either by inflating that layout or by wrapping a view that is
 * already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.me_profile, and both bind overloads end in the inherited bind(component, view,
 * layoutId) call, so the data binding runtime, not this class, picks the concrete instance
 * returned. Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;

public abstract class MeProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBio;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView becomePlus;

  @NonNull
  public final TextView bio;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView nikeName;

  @NonNull
  public final ImageView notificationStatue;

  @NonNull
  public final AppCompatImageView plusIcon;

  @NonNull
  public final RoundImageView plusProfileBg;

  @NonNull
  public final ImageView profileSetting;

  /**
   * This one is typed only as View, so anything beyond View methods, such as visibility changes,
   * needs a cast.
   */
  @NonNull
  public final View profileSettingDot;

  @NonNull
  public final AppCompatImageView qrcodeScanBtn;

  @NonNull
  public final ScrollView scrollViewBio;

  @NonNull
  public final TextView securityOfEmailDot;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout websiteListLayout;

  /**
   * Views arrive in the fields' alphabetical order, and a subclass must pass them in exactly this
   * order; several neighbours share a type, such as avatar and plusProfileBg, so a swap would
   * still compile but wire the wrong view.
   */
  protected MeProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addBio, AppCompatImageView arrowIcon, RoundImageView avatar, ImageView becomePlus,
      TextView bio, LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer,
      TextView nikeName, ImageView notificationStatue, AppCompatImageView plusIcon,
      RoundImageView plusProfileBg, ImageView profileSetting, View profileSettingDot,
      AppCompatImageView qrcodeScanBtn, ScrollView scrollViewBio, TextView securityOfEmailDot,
      TextView username, LinearLayout websiteListLayout) {
    // The base class gets the component, root and observed-field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addBio = addBio;
    this.arrowIcon = arrowIcon;
    this.avatar = avatar;
    this.becomePlus = becomePlus;
    this.bio = bio;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.nikeName = nikeName;
    this.notificationStatue = notificationStatue;
    this.plusIcon = plusIcon;
    this.plusProfileBg = plusProfileBg;
    this.profileSetting = profileSetting;
    this.profileSettingDot = profileSettingDot;
    this.qrcodeScanBtn = qrcodeScanBtn;
    this.scrollViewBio = scrollViewBio;
    this.securityOfEmailDot = securityOfEmailDot;
    this.username = username;
    this.websiteListLayout = websiteListLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static MeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeProfileBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<MeProfileBinding>inflateInternal(inflater, R.layout.me_profile, null, false, component);
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view itself;
   * with true, the inflated view is added to root at once.
   */
  @NonNull
  public static MeProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<MeProfileBinding>inflateInternal(inflater, R.layout.me_profile, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from me_profile instead of creating new views, using the default
   * component.
   */
  public static MeProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeProfileBinding bind(@NonNull View view, Object component) {
    return (MeProfileBinding)bind(component, view, R.layout.me_profile);
  }
}
