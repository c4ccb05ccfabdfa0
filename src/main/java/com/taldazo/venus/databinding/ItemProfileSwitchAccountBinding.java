/*
 * Declares the typed binding for the item_profile_switch_account layout. It exposes five views and
 * a nullable LoginData variable. Instances come from inflate, which builds the views from the
 * layout resource, or from bind, which attaches to an existing view of that layout. The overloads
 * without a component pass the default binding component on. A concrete subclass implements
 * setLoginData and copies the fields of the LoginData into the text and image views.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.model.LoginData;

public abstract class ItemProfileSwitchAccountBinding extends ViewDataBinding {
  /**
   * Not filled in by the data binding; callers look it up here to attach their own listeners or
   * state.
   */
  @NonNull
  public final ImageView btnLogout;

  /**
   * Like btnLogout, reached only through this field and never set by executeBindings.
   */
  @NonNull
  public final ImageView currentLoginIcon;

  /**
   * Receives the LoginData nick name when the subclass binds.
   */
  @NonNull
  public final TextView fullNameTV;

  /**
   * Receives the LoginData portrait through the avatar adapter when the subclass binds.
   */
  @NonNull
  public final RoundImageView portraitRIV;

  /**
   * Receives the LoginData user name through the setUserName adapter when the subclass binds.
   */
  @NonNull
  public final TextView usernameTV;

  /**
   * Holds the value from setLoginData; null is allowed and clears the bound texts and image on the
   * next pass.
   */
  @Bindable
  protected LoginData mLoginData;

  protected ItemProfileSwitchAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnLogout, ImageView currentLoginIcon, TextView fullNameTV,
      RoundImageView portraitRIV, TextView usernameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.currentLoginIcon = currentLoginIcon;
    this.fullNameTV = fullNameTV;
    this.portraitRIV = portraitRIV;
    this.usernameTV = usernameTV;
  }

  /**
   * Implementations store the value and request a rebind instead of touching the views directly.
   */
  public abstract void setLoginData(@Nullable LoginData loginData);

  @Nullable
  public LoginData getLoginData() {
    return mLoginData;
  }

  @NonNull
  public static ItemProfileSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the views from R.layout.item_profile_switch_account; with attachToRoot true the new
    // root is added to root.
    return ViewDataBinding.<ItemProfileSwitchAccountBinding>inflateInternal(inflater, R.layout.item_profile_switch_account, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view has no attached ViewGroup.
    return ViewDataBinding.<ItemProfileSwitchAccountBinding>inflateInternal(inflater, R.layout.item_profile_switch_account, null, false, component);
  }

  public static ItemProfileSwitchAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileSwitchAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_profile_switch_account.
    return (ItemProfileSwitchAccountBinding)bind(component, view, R.layout.item_profile_switch_account);
  }
}
