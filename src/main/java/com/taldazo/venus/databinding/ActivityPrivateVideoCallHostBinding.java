/*
 * Gives typed, non-null access to the views of the activity_private_video_call_host layout, so
 * callers need no view lookups by id. Callers get an instance from one of the static inflate
 * methods, which inflate that layout, or from bind, which wraps a view tree already inflated from
 * it. Every path goes through ViewDataBinding, which builds the concrete
 * ActivityPrivateVideoCallHostBindingImpl. That subclass finds the views once and passes them up
 * through the protected constructor, which stores each one in a final field.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public abstract class ActivityPrivateVideoCallHostBinding extends ViewDataBinding {
  /**
   * Each view field below is final and is set once by the constructor from the bindings array that
   * ActivityPrivateVideoCallHostBindingImpl fills. A field therefore refers to the same view
   * object for as long as the binding lives.
   */
  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final TextView activityDesc;

  @NonNull
  public final TextView activityDone;

  @NonNull
  public final LiveRelativeLayout audienceVideo;

  @NonNull
  public final RelativeLayout callEndContainer;

  @NonNull
  public final TextView callEndDone;

  @NonNull
  public final ImageView closeActivity;

  /**
   * Unlike the other fields, container receives bindings[0], which is the layout's root view
   * rather than a child found by its id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView dataDesc;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RelativeLayout errorPrompt;

  @NonNull
  public final TextView firstMoreKey;

  @NonNull
  public final TextView firstMoreValue;

  @NonNull
  public final SVGAImageView giftAnim;

  @NonNull
  public final ConstraintLayout giftContainer;

  @NonNull
  public final FrameLayout giftFirstContainer;

  @NonNull
  public final FrameLayout giftSecondContainer;

  @NonNull
  public final TextView liveDuration;

  @NonNull
  public final TextView liveDurationDesc;

  @NonNull
  public final KsgLikeView liveLikesAnimView;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final RelativeLayout loadingAnimContainer;

  @NonNull
  public final ImageView loadingCover;

  @NonNull
  public final LiveRelativeLayout localVideo;

  @NonNull
  public final LinearLayout moreLL;

  @NonNull
  public final ProgressBar moreProgress;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout pauseContainer;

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
  public final ImageView screenCover;

  @NonNull
  public final TextView secondMoreKey;

  @NonNull
  public final TextView secondMoreValue;

  @NonNull
  public final TextView youGotDiamonds;

  @NonNull
  public final TextView youGotDiamondsDesc;

  @NonNull
  public final ProgressBar youGotProgress;

  /**
   * The forty view parameters are in alphabetical order, matching the field order. Many of them
   * share a type (several TextView, ImageView and RelativeLayout), so a swapped pair in a subclass
   * would still compile and would put the wrong view into a field. _localFieldCount tells
   * ViewDataBinding how many observable fields to track; the subclass passes 0.
   */
  protected ActivityPrivateVideoCallHostBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView activityCover, TextView activityDesc, TextView activityDone,
      LiveRelativeLayout audienceVideo, RelativeLayout callEndContainer, TextView callEndDone,
      ImageView closeActivity, RelativeLayout container, ImageView cover, TextView dataDesc,
      TextView desc, RelativeLayout errorPrompt, TextView firstMoreKey, TextView firstMoreValue,
      SVGAImageView giftAnim, ConstraintLayout giftContainer, FrameLayout giftFirstContainer,
      FrameLayout giftSecondContainer, TextView liveDuration, TextView liveDurationDesc,
      KsgLikeView liveLikesAnimView, LottieAnimationView loadingAnim,
      RelativeLayout loadingAnimContainer, ImageView loadingCover, LiveRelativeLayout localVideo,
      LinearLayout moreLL, ProgressBar moreProgress, ViewPager2 pager, LinearLayout pauseContainer,
      ImageView removeCover, TextView removeDesc, TextView removeDone,
      RelativeLayout removePrompt, RelativeLayout rlContainer, ImageView screenCover,
      TextView secondMoreKey, TextView secondMoreValue, TextView youGotDiamonds,
      TextView youGotDiamondsDesc, ProgressBar youGotProgress) {
    // The base class must be set up before the fields are assigned, because it keeps the root view
    // and the binding component that later rebinding uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityCover = activityCover;
    this.activityDesc = activityDesc;
    this.activityDone = activityDone;
    this.audienceVideo = audienceVideo;
    this.callEndContainer = callEndContainer;
    this.callEndDone = callEndDone;
    this.closeActivity = closeActivity;
    this.container = container;
    this.cover = cover;
    this.dataDesc = dataDesc;
    this.desc = desc;
    this.errorPrompt = errorPrompt;
    this.firstMoreKey = firstMoreKey;
    this.firstMoreValue = firstMoreValue;
    this.giftAnim = giftAnim;
    this.giftContainer = giftContainer;
    this.giftFirstContainer = giftFirstContainer;
    this.giftSecondContainer = giftSecondContainer;
    this.liveDuration = liveDuration;
    this.liveDurationDesc = liveDurationDesc;
    this.liveLikesAnimView = liveLikesAnimView;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.loadingCover = loadingCover;
    this.localVideo = localVideo;
    this.moreLL = moreLL;
    this.moreProgress = moreProgress;
    this.pager = pager;
    this.pauseContainer = pauseContainer;
    this.removeCover = removeCover;
    this.removeDesc = removeDesc;
    this.removeDone = removeDone;
    this.removePrompt = removePrompt;
    this.rlContainer = rlContainer;
    this.screenCover = screenCover;
    this.secondMoreKey = secondMoreKey;
    this.secondMoreValue = secondMoreValue;
    this.youGotDiamonds = youGotDiamonds;
    this.youGotDiamondsDesc = youGotDiamondsDesc;
    this.youGotProgress = youGotProgress;
  }

  /**
   * Uses the default binding component. When attachToRoot is true the inflated layout is added to
   * root; otherwise root, if given, only supplies layout parameters.
   */
  @NonNull
  public static ActivityPrivateVideoCallHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateVideoCallHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and casts the resulting binding. The
    // layout id is what ties this factory to this one binding class.
    return ViewDataBinding.<ActivityPrivateVideoCallHostBinding>inflateInternal(inflater, R.layout.activity_private_video_call_host, root, attachToRoot, component);
  }

  /**
   * Same as the two-argument overload below, using the default component; the layout is inflated
   * with no parent and is not attached.
   */
  @NonNull
  public static ActivityPrivateVideoCallHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateVideoCallHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root view gets no layout parameters from a container until
    // the caller adds it somewhere.
    return ViewDataBinding.<ActivityPrivateVideoCallHostBinding>inflateInternal(inflater, R.layout.activity_private_video_call_host, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating one. view is expected to be the root of a
   * tree inflated from activity_private_video_call_host, and the default component is used.
   */
  public static ActivityPrivateVideoCallHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateVideoCallHostBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call resolves the binding for view against this layout id. The cast is needed
    // because that call returns the general ViewDataBinding type.
    return (ActivityPrivateVideoCallHostBinding)bind(component, view, R.layout.activity_private_video_call_host);
  }
}
