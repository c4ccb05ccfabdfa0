/*
 * Holds final, typed references to the eight views of the fragment_birthday layout, among them an
 * AppBarLayout, an androidx Toolbar and a ProgressBar, and offers the static ways to obtain an
 * instance. The inflate overloads inflate fragment_birthday via ViewDataBinding.inflateInternal,
 * and the bind overloads wrap an already inflated tree. The forms without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that accept one. Only
 * the protected constructor assigns the fields.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentBirthdayBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView errText;

  @NonNull
  public final TextView next;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A subclass supplies the views in this parameter order, which follows the field names
   * alphabetically from appBar to toolbar. _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected FragmentBirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView birthdayText, TextView errText, TextView next,
      ProgressBar progress, TextView subTitle, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.birthdayText = birthdayText;
    this.errText = errText;
    this.next = next;
    this.progress = progress;
    this.subTitle = subTitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root right away. With false, root only provides
    // layout parameters and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBirthdayBinding>inflateInternal(inflater, R.layout.fragment_birthday, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and has no parent
    // layout parameters until the caller adds it.
    return ViewDataBinding.<FragmentBirthdayBinding>inflateInternal(inflater, R.layout.fragment_birthday, null, false, component);
  }

  @NonNull
  public static FragmentBirthdayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBirthdayBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup inside the generic bind is keyed on fragment_birthday. The cast relies on view
    // being the root of a tree inflated from that layout.
    return (FragmentBirthdayBinding)bind(component, view, R.layout.fragment_birthday);
  }
}
