/*
 * Gives typed access to the views of the fragment_set_username layout: an app bar and toolbar, two
 * relative layouts, an edit field, several text views, an image view and a progress bar. All
 * inflate and bind methods forward the fragment_set_username layout id to the data binding
 * library. The library returns the concrete subclass with these final fields filled through the
 * protected constructor.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract and created only by the library. Its eleven non-null fields are assigned once and stay
 * fixed for the binding's life.
 */
public abstract class FragmentSetUsernameBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout btnNext;

  @NonNull
  public final EditText edtUserName;

  @NonNull
  public final TextView errText;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RelativeLayout phoneOrEmailLogin;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final ImageView userNameErase;

  /**
   * The base constructor runs before any field is stored. The subclass must supply the views in
   * exactly this parameter order.
   */
  protected FragmentSetUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RelativeLayout btnNext, EditText edtUserName, TextView errText,
      TextView hint, RelativeLayout phoneOrEmailLogin, ProgressBar progress, TextView title,
      Toolbar toolbar, TextView txtNext, ImageView userNameErase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnNext = btnNext;
    this.edtUserName = edtUserName;
    this.errText = errText;
    this.hint = hint;
    this.phoneOrEmailLogin = phoneOrEmailLogin;
    this.progress = progress;
    this.title = title;
    this.toolbar = toolbar;
    this.txtNext = txtNext;
    this.userNameErase = userNameErase;
  }

  /**
   * Uses the default component. attachToParent decides whether the new root is added to parent or
   * only takes layout parameters from it.
   */
  @NonNull
  public static FragmentSetUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Common end point for the parent-taking overloads, passing the fragment_set_username layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentSetUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetUsernameBinding>inflateInternal(inflater, R.layout.fragment_set_username, parent, attachToParent, component);
  }

  /**
   * Without a parent, the root is neither attached nor given layout parameters by a container.
   */
  @NonNull
  public static FragmentSetUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetUsernameBinding>inflateInternal(inflater, R.layout.fragment_set_username, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from this layout instead of creating a new one.
   */
  public static FragmentSetUsernameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetUsernameBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSetUsernameBinding)bind(component, view, R.layout.fragment_set_username);
  }
}
