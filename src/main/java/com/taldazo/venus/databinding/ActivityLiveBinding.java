/*
 * Holds typed references to the views of R.layout.activity_live and supplies static factories that
 * inflate that layout or bind to a view already inflated from it. A concrete subclass calls the
 * protected constructor with every view already found and cast, and each field is assigned there
 * once. The inflate overloads differ in whether a parent and an attach flag are given, and in
 * whether a component is passed. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the component-taking ones are deprecated. All routes
 * end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_live,
 * which choose the concrete class to create.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.KsgLikeView;
import com.taldazo.venus.app.ui.MyPullDownLayout;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.app.ui.TouchFrameLayout;
import com.taldazo.venus.app.ui.TouchLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhpan.indicator.IndicatorView;

/**
 * Abstract, so callers get instances only through the static inflate and bind methods below, never
 * through new.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityLiveBinding extends ViewDataBinding {
  /**
   * Fields follow the alphabetical order of their names, and the constructor parameters use the
   * same order. A binding keeps pointing at the same view objects for its whole life, because
   * nothing outside the constructor assigns them.
   */
  @NonNull
  public final TextView activityDesc;

  @NonNull
  public final ImageView announcementIcon;

  @NonNull
  public final RoundImageView avatar;

  /**
   * Barrier is a ConstraintLayout helper that draws nothing and only takes its position from the
   * views it references. It has no content to set and matters only for where other views end up.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView btnCloseScreenVideo;

  @NonNull
  public final ImageView btnEndPerformerLive;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final FrameLayout clearScreenLayout;

  @NonNull
  public final ImageView closeActivity;

  @NonNull
  public final ConstraintLayout containerActivity;

  @NonNull
  public final TextView done;

  /**
   * Declared as plain View, as are pollPositionView, topMaskBG and topPositionView, so only View
   * methods are reachable through these fields without a cast.
   */
  @NonNull
  public final View extensionProgressLine;

  @NonNull
  public final TextView extensionUserCount;

  /**
   * A RecyclerView shows no items until code gives it a layout manager and an adapter. The same
   * holds for toyRecyclerView further down.
   */
  @NonNull
  public final RecyclerView extensionUserList;

  @NonNull
  public final LinearLayout extensionUserListLL;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * This and the other com.taldazo.venus.app.ui types are custom views. Their behaviour lives in
   * those classes, not in this binding.
   */
  @NonNull
  public final MyPullDownLayout fragmentInteractionContainer;

  @NonNull
  public final TouchLinearLayout funcMenuContainer;

  @NonNull
  public final IndicatorView funcMenuIndicator;

  /**
   * ViewPager2 shows no pages until an adapter is set on it, and toyProgressPager is the same.
   */
  @NonNull
  public final ViewPager2 funcMenuPager;

  /**
   * SVGAImageView comes from the svgaplayer library and plays SVGA animations. The binding only
   * exposes the view, so loading and starting an animation is left to the code that uses it.
   */
  @NonNull
  public final SVGAImageView giftAnim;

  @NonNull
  public final ConstraintLayout giftContainer;

  @NonNull
  public final FrameLayout giftFirstContainer;

  @NonNull
  public final FrameLayout giftFirstContainerB;

  @NonNull
  public final FrameLayout giftSecondContainer;

  @NonNull
  public final FrameLayout giftSecondContainerB;

  @NonNull
  public final TextView hostDiamondA;

  @NonNull
  public final ImageView hostMute;

  @NonNull
  public final TextView hostNameTV;

  @NonNull
  public final TextView hostNicknameA;

  @NonNull
  public final ImageView icRaiseHand;

  @NonNull
  public final ConstraintLayout immobilityInteractionContainer;

  @NonNull
  public final FrameLayout interactionLayout;

  @NonNull
  public final ImageView leaveBgCover;

  @NonNull
  public final RelativeLayout leavePrompt;

  @NonNull
  public final TextView liveEndPromote;

  @NonNull
  public final KsgLikeView liveLikesAnimView;

  @NonNull
  public final TextView liveTitleTV;

  @NonNull
  public final ImageView loadingBgCover;

  /**
   * Lottie view. As with giftAnim, the binding sets no animation here, so the view starts with
   * whatever the layout XML declares.
   */
  @NonNull
  public final LottieAnimationView loadingLiveActivity;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final ImageView nonGifterBgCover;

  @NonNull
  public final TextView nonGifterDesc;

  @NonNull
  public final RelativeLayout nonGifterPrompt;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final View pollPositionView;

  @NonNull
  public final RoundImageView profileAvatar;

  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView removeBgCover;

  @NonNull
  public final TextView removeDone;

  @NonNull
  public final RelativeLayout removePrompt;

  @NonNull
  public final ImageView removePromptPic;

  @NonNull
  public final TextView sendGiftBtn;

  /**
   * This Space is androidx.legacy.widget.Space, not android.widget.Space. The layout must declare
   * this same class, because the constructor accepts only this type for the parameter.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final View topMaskBG;

  @NonNull
  public final View topPositionView;

  @NonNull
  public final RelativeLayout toyAnimContainer;

  @NonNull
  public final TextView toyAnimNickname;

  @NonNull
  public final TextView toyAnimTitle;

  @NonNull
  public final TouchFrameLayout toyPagerTouchLayout;

  @NonNull
  public final IndicatorView toyProgressIndicatorView;

  @NonNull
  public final ViewPager2 toyProgressPager;

  @NonNull
  public final RecyclerView toyRecyclerView;

  @NonNull
  public final ImageView unlockBgCover;

  @NonNull
  public final ImageView unlockLiveAvatar;

  @NonNull
  public final TextView unlockLiveBtn;

  @NonNull
  public final TextView unlockLiveDesc;

  /**
   * Typed as AppCompatImageView rather than ImageView, so its AppCompat tinting methods are
   * reachable without a cast.
   */
  @NonNull
  public final AppCompatImageView unlockLiveGift;

  @NonNull
  public final TextView unlockLiveGiftCoin;

  @NonNull
  public final RelativeLayout unlockLivePrompt;

  @NonNull
  public final TextView username;

  /**
   * Parameters come in the alphabetical order of the field names. Many share a type such as
   * TextView or ImageView, so passing two in swapped order still compiles but leaves each view in
   * the other's field.
   */
  protected ActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityDesc, ImageView announcementIcon, RoundImageView avatar, Barrier barrier,
      Barrier barrier1, Barrier barrier2, ImageView btnCloseScreenVideo,
      ImageView btnEndPerformerLive, ImageView btnExit, FrameLayout clearScreenLayout,
      ImageView closeActivity, ConstraintLayout containerActivity, TextView done,
      View extensionProgressLine, TextView extensionUserCount, RecyclerView extensionUserList,
      LinearLayout extensionUserListLL, FrameLayout fragmentContainer,
      MyPullDownLayout fragmentInteractionContainer, TouchLinearLayout funcMenuContainer,
      IndicatorView funcMenuIndicator, ViewPager2 funcMenuPager, SVGAImageView giftAnim,
      ConstraintLayout giftContainer, FrameLayout giftFirstContainer, FrameLayout giftFirstContainerB,
      FrameLayout giftSecondContainer, FrameLayout giftSecondContainerB, TextView hostDiamondA,
      ImageView hostMute, TextView hostNameTV, TextView hostNicknameA, ImageView icRaiseHand,
      ConstraintLayout immobilityInteractionContainer, FrameLayout interactionLayout,
      ImageView leaveBgCover, RelativeLayout leavePrompt, TextView liveEndPromote,
      KsgLikeView liveLikesAnimView, TextView liveTitleTV, ImageView loadingBgCover,
      LottieAnimationView loadingLiveActivity, ConstraintLayout nameContainer,
      ImageView nonGifterBgCover, TextView nonGifterDesc, RelativeLayout nonGifterPrompt,
      TextView onlineCount, View pollPositionView, RoundImageView profileAvatar,
      ConstraintLayout profileContainer, ProgressBar progress, ImageView removeBgCover,
      TextView removeDone, RelativeLayout removePrompt, ImageView removePromptPic,
      TextView sendGiftBtn, Space space, View topMaskBG, View topPositionView,
      RelativeLayout toyAnimContainer, TextView toyAnimNickname, TextView toyAnimTitle,
      TouchFrameLayout toyPagerTouchLayout, IndicatorView toyProgressIndicatorView,
      ViewPager2 toyProgressPager, RecyclerView toyRecyclerView, ImageView unlockBgCover,
      ImageView unlockLiveAvatar, TextView unlockLiveBtn, TextView unlockLiveDesc,
      AppCompatImageView unlockLiveGift, TextView unlockLiveGiftCoin,
      RelativeLayout unlockLivePrompt, TextView username) {
    // Java requires this call first. The base keeps the root view and component and sizes its
    // tracking for _localFieldCount observable fields before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityDesc = activityDesc;
    this.announcementIcon = announcementIcon;
    this.avatar = avatar;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.btnCloseScreenVideo = btnCloseScreenVideo;
    this.btnEndPerformerLive = btnEndPerformerLive;
    this.btnExit = btnExit;
    this.clearScreenLayout = clearScreenLayout;
    this.closeActivity = closeActivity;
    this.containerActivity = containerActivity;
    this.done = done;
    this.extensionProgressLine = extensionProgressLine;
    this.extensionUserCount = extensionUserCount;
    this.extensionUserList = extensionUserList;
    this.extensionUserListLL = extensionUserListLL;
    this.fragmentContainer = fragmentContainer;
    this.fragmentInteractionContainer = fragmentInteractionContainer;
    this.funcMenuContainer = funcMenuContainer;
    this.funcMenuIndicator = funcMenuIndicator;
    this.funcMenuPager = funcMenuPager;
    this.giftAnim = giftAnim;
    this.giftContainer = giftContainer;
    this.giftFirstContainer = giftFirstContainer;
    this.giftFirstContainerB = giftFirstContainerB;
    this.giftSecondContainer = giftSecondContainer;
    this.giftSecondContainerB = giftSecondContainerB;
    this.hostDiamondA = hostDiamondA;
    this.hostMute = hostMute;
    this.hostNameTV = hostNameTV;
    this.hostNicknameA = hostNicknameA;
    this.icRaiseHand = icRaiseHand;
    this.immobilityInteractionContainer = immobilityInteractionContainer;
    this.interactionLayout = interactionLayout;
    this.leaveBgCover = leaveBgCover;
    this.leavePrompt = leavePrompt;
    this.liveEndPromote = liveEndPromote;
    this.liveLikesAnimView = liveLikesAnimView;
    this.liveTitleTV = liveTitleTV;
    this.loadingBgCover = loadingBgCover;
    this.loadingLiveActivity = loadingLiveActivity;
    this.nameContainer = nameContainer;
    this.nonGifterBgCover = nonGifterBgCover;
    this.nonGifterDesc = nonGifterDesc;
    this.nonGifterPrompt = nonGifterPrompt;
    this.onlineCount = onlineCount;
    this.pollPositionView = pollPositionView;
    this.profileAvatar = profileAvatar;
    this.profileContainer = profileContainer;
    this.progress = progress;
    this.removeBgCover = removeBgCover;
    this.removeDone = removeDone;
    this.removePrompt = removePrompt;
    this.removePromptPic = removePromptPic;
    this.sendGiftBtn = sendGiftBtn;
    this.space = space;
    this.topMaskBG = topMaskBG;
    this.topPositionView = topPositionView;
    this.toyAnimContainer = toyAnimContainer;
    this.toyAnimNickname = toyAnimNickname;
    this.toyAnimTitle = toyAnimTitle;
    this.toyPagerTouchLayout = toyPagerTouchLayout;
    this.toyProgressIndicatorView = toyProgressIndicatorView;
    this.toyProgressPager = toyProgressPager;
    this.toyRecyclerView = toyRecyclerView;
    this.unlockBgCover = unlockBgCover;
    this.unlockLiveAvatar = unlockLiveAvatar;
    this.unlockLiveBtn = unlockLiveBtn;
    this.unlockLiveDesc = unlockLiveDesc;
    this.unlockLiveGift = unlockLiveGift;
    this.unlockLiveGiftCoin = unlockLiveGiftCoin;
    this.unlockLivePrompt = unlockLivePrompt;
    this.username = username;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component registered on DataBindingUtil, or null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. The overload above passes the default component instead of taking one.
   */
  @Deprecated
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view. With
    // true, the view is also added to root.
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater ignores layout_ attributes on the XML root until the
    // view is added to a parent with its own parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false for attachToRoot to the four-argument overload.
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, null, false, component);
  }

  /**
   * view must be the root of a view inflated from R.layout.activity_live, since the layout id
   * passed on selects which binding class is built.
   */
  public static ActivityLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, hence the cast to this class.
    return (ActivityLiveBinding)bind(component, view, R.layout.activity_live);
  }
}
