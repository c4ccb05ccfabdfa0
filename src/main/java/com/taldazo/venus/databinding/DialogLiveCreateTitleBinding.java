/*
 * Binds the dialog_live_create_title layout and exposes seven views. They are the root
 * ConstraintLayout as container, the title EditText with an eraser icon, a save button with a
 * progress bar, a heading TextView and a cover view. The overloads without a component obtain
 * DataBindingUtil's default component and forward it. The component-taking overloads inflate
 * R.layout.dialog_live_create_title through ViewDataBinding.inflateInternal. bind wraps an
 * already-inflated view of that layout.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class DialogLiveCreateTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final View clickCoverView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText edtLiveTitle;

  @NonNull
  public final ProgressBar saveProgress;

  @NonNull
  public final ImageView titleEraser;

  @NonNull
  public final TextView titleTV;

  /**
   * The parameter order defines how a subclass must pass its views.
   * DialogLiveCreateTitleBindingImpl supplies them in this order from its slot array, with
   * container taken from slot 0, the root.
   */
  protected DialogLiveCreateTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSave, View clickCoverView, ConstraintLayout container,
      EditText edtLiveTitle, ProgressBar saveProgress, ImageView titleEraser, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.clickCoverView = clickCoverView;
    this.container = container;
    this.edtLiveTitle = edtLiveTitle;
    this.saveProgress = saveProgress;
    this.titleEraser = titleEraser;
    this.titleTV = titleTV;
  }

  @NonNull
  public static DialogLiveCreateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so this form and the component-taking form produce the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveCreateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveCreateTitleBinding>inflateInternal(inflater, R.layout.dialog_live_create_title, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveCreateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveCreateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the returned root, for example as a
    // dialog's content.
    return ViewDataBinding.<DialogLiveCreateTitleBinding>inflateInternal(inflater, R.layout.dialog_live_create_title, null, false, component);
  }

  public static DialogLiveCreateTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveCreateTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout, or the base bind cannot produce a
    // DialogLiveCreateTitleBinding for the cast.
    return (DialogLiveCreateTitleBinding)bind(component, view, R.layout.dialog_live_create_title);
  }
}
