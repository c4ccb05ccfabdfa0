/*
 * Declares the typed binding for the item_recharge layout. It exposes five views and two
 * variables, a LivePackageData package and a nullable first-recharge flag. Instances come from
 * inflate, which builds the views from the layout resource, or from bind, which wraps an existing
 * view of that layout. The overloads without a component pass the default binding component on. A
 * concrete subclass implements both setters and turns the package's coins and bonus into text,
 * visibility and margins.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.model.LivePackageData;

public abstract class ItemRechargeBinding extends ViewDataBinding {
  /**
   * Found by id and not written by the binding; callers set it up themselves.
   */
  @NonNull
  public final AppCompatImageView bigDeal;

  /**
   * Its visibility follows whether the package has a positive bonus.
   */
  @NonNull
  public final TextView bonusCoins;

  /**
   * Gets the cost text from the package and a bottom margin that depends on the bonus.
   */
  @NonNull
  public final TextView charge;

  /**
   * Shows the coin count; its top margin depends on the bonus.
   */
  @NonNull
  public final TextView coinCount;

  /**
   * Found by id and left to callers, as bigDeal is.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Set through setLivePackage; a null package is bound as zero coins and zero bonus.
   */
  @Bindable
  protected LivePackageData mLivePackage;

  /**
   * Kept as a nullable Boolean, so the flag can be unset as well as true or false.
   */
  @Bindable
  protected Boolean mIsFirstRecharge;

  protected ItemRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bigDeal, TextView bonusCoins, TextView charge, TextView coinCount,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigDeal = bigDeal;
    this.bonusCoins = bonusCoins;
    this.charge = charge;
    this.coinCount = coinCount;
    this.container = container;
  }

  /**
   * Implementations store the package and request a rebind.
   */
  public abstract void setLivePackage(@Nullable LivePackageData livePackage);

  @Nullable
  public LivePackageData getLivePackage() {
    return mLivePackage;
  }

  /**
   * The subclass's implementation stores the value.
   */
  public abstract void setIsFirstRecharge(@Nullable Boolean isFirstRecharge);

  @Nullable
  public Boolean getIsFirstRecharge() {
    return mIsFirstRecharge;
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the views from R.layout.item_recharge; with attachToRoot true the root is added to
    // root.
    return ViewDataBinding.<ItemRechargeBinding>inflateInternal(inflater, R.layout.item_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is left detached.
    return ViewDataBinding.<ItemRechargeBinding>inflateInternal(inflater, R.layout.item_recharge, null, false, component);
  }

  public static ItemRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_recharge.
    return (ItemRechargeBinding)bind(component, view, R.layout.item_recharge);
  }
}
