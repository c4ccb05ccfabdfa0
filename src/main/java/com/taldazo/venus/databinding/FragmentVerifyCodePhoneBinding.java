/*
 * Gives typed handles to thirteen views of the fragment_verify_code_phone layout through Android
 * data binding. These are an app bar with toolbar and report button, title and subtitle, a
 * CodeEditText for the passcode, a progress bar, an error text, two resend labels and a
 * LinearLayout with two tip TextViews. FragmentVerifyCodePhoneBindingImpl locates the views once
 * and hands them to the constructor. Every static inflate and bind overload funnels into
 * ViewDataBinding with R.layout.fragment_verify_code_phone, and the short forms supply
 * DataBindingUtil's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.CodeEditText;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentVerifyCodePhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final TextView btnResendCode;

  @NonNull
  public final TextView errText;

  /**
   * notEmailTip is a container, and notEmailTip1 and notEmailTip2 are separate TextView fields.
   * Hiding the container hides both texts together.
   */
  @NonNull
  public final LinearLayout notEmailTip;

  @NonNull
  public final TextView notEmailTip1;

  @NonNull
  public final TextView notEmailTip2;

  @NonNull
  public final CodeEditText passcodeInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Seven of these parameters are TextViews. FragmentVerifyCodePhoneBindingImpl passes them by
   * position, for example bindings[10] as btnResendCode and bindings[9] as resendCode, so
   * reordering them here without matching the subclass swaps views silently.
   */
  protected FragmentVerifyCodePhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageView btnReport, TextView btnResendCode,
      TextView errText, LinearLayout notEmailTip, TextView notEmailTip1, TextView notEmailTip2,
      CodeEditText passcodeInput, ProgressBar progress, TextView resendCode, TextView subTitle,
      TextView titleTxt, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnReport = btnReport;
    this.btnResendCode = btnResendCode;
    this.errText = errText;
    this.notEmailTip = notEmailTip;
    this.notEmailTip1 = notEmailTip1;
    this.notEmailTip2 = notEmailTip2;
    this.passcodeInput = passcodeInput;
    this.progress = progress;
    this.resendCode = resendCode;
    this.subTitle = subTitle;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentVerifyCodePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyCodePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root. With attachToRoot
    // false, root only shapes layout params.
    return ViewDataBinding.<FragmentVerifyCodePhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_code_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyCodePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyCodePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, and the result is not attached anywhere.
    return ViewDataBinding.<FragmentVerifyCodePhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_code_phone, null, false, component);
  }

  public static FragmentVerifyCodePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyCodePhoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is chosen by layout id, so the cast holds only for a view whose layout maps to
    // this class.
    return (FragmentVerifyCodePhoneBinding)bind(component, view, R.layout.fragment_verify_code_phone);
  }
}
