/*
 * Provides typed fields for the fragment_verify_original_phone layout through Android data
 * binding: a send-code label, a ConstraintLayout Guideline, a phone image, a progress bar and
 * title and subtitle texts. Callers inflate the layout or bind an existing View, and each path
 * reaches ViewDataBinding.inflateInternal or bind with this layout id. The overloads that take no
 * component use DataBindingUtil's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class FragmentVerifyOriginalPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSendCode;

  /**
   * A Guideline only positions constraints and is not drawn, so moving it shifts the views
   * constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView picPhone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Fields are set in parameter order. btnSendCode, subtitleTV and titleTV are all TextViews, so a
   * caller that mixes up their positions still compiles but wires the wrong views.
   */
  protected FragmentVerifyOriginalPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSendCode, Guideline guideline, ImageView picPhone,
      ProgressBar progressBar, TextView subtitleTV, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendCode = btnSendCode;
    this.guideline = guideline;
    this.picPhone = picPhone;
    this.progressBar = progressBar;
    this.subtitleTV = subtitleTV;
    this.titleTV = titleTV;
  }

  @NonNull
  public static FragmentVerifyOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout joins root. With false, root only provides layout params
    // and may be null.
    return ViewDataBinding.<FragmentVerifyOriginalPhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_original_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view must be added to a hierarchy by the caller.
    return ViewDataBinding.<FragmentVerifyOriginalPhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_original_phone, null, false, component);
  }

  public static FragmentVerifyOriginalPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyOriginalPhoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by layout id, and the cast succeeds only when that lookup gives
    // this class.
    return (FragmentVerifyOriginalPhoneBinding)bind(component, view, R.layout.fragment_verify_original_phone);
  }
}
