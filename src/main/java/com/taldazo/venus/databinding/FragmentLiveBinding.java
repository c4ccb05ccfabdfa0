/*
 * Gives typed access to the views of the fragment_live layout, with one final NonNull field for
 * each id'd view. The views are of many kinds: stock widgets, Lottie's LottieAnimationView,
 * ConstraintLayout parts and the app's own CountDownProgressBar, LiveRelativeLayout,
 * CircularProgressView and RoundImageView. The constructor stores the views a subclass passes in,
 * in a fixed order. Callers get an instance either by inflating R.layout.fragment_live through the
 * inflate overloads or by wrapping an already inflated root with bind. The overloads without a
 * component delegate to the overloads that take one, using DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.live.ui.CountDownProgressBar;
import com.taldazo.venus.app.live.ui.LiveRelativeLayout;
import com.taldazo.venus.app.ui.CircularProgressView;
import com.taldazo.venus.app.ui.RoundImageView;

public abstract class FragmentLiveBinding extends ViewDataBinding {
  /**
   * beauty, recordFlip and startLive each have a NoExtension counterpart; for beauty and
   * recordFlip both views are ImageViews, but startLive is a TextView and startLiveNoExtension is
   * an ImageView, so the two cannot be handled as one type.
   */
  @NonNull
  public final ImageView beauty;

  @NonNull
  public final ImageView beautyNoExtension;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeLiveCover;

  @NonNull
  public final TextView closeLiveErrorDone;

  @NonNull
  public final RelativeLayout closeLivePrompt;

  /**
   * Same field name as FragmentLiveAudienceBinding.container, but it belongs to this binding's own
   * layout and tree.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView count;

  /**
   * An app class from the live.ui package rather than a stock ProgressBar type, so callers need
   * its own API.
   */
  @NonNull
  public final CountDownProgressBar countDownProgressBar;

  @NonNull
  public final TextView dataDesc;

  @NonNull
  public final LinearLayout dataLL;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView diamonds;

  @NonNull
  public final LinearLayout diamondsLL;

  @NonNull
  public final TextView diamondsTap;

  @NonNull
  public final ImageView divideIncomeBtn;

  @NonNull
  public final TextView done;

  /**
   * The only EditText here, so it is the one field in this binding that accepts typed text.
   */
  @NonNull
  public final EditText edtLiveTitle;

  @NonNull
  public final ImageView extensionBtn;

  /**
   * Key and value TextViews come in pairs that share a prefix: firstMore, secondMore, thirdMore,
   * fourth, fifth, gift and gifters. Code that fills a key normally touches the value with the
   * same prefix.
   */
  @NonNull
  public final TextView fifthKey;

  @NonNull
  public final TextView fifthValue;

  @NonNull
  public final TextView firstMoreKey;

  @NonNull
  public final TextView firstMoreValue;

  @NonNull
  public final TextView fourthKey;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final TextView giftKey;

  @NonNull
  public final TextView giftValue;

  @NonNull
  public final TextView gifterBtn;

  @NonNull
  public final TextView giftersKey;

  @NonNull
  public final TextView giftersValue;

  /**
   * A ConstraintLayout Guideline only positions other children of its ConstraintLayout and draws
   * nothing itself, so calls that change text or images do not apply to it.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView leaveBgCover;

  @NonNull
  public final RelativeLayout leavePrompt;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TextView likesDesc;

  /**
   * Typed as a plain View, like networkQualityIcon below, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView liveDuration;

  @NonNull
  public final TextView liveDurationDesc;

  @NonNull
  public final RelativeLayout liveEndDataContainer;

  @NonNull
  public final ImageView liveEndDataCover;

  @NonNull
  public final TextView liveEndPromote;

  /**
   * LottieAnimationView from the Lottie library; the field shares its name with the audience
   * binding's field but refers to a view in this layout.
   */
  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final RelativeLayout loadingAnimContainer;

  @NonNull
  public final ImageView loadingCover;

  /**
   * Same LiveRelativeLayout type as localVideo in FragmentLiveAudienceBinding, so code written
   * against that type can work with either binding's view.
   */
  @NonNull
  public final LiveRelativeLayout localVideo;

  @NonNull
  public final LinearLayout moreLL;

  /**
   * This binding holds three stock ProgressBars: moreProgress, startLiveProgress and
   * youGotProgress. startLivePb and countDownProgressBar use app-specific classes instead.
   */
  @NonNull
  public final ProgressBar moreProgress;

  @NonNull
  public final RelativeLayout netContainer;

  @NonNull
  public final TextView networkQuality;

  @NonNull
  public final LinearLayout networkQualityContainer;

  @NonNull
  public final View networkQualityIcon;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView paidLiveBtn;

  @NonNull
  public final TextView performerDesc;

  /**
   * RoundImageView is an app class, so image loading code must target its API rather than assume
   * only ImageView behaviour.
   */
  @NonNull
  public final RoundImageView profileAvatar;

  @NonNull
  public final ImageView recordFlip;

  @NonNull
  public final ImageView recordFlipNoExtension;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView secondMoreKey;

  @NonNull
  public final TextView secondMoreValue;

  /**
   * settingContainer and startLiveContainer are the two ConstraintLayouts in this binding;
   * guidelineTop only affects children of the ConstraintLayout that holds it.
   */
  @NonNull
  public final ConstraintLayout settingContainer;

  @NonNull
  public final LinearLayout sourceOfDiamondsLL;

  @NonNull
  public final TextView startLive;

  @NonNull
  public final ConstraintLayout startLiveContainer;

  @NonNull
  public final ImageView startLiveNoExtension;

  /**
   * CircularProgressView is an app class from the app.ui package, separate from the stock
   * ProgressBar fields.
   */
  @NonNull
  public final CircularProgressView startLivePb;

  @NonNull
  public final ProgressBar startLiveProgress;

  @NonNull
  public final TextView thirdMoreKey;

  @NonNull
  public final TextView thirdMoreValue;

  /**
   * Both titleEraser and edtLiveTitle are plain Android widgets; any link between them comes only
   * from listeners set elsewhere, not from this binding.
   */
  @NonNull
  public final ImageView titleEraser;

  @NonNull
  public final TextView totalDiamondsDesc;

  @NonNull
  public final TextView viewers;

  @NonNull
  public final TextView viewersDesc;

  @NonNull
  public final TextView youGotDiamonds;

  @NonNull
  public final TextView youGotDiamondsDesc;

  @NonNull
  public final ProgressBar youGotProgress;

  /**
   * Parameters follow the alphabetical order of the field names. A subclass must pass views in
   * exactly this order, because long runs share a type: for example fifthKey, fifthValue and
   * firstMoreKey are all TextViews, so a shifted argument still compiles but binds the wrong view.
   */
  protected FragmentLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView beauty, ImageView beautyNoExtension, TextView cancel, ImageView close,
      ImageView closeLiveCover, TextView closeLiveErrorDone, RelativeLayout closeLivePrompt,
      RelativeLayout container, TextView count, CountDownProgressBar countDownProgressBar,
      TextView dataDesc, LinearLayout dataLL, TextView desc, TextView diamonds,
      LinearLayout diamondsLL, TextView diamondsTap, ImageView divideIncomeBtn, TextView done,
      EditText edtLiveTitle, ImageView extensionBtn, TextView fifthKey, TextView fifthValue,
      TextView firstMoreKey, TextView firstMoreValue, TextView fourthKey, TextView fourthValue,
      TextView giftKey, TextView giftValue, TextView gifterBtn, TextView giftersKey,
      TextView giftersValue, Guideline guidelineTop, ImageView leaveBgCover,
      RelativeLayout leavePrompt, TextView likes, TextView likesDesc, View line,
      TextView liveDuration, TextView liveDurationDesc, RelativeLayout liveEndDataContainer,
      ImageView liveEndDataCover, TextView liveEndPromote, LottieAnimationView loadingAnim,
      RelativeLayout loadingAnimContainer, ImageView loadingCover, LiveRelativeLayout localVideo,
      LinearLayout moreLL, ProgressBar moreProgress, RelativeLayout netContainer,
      TextView networkQuality, LinearLayout networkQualityContainer, View networkQualityIcon,
      TextView nickname, ImageView paidLiveBtn, TextView performerDesc,
      RoundImageView profileAvatar, ImageView recordFlip, ImageView recordFlipNoExtension,
      RelativeLayout rlContainer, TextView secondMoreKey, TextView secondMoreValue,
      ConstraintLayout settingContainer, LinearLayout sourceOfDiamondsLL, TextView startLive,
      ConstraintLayout startLiveContainer, ImageView startLiveNoExtension,
      CircularProgressView startLivePb, ProgressBar startLiveProgress, TextView thirdMoreKey,
      TextView thirdMoreValue, ImageView titleEraser, TextView totalDiamondsDesc, TextView viewers,
      TextView viewersDesc, TextView youGotDiamonds, TextView youGotDiamondsDesc,
      ProgressBar youGotProgress) {
    // _localFieldCount is handed to ViewDataBinding unchanged; it tells the base class how many
    // observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is assigned exactly once here and is final, so a binding always refers to the
    // same view objects for its whole life.
    this.beauty = beauty;
    this.beautyNoExtension = beautyNoExtension;
    this.cancel = cancel;
    this.close = close;
    this.closeLiveCover = closeLiveCover;
    this.closeLiveErrorDone = closeLiveErrorDone;
    this.closeLivePrompt = closeLivePrompt;
    this.container = container;
    this.count = count;
    this.countDownProgressBar = countDownProgressBar;
    this.dataDesc = dataDesc;
    this.dataLL = dataLL;
    this.desc = desc;
    this.diamonds = diamonds;
    this.diamondsLL = diamondsLL;
    this.diamondsTap = diamondsTap;
    this.divideIncomeBtn = divideIncomeBtn;
    this.done = done;
    this.edtLiveTitle = edtLiveTitle;
    this.extensionBtn = extensionBtn;
    this.fifthKey = fifthKey;
    this.fifthValue = fifthValue;
    this.firstMoreKey = firstMoreKey;
    this.firstMoreValue = firstMoreValue;
    this.fourthKey = fourthKey;
    this.fourthValue = fourthValue;
    this.giftKey = giftKey;
    this.giftValue = giftValue;
    this.gifterBtn = gifterBtn;
    this.giftersKey = giftersKey;
    this.giftersValue = giftersValue;
    this.guidelineTop = guidelineTop;
    this.leaveBgCover = leaveBgCover;
    this.leavePrompt = leavePrompt;
    this.likes = likes;
    this.likesDesc = likesDesc;
    this.line = line;
    this.liveDuration = liveDuration;
    this.liveDurationDesc = liveDurationDesc;
    this.liveEndDataContainer = liveEndDataContainer;
    this.liveEndDataCover = liveEndDataCover;
    this.liveEndPromote = liveEndPromote;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.loadingCover = loadingCover;
    this.localVideo = localVideo;
    this.moreLL = moreLL;
    this.moreProgress = moreProgress;
    this.netContainer = netContainer;
    this.networkQuality = networkQuality;
    this.networkQualityContainer = networkQualityContainer;
    this.networkQualityIcon = networkQualityIcon;
    this.nickname = nickname;
    this.paidLiveBtn = paidLiveBtn;
    this.performerDesc = performerDesc;
    this.profileAvatar = profileAvatar;
    this.recordFlip = recordFlip;
    this.recordFlipNoExtension = recordFlipNoExtension;
    this.rlContainer = rlContainer;
    this.secondMoreKey = secondMoreKey;
    this.secondMoreValue = secondMoreValue;
    this.settingContainer = settingContainer;
    this.sourceOfDiamondsLL = sourceOfDiamondsLL;
    this.startLive = startLive;
    this.startLiveContainer = startLiveContainer;
    this.startLiveNoExtension = startLiveNoExtension;
    this.startLivePb = startLivePb;
    this.startLiveProgress = startLiveProgress;
    this.thirdMoreKey = thirdMoreKey;
    this.thirdMoreValue = thirdMoreValue;
    this.titleEraser = titleEraser;
    this.totalDiamondsDesc = totalDiamondsDesc;
    this.viewers = viewers;
    this.viewersDesc = viewersDesc;
    this.youGotDiamonds = youGotDiamonds;
    this.youGotDiamondsDesc = youGotDiamondsDesc;
    this.youGotProgress = youGotProgress;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component; this is the form to use when inflating under a
    // parent view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_live through inflateInternal; root supplies layout params and
    // becomes the parent when attachToRoot is true.
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, which suits a fragment that adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root that has no parent layout
    // params.
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, null, false, component);
  }

  public static FragmentLiveBinding bind(@NonNull View view) {
    // Uses the default component, so it matches the two-argument bind given
    // DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of fragment_live; the layout id selects the binding
    // class, and the result is cast to FragmentLiveBinding.
    return (FragmentLiveBinding)bind(component, view, R.layout.fragment_live);
  }
}
