/*
 * Describes the settings screen: it exposes more than twenty views, from clickable row containers
 * and text labels to small red-dot indicator views and the app bar, and it declares seven nullable
 * Boolean variables that a layout can bind against. Each variable has a getter here and an
 * abstract setter that the concrete subclass supplies; setVariable in that subclass routes numeric
 * variable ids to those setters. Static inflate and bind factories all reach inflateInternal or
 * bind with R.layout.activity_settings, so callers never call the constructor directly.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutTaldazo;

  @NonNull
  public final LinearLayout accountItem;

  /**
   * A bare View rather than an image or text, so only its visibility or background can mark the
   * account row; the same holds for the other red-dot fields.
   */
  @NonNull
  public final View accountItemRedDot;

  @NonNull
  public final LinearLayout adminModSettings;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View appBarLine;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout blockList;

  @NonNull
  public final TextView callPrice;

  @NonNull
  public final LinearLayout callSettings;

  /**
   * The RelativeLayout that holds the screen; the subclass fills it from slot 0 of its bindings
   * array.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final LinearLayout editProfile;

  @NonNull
  public final AppCompatImageView giftImg;

  @NonNull
  public final LinearLayout helpCenter;

  @NonNull
  public final TextView itemSwitchAccount;

  @NonNull
  public final View liveExtensionRedDot;

  @NonNull
  public final LinearLayout liveExtensionSettings;

  @NonNull
  public final LinearLayout logOut;

  @NonNull
  public final View privateCallRedDot;

  @NonNull
  public final LinearLayout rateUs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  /**
   * Boxed Boolean, so the value is null until a setter runs and anything reading it must handle
   * null as well as true or false; the same applies to the six bindable fields below.
   */
  @Bindable
  protected Boolean mSettingsIncomeEnabled;

  @Bindable
  protected Boolean mSettingsMyMembership;

  @Bindable
  protected Boolean mShowPaymentCards;

  @Bindable
  protected Boolean mShowCoins;

  @Bindable
  protected Boolean mIsDebug;

  @Bindable
  protected Boolean mUploadSqliteEnable;

  @Bindable
  protected Boolean mScanQrEnabled;

  /**
   * Receives twenty-two views in a fixed order; a subclass must pass them in exactly this order,
   * because adjacent parameters share types such as LinearLayout and View and a swap would compile
   * without error.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutTaldazo, LinearLayout accountItem, View accountItemRedDot,
      LinearLayout adminModSettings, AppBarLayout appBar, View appBarLine, ImageView back,
      LinearLayout blockList, TextView callPrice, LinearLayout callSettings,
      RelativeLayout container, TextView conversationName, LinearLayout editProfile,
      AppCompatImageView giftImg, LinearLayout helpCenter, TextView itemSwitchAccount,
      View liveExtensionRedDot, LinearLayout liveExtensionSettings, LinearLayout logOut,
      View privateCallRedDot, LinearLayout rateUs, Toolbar toolbar, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutTaldazo = aboutTaldazo;
    this.accountItem = accountItem;
    this.accountItemRedDot = accountItemRedDot;
    this.adminModSettings = adminModSettings;
    this.appBar = appBar;
    this.appBarLine = appBarLine;
    this.back = back;
    this.blockList = blockList;
    this.callPrice = callPrice;
    this.callSettings = callSettings;
    this.container = container;
    this.conversationName = conversationName;
    this.editProfile = editProfile;
    this.giftImg = giftImg;
    this.helpCenter = helpCenter;
    this.itemSwitchAccount = itemSwitchAccount;
    this.liveExtensionRedDot = liveExtensionRedDot;
    this.liveExtensionSettings = liveExtensionSettings;
    this.logOut = logOut;
    this.privateCallRedDot = privateCallRedDot;
    this.rateUs = rateUs;
    this.toolbar = toolbar;
    this.version = version;
  }

  /**
   * Implemented in the subclass, which stores the value in mSettingsIncomeEnabled; the getter
   * below reads that field directly.
   */
  public abstract void setSettingsIncomeEnabled(@Nullable Boolean SettingsIncomeEnabled);

  @Nullable
  public Boolean getSettingsIncomeEnabled() {
    return mSettingsIncomeEnabled;
  }

  public abstract void setSettingsMyMembership(@Nullable Boolean SettingsMyMembership);

  @Nullable
  public Boolean getSettingsMyMembership() {
    return mSettingsMyMembership;
  }

  public abstract void setShowPaymentCards(@Nullable Boolean ShowPaymentCards);

  @Nullable
  public Boolean getShowPaymentCards() {
    return mShowPaymentCards;
  }

  public abstract void setShowCoins(@Nullable Boolean ShowCoins);

  @Nullable
  public Boolean getShowCoins() {
    return mShowCoins;
  }

  /**
   * Unlike the other setters, the parameter name repeats the word Is, so the data binding variable
   * is IsDebug and its getter is getIsDebug.
   */
  public abstract void setIsDebug(@Nullable Boolean IsDebug);

  @Nullable
  public Boolean getIsDebug() {
    return mIsDebug;
  }

  public abstract void setUploadSqliteEnable(@Nullable Boolean UploadSqliteEnable);

  @Nullable
  public Boolean getUploadSqliteEnable() {
    return mUploadSqliteEnable;
  }

  public abstract void setScanQrEnabled(@Nullable Boolean ScanQrEnabled);

  @Nullable
  public Boolean getScanQrEnabled() {
    return mScanQrEnabled;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, attachToRoot has no effect because LayoutInflater attaches only to a given
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySettingsBinding)ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent; the caller attaches getRoot(), for example through
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySettingsBinding)ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    // Wraps an already inflated view; it should be the root of an activity_settings tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
