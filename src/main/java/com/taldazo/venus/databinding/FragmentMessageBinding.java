/*
 * Holds typed references to the views of the fragment_message layout, so callers reach them as
 * public final fields instead of looking them up by id. These views include the chat list, the
 * gift containers, the input bar, the loading animations, the top events pager and the wallpaper.
 * The static inflate methods build the view tree from the layout and return its binding, and the
 * bind methods wrap a tree that already exists. Every path ends in ViewDataBinding, which builds
 * the concrete binding, and that binding passes each located view into the protected constructor
 * here. The non-deprecated overloads only add DataBindingUtil's default component and delegate to
 * the deprecated ones.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.message.MessageBottomLayout;
import com.taldazo.venus.app.ui.CircleIndicatorView;
import com.taldazo.venus.app.ui.KsgLikeView;
import com.taldazo.venus.app.ui.NestedScrollRecyclerView;
import com.taldazo.venus.app.ui.TouchFrameLayout;
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Abstract, so instances come only from the inflate and bind factories; every field is final and
 * is assigned once in the constructor.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final TryCacheImageView activityCover;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final ProgressBar addProgress;

  @NonNull
  public final TextView assistantTips;

  @NonNull
  public final View assistantTipsLine;

  @NonNull
  public final TextView atMessages;

  /**
   * A ConstraintLayout Barrier draws nothing; it only serves as a constraint anchor placed past
   * the views it references, and barrier1 below works the same way.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final CircleIndicatorView circleIndicatorView;

  @NonNull
  public final TextView foldBtn;

  @NonNull
  public final FrameLayout giftFirstContainer;

  @NonNull
  public final FrameLayout giftSecondContainer;

  @NonNull
  public final MessageBottomLayout inputContainer;

  @NonNull
  public final LinearLayout liveListContainer;

  @NonNull
  public final NestedScrollRecyclerView liveListRecycler;

  @NonNull
  public final LottieAnimationView loadingMessage;

  @NonNull
  public final LottieAnimationView loadingMessageCenter;

  @NonNull
  public final View loadingSubstituteView;

  /**
   * Filled by the concrete binding from slot 0 of its bindings array, which holds the root view,
   * so this is the view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final SVGAImageView messageGiftAnim;

  @NonNull
  public final KsgLikeView messageLikesAnimView;

  @NonNull
  public final TextView newMessages;

  @NonNull
  public final TextView nonGifterDesc;

  @NonNull
  public final RelativeLayout nonGifterPrompt;

  @NonNull
  public final ProgressBar refreshProgressBar;

  @NonNull
  public final View screenCover;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sendGiftReJoinBtn;

  @NonNull
  public final Button startLoop;

  @NonNull
  public final ImageView toFirstMessage;

  @NonNull
  public final ViewPager2 topEventsPager;

  @NonNull
  public final TouchFrameLayout topFrameLayout;

  @NonNull
  public final ImageView wallpaperImage;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and the concrete
   * subclass passes 0. Parameters are positional and several share a type, so a view added to the
   * layout needs a parameter here and a cast in the same position in the subclass's super call. A
   * swapped pair of TextViews would still compile.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TryCacheImageView activityCover, TextView addFriend, ProgressBar addProgress,
      TextView assistantTips, View assistantTipsLine, TextView atMessages, Barrier barrier,
      Barrier barrier1, RecyclerView chatList, CircleIndicatorView circleIndicatorView,
      TextView foldBtn, FrameLayout giftFirstContainer, FrameLayout giftSecondContainer,
      MessageBottomLayout inputContainer, LinearLayout liveListContainer,
      NestedScrollRecyclerView liveListRecycler, LottieAnimationView loadingMessage,
      LottieAnimationView loadingMessageCenter, View loadingSubstituteView,
      ConstraintLayout messageContainer, SVGAImageView messageGiftAnim,
      KsgLikeView messageLikesAnimView, TextView newMessages, TextView nonGifterDesc,
      RelativeLayout nonGifterPrompt, ProgressBar refreshProgressBar, View screenCover,
      ScrollView scrollView, TextView sendGiftReJoinBtn, Button startLoop, ImageView toFirstMessage,
      ViewPager2 topEventsPager, TouchFrameLayout topFrameLayout, ImageView wallpaperImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityCover = activityCover;
    this.addFriend = addFriend;
    this.addProgress = addProgress;
    this.assistantTips = assistantTips;
    this.assistantTipsLine = assistantTipsLine;
    this.atMessages = atMessages;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.chatList = chatList;
    this.circleIndicatorView = circleIndicatorView;
    this.foldBtn = foldBtn;
    this.giftFirstContainer = giftFirstContainer;
    this.giftSecondContainer = giftSecondContainer;
    this.inputContainer = inputContainer;
    this.liveListContainer = liveListContainer;
    this.liveListRecycler = liveListRecycler;
    this.loadingMessage = loadingMessage;
    this.loadingMessageCenter = loadingMessageCenter;
    this.loadingSubstituteView = loadingSubstituteView;
    this.messageContainer = messageContainer;
    this.messageGiftAnim = messageGiftAnim;
    this.messageLikesAnimView = messageLikesAnimView;
    this.newMessages = newMessages;
    this.nonGifterDesc = nonGifterDesc;
    this.nonGifterPrompt = nonGifterPrompt;
    this.refreshProgressBar = refreshProgressBar;
    this.screenCover = screenCover;
    this.scrollView = scrollView;
    this.sendGiftReJoinBtn = sendGiftReJoinBtn;
    this.startLoop = startLoop;
    this.toFirstMessage = toFirstMessage;
    this.topEventsPager = topEventsPager;
    this.topFrameLayout = topFrameLayout;
    this.wallpaperImage = wallpaperImage;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated tree is added to root; otherwise
   * root, if given, only supplies layout parameters for the new root view.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set with DataBindingUtil.setDefaultComponent, or null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_message through DataBindingUtil and returns the
    // binding built for it, cast to this type.
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's root are not resolved
   * against a container; the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_message instead of inflating a new tree;
   * unlike inflate, the result carries no nullness annotation.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding; the layout id
    // tells it which binding to build for the view.
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
