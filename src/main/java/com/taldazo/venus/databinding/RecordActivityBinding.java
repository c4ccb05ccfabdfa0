/*
 * Holds final, typed references to forty-seven views of the record_activity layout. They mix
 * platform widgets with ConstraintLayout, RecyclerView, ViewPager2, Material, SVGA, indicator and
 * app-specific view classes. Inflate overloads build the view tree from R.layout.record_activity
 * via ViewDataBinding.inflateInternal, and bind overloads wrap a tree that already exists. A
 * subclass constructor fills every field in one pass, so all references are set before a caller
 * receives the binding. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.KsgLikeView;
import com.taldazo.venus.app.ui.MyPullDownLayout;
import com.taldazo.venus.app.ui.TouchFrameLayout;
import com.taldazo.venus.app.ui.TouchLinearLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhpan.indicator.IndicatorView;

public abstract class RecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final TextView activityDesc;

  @NonNull
  public final TextView activityDone;

  @NonNull
  public final ImageView announcementIcon;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Barrier and Space are layout helpers that position siblings but draw nothing, so their
   * references mainly serve to read or change constraints at run time.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ImageView btnCloseScreenVideo;

  @NonNull
  public final FrameLayout clearScreenLayout;

  @NonNull
  public final RelativeLayout errorPrompt;

  /**
   * Typed only as View, like pollPositionView, topMaskBG and topPositionView, so anything beyond
   * View methods needs a cast.
   */
  @NonNull
  public final View extensionProgressLine;

  @NonNull
  public final TextView extensionUserCount;

  @NonNull
  public final RecyclerView extensionUserList;

  @NonNull
  public final LinearLayout extensionUserListLL;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MyPullDownLayout fragmentHostInteractionContainer;

  @NonNull
  public final TouchLinearLayout funcMenuContainer;

  @NonNull
  public final IndicatorView funcMenuIndicator;

  /**
   * Nothing in this class links this pager to funcMenuIndicator, so the code using the binding
   * must keep the page position and indicator in step.
   */
  @NonNull
  public final ViewPager2 funcMenuPager;

  @NonNull
  public final SVGAImageView giftAnim;

  @NonNull
  public final ConstraintLayout giftContainer;

  @NonNull
  public final FrameLayout giftFirstContainer;

  @NonNull
  public final FrameLayout giftFirstContainerB;

  @NonNull
  public final ImageView giftLiveImage;

  @NonNull
  public final FrameLayout giftSecondContainer;

  @NonNull
  public final FrameLayout giftSecondContainerB;

  @NonNull
  public final TextView hostDiamond;

  @NonNull
  public final ImageView hostMute;

  @NonNull
  public final TextView hostNicknameA;

  @NonNull
  public final ConstraintLayout immobilityInteractionContainer;

  @NonNull
  public final FrameLayout interactionLayout;

  @NonNull
  public final KsgLikeView liveLikesAnimView;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final View pollPositionView;

  @NonNull
  public final ConstraintLayout profileContainer;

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

  /**
   * As with the menu pager, this pager and toyProgressIndicatorView are independent fields with no
   * link set up here.
   */
  @NonNull
  public final ViewPager2 toyProgressPager;

  @NonNull
  public final RecyclerView toyRecyclerView;

  /**
   * Parameters follow the fields' alphabetical order, and many neighbours share a type, so
   * swapping two would still compile but bind the wrong view. For example, giftFirstContainer and
   * giftFirstContainerB are adjacent FrameLayouts.
   */
  protected RecordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityCover, TextView activityDesc, TextView activityDone,
      ImageView announcementIcon, ShapeableImageView avatar, Barrier barrier, Barrier barrier1,
      ImageView btnCloseScreenVideo, FrameLayout clearScreenLayout, RelativeLayout errorPrompt,
      View extensionProgressLine, TextView extensionUserCount, RecyclerView extensionUserList,
      LinearLayout extensionUserListLL, FrameLayout fragmentContainer,
      MyPullDownLayout fragmentHostInteractionContainer, TouchLinearLayout funcMenuContainer,
      IndicatorView funcMenuIndicator, ViewPager2 funcMenuPager, SVGAImageView giftAnim,
      ConstraintLayout giftContainer, FrameLayout giftFirstContainer,
      FrameLayout giftFirstContainerB, ImageView giftLiveImage, FrameLayout giftSecondContainer,
      FrameLayout giftSecondContainerB, TextView hostDiamond, ImageView hostMute,
      TextView hostNicknameA, ConstraintLayout immobilityInteractionContainer,
      FrameLayout interactionLayout, KsgLikeView liveLikesAnimView, LinearLayout nameContainer,
      TextView onlineCount, ConstraintLayout parentView, View pollPositionView,
      ConstraintLayout profileContainer, Space space, View topMaskBG, View topPositionView,
      RelativeLayout toyAnimContainer, TextView toyAnimNickname, TextView toyAnimTitle,
      TouchFrameLayout toyPagerTouchLayout, IndicatorView toyProgressIndicatorView,
      ViewPager2 toyProgressPager, RecyclerView toyRecyclerView) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityCover = activityCover;
    this.activityDesc = activityDesc;
    this.activityDone = activityDone;
    this.announcementIcon = announcementIcon;
    this.avatar = avatar;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.btnCloseScreenVideo = btnCloseScreenVideo;
    this.clearScreenLayout = clearScreenLayout;
    this.errorPrompt = errorPrompt;
    this.extensionProgressLine = extensionProgressLine;
    this.extensionUserCount = extensionUserCount;
    this.extensionUserList = extensionUserList;
    this.extensionUserListLL = extensionUserListLL;
    this.fragmentContainer = fragmentContainer;
    this.fragmentHostInteractionContainer = fragmentHostInteractionContainer;
    this.funcMenuContainer = funcMenuContainer;
    this.funcMenuIndicator = funcMenuIndicator;
    this.funcMenuPager = funcMenuPager;
    this.giftAnim = giftAnim;
    this.giftContainer = giftContainer;
    this.giftFirstContainer = giftFirstContainer;
    this.giftFirstContainerB = giftFirstContainerB;
    this.giftLiveImage = giftLiveImage;
    this.giftSecondContainer = giftSecondContainer;
    this.giftSecondContainerB = giftSecondContainerB;
    this.hostDiamond = hostDiamond;
    this.hostMute = hostMute;
    this.hostNicknameA = hostNicknameA;
    this.immobilityInteractionContainer = immobilityInteractionContainer;
    this.interactionLayout = interactionLayout;
    this.liveLikesAnimView = liveLikesAnimView;
    this.nameContainer = nameContainer;
    this.onlineCount = onlineCount;
    this.parentView = parentView;
    this.pollPositionView = pollPositionView;
    this.profileContainer = profileContainer;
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
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the caller must attach
   * the returned root itself.
   */
  @NonNull
  public static RecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component argument decides which binding adapters the runtime uses
   * while inflating.
   */
  @NonNull
  @Deprecated
  public static RecordActivityBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<RecordActivityBinding>inflateInternal(inflater, R.layout.record_activity, null, false, component);
  }

  /**
   * When root is non-null and attachToRoot is false, root only supplies layout params; when
   * attachToRoot is true, the inflated tree is added to root at once.
   */
  @NonNull
  public static RecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<RecordActivityBinding>inflateInternal(inflater, R.layout.record_activity, root, attachToRoot, component);
  }

  /**
   * Wraps an existing tree inflated from record_activity, so no new views are created, and uses
   * the default component.
   */
  public static RecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the runtime which binding to build for the view, and the result is cast to
   * this type.
   */
  @Deprecated
  public static RecordActivityBinding bind(@NonNull View view, Object component) {
    return (RecordActivityBinding)bind(component, view, R.layout.record_activity);
  }
}
