/*
 * Exposes the views of the fragment_verify_code_cp_phone layout through Android data binding: a
 * CodeEditText for the passcode, error and subtitle texts, a resend-code label and two separate
 * progress bars. Inflating or binding goes through ViewDataBinding with this layout id. The
 * component-free overloads use DataBindingUtil's default component, and the object returned is the
 * concrete binding the library maps to the layout.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.CodeEditText;

public abstract class FragmentVerifyCodeCpPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnResendCode;

  @NonNull
  public final TextView errText;

  @NonNull
  public final CodeEditText passcodeInput;

  /**
   * progress and progressBar are two distinct ProgressBar views with separate ids, so code that
   * toggles one does not affect the other.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  /**
   * The six views are assigned in parameter order. Because the TextViews and the ProgressBars
   * share types, a subclass that passes them in a different order would still compile but would
   * wire the wrong views.
   */
  protected FragmentVerifyCodeCpPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnResendCode, TextView errText, CodeEditText passcodeInput,
      ProgressBar progress, ProgressBar progressBar, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResendCode = btnResendCode;
    this.errText = errText;
    this.passcodeInput = passcodeInput;
    this.progress = progress;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
  }

  @NonNull
  public static FragmentVerifyCodeCpPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null unless set elsewhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyCodeCpPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root. false uses root only for layout params,
    // and null is accepted.
    return ViewDataBinding.<FragmentVerifyCodeCpPhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_code_cp_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyCodeCpPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyCodeCpPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must place the root view.
    return ViewDataBinding.<FragmentVerifyCodeCpPhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_code_cp_phone, null, false, component);
  }

  public static FragmentVerifyCodeCpPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyCodeCpPhoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding class from the layout id, and the cast expects it to be this type.
    return (FragmentVerifyCodeCpPhoneBinding)bind(component, view, R.layout.fragment_verify_code_cp_phone);
  }
}
