/*
 * Holds final, typed references to the eighteen views of the dialog_welcome_recharge_bonus layout,
 * among them a LottieAnimationView and three LinearLayoutCompat containers, and supplies the
 * static ways to obtain an instance. Each inflate overload inflates that layout through
 * ViewDataBinding.inflateInternal, and each bind overload wraps a view tree already inflated from
 * it. The overloads without a component argument look up DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overloads that take one. Fields are written only in the protected
 * constructor, so a subclass must pass every view in the order the parameters are declared.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class DialogWelcomeRechargeBonusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView coinsIconImage;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final AppCompatImageView extraRewardsGift;

  @NonNull
  public final LinearLayoutCompat extraRewardsLLC;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView moreRecharge;

  @NonNull
  public final TextView payWithCard;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView rechargeBtn;

  @NonNull
  public final TextView rechargeTerms;

  @NonNull
  public final TextView rewardsGiftDesc;

  @NonNull
  public final TextView rewardsGiftName;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView welcomeRechargeTip;

  /**
   * Parameters follow the field names in alphabetical order, from close to welcomeRechargeTip, not
   * any position in the layout. A subclass therefore has to match them by name and type.
   * _localFieldCount goes straight to ViewDataBinding as the count of tracked observable fields.
   */
  protected DialogWelcomeRechargeBonusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView close, AppCompatImageView coinsIconImage,
      TextView coinsText, AppCompatImageView extraRewardsGift,
      LinearLayoutCompat extraRewardsLLC, LinearLayoutCompat linearLayoutCompat,
      LinearLayoutCompat linearLayoutCompat2, FrameLayout loading, LottieAnimationView loadingAnim,
      TextView moreRecharge, TextView payWithCard, ProgressBar progress, TextView rechargeBtn,
      TextView rechargeTerms, TextView rewardsGiftDesc, TextView rewardsGiftName, TextView title,
      AppCompatImageView welcomeRechargeTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.coinsIconImage = coinsIconImage;
    this.coinsText = coinsText;
    this.extraRewardsGift = extraRewardsGift;
    this.extraRewardsLLC = extraRewardsLLC;
    this.linearLayoutCompat = linearLayoutCompat;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.loading = loading;
    this.loadingAnim = loadingAnim;
    this.moreRecharge = moreRecharge;
    this.payWithCard = payWithCard;
    this.progress = progress;
    this.rechargeBtn = rechargeBtn;
    this.rechargeTerms = rechargeTerms;
    this.rewardsGiftDesc = rewardsGiftDesc;
    this.rewardsGiftName = rewardsGiftName;
    this.title = title;
    this.welcomeRechargeTip = welcomeRechargeTip;
  }

  @NonNull
  public static DialogWelcomeRechargeBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root immediately. With false, root is used only
    // for layout parameters and adding the view is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWelcomeRechargeBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_welcome_recharge_bonus using the caller's component in place of the
    // default one.
    return ViewDataBinding.<DialogWelcomeRechargeBonusBinding>inflateInternal(inflater, R.layout.dialog_welcome_recharge_bonus, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWelcomeRechargeBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWelcomeRechargeBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree whose root carries no parent
    // layout parameters until the caller attaches it.
    return ViewDataBinding.<DialogWelcomeRechargeBonusBinding>inflateInternal(inflater, R.layout.dialog_welcome_recharge_bonus, null, false, component);
  }

  @NonNull
  public static DialogWelcomeRechargeBonusBinding bind(@NonNull View view) {
    // Uses the default component. The deprecated overload below performs the lookup and the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWelcomeRechargeBonusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The generic bind looks up the binding class by layout id. This cast assumes view is the root
    // of a tree inflated from dialog_welcome_recharge_bonus.
    return (DialogWelcomeRechargeBonusBinding)bind(component, view, R.layout.dialog_welcome_recharge_bonus);
  }
}
