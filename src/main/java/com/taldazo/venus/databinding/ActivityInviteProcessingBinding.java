/*
 * Exposes the views of R.layout.activity_invite_processing as typed fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in the ViewDataBinding base, through inflateInternal or bind with the layout id.
 * The base returns a concrete subclass, which fills the fields by calling the protected
 * constructor with views already found and cast. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the ones that take a component are deprecated.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so instances come only from the static factories below and never from new.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityInviteProcessingBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor, so a binding refers to the same view
   * objects for as long as it lives.
   */
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSendGiftJoin;

  @NonNull
  public final TextView errorMessageTV;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final TextView nonGifterDesc;

  @NonNull
  public final RelativeLayout nonGifterPrompt;

  @NonNull
  public final TryCacheImageView ownerCover;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the alphabetical order of the fields. Several are TextViews, so swapping two
   * of them still compiles but puts each view into the other's field.
   */
  protected ActivityInviteProcessingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityTitle, AppBarLayout appBar, ImageView btnBack, TextView btnSendGiftJoin,
      TextView errorMessageTV, LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer,
      TextView nonGifterDesc, RelativeLayout nonGifterPrompt, TryCacheImageView ownerCover,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnSendGiftJoin = btnSendGiftJoin;
    this.errorMessageTV = errorMessageTV;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.nonGifterDesc = nonGifterDesc;
    this.nonGifterPrompt = nonGifterPrompt;
    this.ownerCover = ownerCover;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityInviteProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component registered on DataBindingUtil, or null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInviteProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityInviteProcessingBinding>inflateInternal(inflater, R.layout.activity_invite_processing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater ignores layout_ attributes on the XML root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInviteProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteProcessingBinding>inflateInternal(inflater, R.layout.activity_invite_processing, null, false, component);
  }

  /**
   * view must be the root of a view inflated from R.layout.activity_invite_processing, since the
   * layout id passed on picks the binding class.
   */
  public static ActivityInviteProcessingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInviteProcessingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, hence the cast.
    return (ActivityInviteProcessingBinding)bind(component, view, R.layout.activity_invite_processing);
  }
}
