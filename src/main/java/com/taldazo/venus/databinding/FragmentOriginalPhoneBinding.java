/*
 * Gives typed access to the views of the fragment_original_phone layout: the app bar and toolbar,
 * several text views, an edit field, an image view, a linear layout and a progress bar. Every
 * static inflate and bind method ends up handing that layout id to the data binding library. The
 * library builds or reads the view tree, creates the matching concrete subclass and returns it, so
 * callers use these final fields instead of finding views by id.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so instances come only from the library through the methods below. Each field is final
 * and assigned once in the constructor, so a binding keeps the same view references for its whole
 * life.
 */
public abstract class FragmentOriginalPhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView errText;

  @NonNull
  public final ImageView numberClear;

  @NonNull
  public final TextView phoneLoginTitle2;

  @NonNull
  public final LinearLayout phoneOrEmailLogin;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView selectCountry;

  @NonNull
  public final TextView signUpDesc;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The base constructor runs first with the component, the root view and the number of observed
   * local fields. Each view is then stored in the order the concrete subclass passes them.
   */
  protected FragmentOriginalPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView btnSend, EditText edtPhone, TextView errText,
      ImageView numberClear, TextView phoneLoginTitle2, LinearLayout phoneOrEmailLogin,
      ProgressBar progress, TextView selectCountry, TextView signUpDesc, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnSend = btnSend;
    this.edtPhone = edtPhone;
    this.errText = errText;
    this.numberClear = numberClear;
    this.phoneLoginTitle2 = phoneLoginTitle2;
    this.phoneOrEmailLogin = phoneOrEmailLogin;
    this.progress = progress;
    this.selectCountry = selectCountry;
    this.signUpDesc = signUpDesc;
    this.toolbar = toolbar;
  }

  /**
   * Uses the process-wide default component. With attachToParent true the new root is added to
   * parent; otherwise parent, which may be null, only supplies layout parameters.
   */
  @NonNull
  public static FragmentOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The two inflate overloads that take a parent end here and pass the fragment_original_phone
   * layout id to the library.
   */
  @NonNull
  @Deprecated
  public static FragmentOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentOriginalPhoneBinding>inflateInternal(inflater, R.layout.fragment_original_phone, parent, attachToParent, component);
  }

  /**
   * No container is given, so the root gets no layout parameters from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOriginalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOriginalPhoneBinding>inflateInternal(inflater, R.layout.fragment_original_phone, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component, instead of
   * inflating a new one.
   */
  public static FragmentOriginalPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOriginalPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOriginalPhoneBinding)bind(component, view, R.layout.fragment_original_phone);
  }
}
