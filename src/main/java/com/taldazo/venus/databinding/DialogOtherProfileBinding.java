/*
 * Holds the typed views of R.layout.dialog_other_profile and gives static entry points to inflate
 * that layout or wrap an existing one. The twenty-seven public final fields cover the avatar and
 * background images, name and bio text, blocked states, invite, mute and chat buttons, a loading
 * animation and a website list. The inflate overloads reach ViewDataBinding.inflateInternal and
 * the bind overloads reach ViewDataBinding.bind, each with this one layout id. The fields are
 * assigned once in the protected constructor.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class DialogOtherProfileBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ConstraintLayout beBlockedContainer;

  @NonNull
  public final TextView beBlockedText;

  @NonNull
  public final TextView bio;

  @NonNull
  public final TextView blocked;

  @NonNull
  public final ConstraintLayout blockedContainer;

  @NonNull
  public final TextView blockedDesc;

  @NonNull
  public final Button btnInviteToLive;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final Button btnReInvite;

  @NonNull
  public final Button btnToAudience;

  @NonNull
  public final ImageView callFriend;

  @NonNull
  public final FrameLayout clBtn;

  @NonNull
  public final ImageView clChat;

  @NonNull
  public final ImageView clFriend;

  @NonNull
  public final ImageView clFriending;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final RoundImageView plusProfileBg;

  @NonNull
  public final ImageView profileSetting;

  @NonNull
  public final ScrollView scrollViewBio;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView usernameTv;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final LinearLayout websiteListLayout;

  /**
   * Arguments are taken by position, in the alphabetical order of the field names, and all
   * twenty-seven go into same-named fields. Many neighbours share a type, such as btnReInvite and
   * btnToAudience (Button), view2 and view3 (View), avatar and plusProfileBg (RoundImageView), and
   * beBlockedContainer and blockedContainer (ConstraintLayout). A subclass that swaps two of these
   * still compiles but binds the wrong view. _localFieldCount passes to ViewDataBinding unchanged.
   */
  protected DialogOtherProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, ConstraintLayout beBlockedContainer, TextView beBlockedText,
      TextView bio, TextView blocked, ConstraintLayout blockedContainer, TextView blockedDesc,
      Button btnInviteToLive, ImageView btnMute, Button btnReInvite, Button btnToAudience,
      ImageView callFriend, FrameLayout clBtn, ImageView clChat, ImageView clFriend,
      ImageView clFriending, LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer,
      TextView nicknameTv, RoundImageView plusProfileBg, ImageView profileSetting,
      ScrollView scrollViewBio, TextView textView17, TextView usernameTv, View view2, View view3,
      LinearLayout websiteListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.beBlockedContainer = beBlockedContainer;
    this.beBlockedText = beBlockedText;
    this.bio = bio;
    this.blocked = blocked;
    this.blockedContainer = blockedContainer;
    this.blockedDesc = blockedDesc;
    this.btnInviteToLive = btnInviteToLive;
    this.btnMute = btnMute;
    this.btnReInvite = btnReInvite;
    this.btnToAudience = btnToAudience;
    this.callFriend = callFriend;
    this.clBtn = clBtn;
    this.clChat = clChat;
    this.clFriend = clFriend;
    this.clFriending = clFriending;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.nicknameTv = nicknameTv;
    this.plusProfileBg = plusProfileBg;
    this.profileSetting = profileSetting;
    this.scrollViewBio = scrollViewBio;
    this.textView17 = textView17;
    this.usernameTv = usernameTv;
    this.view2 = view2;
    this.view3 = view3;
    this.websiteListLayout = websiteListLayout;
  }

  /**
   * Supplies DataBindingUtil's default component, which is null unless one was installed, then
   * defers to the four-argument overload. With attachToRoot true, the inflated tree becomes a
   * child of root.
   */
  @NonNull
  public static DialogOtherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOtherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This call and the two-argument variant below are the only places that inflate, and both use
    // dialog_other_profile.
    return ViewDataBinding.<DialogOtherProfileBinding>inflateInternal(inflater, R.layout.dialog_other_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so parent layout params are not applied and
   * the caller must add the root view itself.
   */
  @NonNull
  public static DialogOtherProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOtherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOtherProfileBinding>inflateInternal(inflater, R.layout.dialog_other_profile, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; because the layout id passed on is fixed, view should
   * be the root of dialog_other_profile.
   */
  public static DialogOtherProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogOtherProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind yields a ViewDataBinding, and this cast narrows it to the profile layout's
    // type.
    return (DialogOtherProfileBinding)bind(component, view, R.layout.dialog_other_profile);
  }
}
