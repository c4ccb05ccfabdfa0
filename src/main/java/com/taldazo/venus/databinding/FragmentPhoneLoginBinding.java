/*
 * Gives typed access to the views of the fragment_phone_login layout: an app bar and toolbar, two
 * image views, an edit field, a constraint layout, a linear layout, several text views and a
 * progress bar. The inflate overloads and the bind methods all pass the fragment_phone_login
 * layout id to the data binding library. The library creates the concrete subclass and fills these
 * fields once through the protected constructor. Callers then read views from the binding rather
 * than searching the tree by id.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Only the library creates instances, through the static methods. The fifteen final fields are set
 * once in the constructor and never change afterwards.
 */
public abstract class FragmentPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView errText;

  @NonNull
  public final ImageView numberClear;

  @NonNull
  public final ConstraintLayout phoneInputContainer;

  @NonNull
  public final TextView phoneLoginTitle1;

  @NonNull
  public final TextView phoneLoginTitle2;

  @NonNull
  public final LinearLayout phoneOrEmailLogin;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView selectCountry;

  @NonNull
  public final TextView signUpDesc;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The base constructor must run first with the component, root and observed-field count. The
   * fifteen views are then stored in parameter order, which the concrete subclass must match
   * exactly.
   */
  protected FragmentPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView btnReport, TextView btnSend, EditText edtPhone,
      TextView errText, ImageView numberClear, ConstraintLayout phoneInputContainer,
      TextView phoneLoginTitle1, TextView phoneLoginTitle2, LinearLayout phoneOrEmailLogin,
      TextView policyText, ProgressBar progress, TextView selectCountry, TextView signUpDesc,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnReport = btnReport;
    this.btnSend = btnSend;
    this.edtPhone = edtPhone;
    this.errText = errText;
    this.numberClear = numberClear;
    this.phoneInputContainer = phoneInputContainer;
    this.phoneLoginTitle1 = phoneLoginTitle1;
    this.phoneLoginTitle2 = phoneLoginTitle2;
    this.phoneOrEmailLogin = phoneOrEmailLogin;
    this.policyText = policyText;
    this.progress = progress;
    this.selectCountry = selectCountry;
    this.signUpDesc = signUpDesc;
    this.toolbar = toolbar;
  }

  /**
   * Takes the default component. If attachToParent is true the inflated root is added to parent;
   * if false, parent only contributes layout parameters and may be null.
   */
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take a parent reach the library here with the fragment_phone_login layout
   * id and the given component.
   */
  @NonNull
  @Deprecated
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_login, parent, attachToParent, component);
  }

  /**
   * With no parent passed, the root layout parameters are not taken from any container and the
   * root is left unattached.
   */
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToParent false on the caller's behalf.
   */
  @NonNull
  @Deprecated
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_login, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from fragment_phone_login, using the default
   * component.
   */
  public static FragmentPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhoneLoginBinding)bind(component, view, R.layout.fragment_phone_login);
  }
}
