/*
 * Gives typed access to the views of the activity_private_call layout, covering 28 views of
 * several kinds, including app-specific ones. Every static entry point goes through
 * ViewDataBinding. inflate creates a new view tree from the layout, and bind wraps an existing
 * one. In both cases ViewDataBinding builds the concrete subclass and passes the found views to
 * the protected constructor. The overloads without a component fetch DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one. After construction, each
 * public field keeps pointing at the same view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.live.ui.LiveRelativeLayout;
import com.taldazo.venus.app.ui.KsgLikeView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityPrivateCallBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityContainer;

  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final ImageView callAvatar;

  @NonNull
  public final ImageView callCancel;

  @NonNull
  public final ConstraintLayout callingContainer;

  @NonNull
  public final ImageView closeActivity;

  @NonNull
  public final TextView done;

  @NonNull
  public final SVGAImageView giftAnim;

  @NonNull
  public final ConstraintLayout giftContainer;

  @NonNull
  public final FrameLayout giftFirstContainer;

  @NonNull
  public final FrameLayout giftSecondContainer;

  @NonNull
  public final LiveRelativeLayout hostVideo;

  @NonNull
  public final ImageView leaveAvatar;

  @NonNull
  public final ImageView leaveCover;

  @NonNull
  public final TextView leaveName;

  @NonNull
  public final RelativeLayout leavePrompt;

  @NonNull
  public final TextView liveEndPromote;

  @NonNull
  public final KsgLikeView liveLikesAnimView;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final LiveRelativeLayout localVideo;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView removeCover;

  @NonNull
  public final TextView removeDesc;

  @NonNull
  public final TextView removeDone;

  @NonNull
  public final RelativeLayout removePrompt;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView waitingForBody;

  /**
   * The parameters are positional. Many share a type, for example several ImageViews and
   * RelativeLayouts in a row, so a reordered argument still compiles but binds a field to the
   * wrong view.
   */
  protected ActivityPrivateCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityContainer, ImageView activityCover, ImageView callAvatar,
      ImageView callCancel, ConstraintLayout callingContainer, ImageView closeActivity,
      TextView done, SVGAImageView giftAnim, ConstraintLayout giftContainer,
      FrameLayout giftFirstContainer, FrameLayout giftSecondContainer, LiveRelativeLayout hostVideo,
      ImageView leaveAvatar, ImageView leaveCover, TextView leaveName, RelativeLayout leavePrompt,
      TextView liveEndPromote, KsgLikeView liveLikesAnimView, LottieAnimationView loadingAnim,
      FrameLayout loadingAnimContainer, LiveRelativeLayout localVideo, ViewPager2 pager,
      ImageView removeCover, TextView removeDesc, TextView removeDone, RelativeLayout removePrompt,
      RelativeLayout rlContainer, TextView waitingForBody) {
    // The local field count sizes ViewDataBinding's table of observed fields; zero, as passed by
    // the subclass, means none.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityContainer = activityContainer;
    this.activityCover = activityCover;
    this.callAvatar = callAvatar;
    this.callCancel = callCancel;
    this.callingContainer = callingContainer;
    this.closeActivity = closeActivity;
    this.done = done;
    this.giftAnim = giftAnim;
    this.giftContainer = giftContainer;
    this.giftFirstContainer = giftFirstContainer;
    this.giftSecondContainer = giftSecondContainer;
    this.hostVideo = hostVideo;
    this.leaveAvatar = leaveAvatar;
    this.leaveCover = leaveCover;
    this.leaveName = leaveName;
    this.leavePrompt = leavePrompt;
    this.liveEndPromote = liveEndPromote;
    this.liveLikesAnimView = liveLikesAnimView;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.localVideo = localVideo;
    this.pager = pager;
    this.removeCover = removeCover;
    this.removeDesc = removeDesc;
    this.removeDone = removeDone;
    this.removePrompt = removePrompt;
    this.rlContainer = rlContainer;
    this.waitingForBody = waitingForBody;
  }

  @NonNull
  public static ActivityPrivateCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was installed on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. A non-null root also supplies the
    // parent used to resolve the top view's layout parameters.
    return ViewDataBinding.<ActivityPrivateCallBinding>inflateInternal(inflater, R.layout.activity_private_call, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above but with no parent, so the result is neither attached nor given
    // parent-based layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller owns placing binding.getRoot(), for example by passing it to setContentView.
    return ViewDataBinding.<ActivityPrivateCallBinding>inflateInternal(inflater, R.layout.activity_private_call, null, false, component);
  }

  public static ActivityPrivateCallBinding bind(@NonNull View view) {
    // Use this for a view that was inflated from activity_private_call elsewhere; no new views are
    // created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The general bind call resolves the class from the layout id and returns the base type, so a
    // cast is needed.
    return (ActivityPrivateCallBinding)bind(component, view, R.layout.activity_private_call);
  }
}
