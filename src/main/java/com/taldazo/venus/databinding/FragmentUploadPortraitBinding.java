/*
 * Declares typed fields for the fragment_upload_portrait layout's nine views: an app bar with
 * toolbar and title, a hint, an image selector, a TryCacheImageView portrait, a progress bar, a
 * Lottie loading animation and a next label. The fields are filled once in the constructor by
 * FragmentUploadPortraitBindingImpl, which finds the views by id. The static inflate and bind
 * overloads all route to ViewDataBinding with R.layout.fragment_upload_portrait, and the shorter
 * forms add DataBindingUtil's default component.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentUploadPortraitBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView imageSelector;

  /**
   * A Lottie animation view; its animation source comes from the layout or from callers, not from
   * this binding.
   */
  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TryCacheImageView portrait;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNext;

  /**
   * Parameter order matters: FragmentUploadPortraitBindingImpl casts slots of its bindings array
   * and passes them positionally. For example, slot 7 arrives as txtNext and slot 9 as
   * loadingAnim. Swapping two parameters of the same type, such as the TextViews hint, title and
   * txtNext, would still compile but would wire the wrong views.
   */
  protected FragmentUploadPortraitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, TextView hint, ImageView imageSelector,
      LottieAnimationView loadingAnim, TryCacheImageView portrait, ProgressBar progress,
      TextView title, Toolbar toolbar, TextView txtNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.hint = hint;
    this.imageSelector = imageSelector;
    this.loadingAnim = loadingAnim;
    this.portrait = portrait;
    this.progress = progress;
    this.title = title;
    this.toolbar = toolbar;
    this.txtNext = txtNext;
  }

  @NonNull
  public static FragmentUploadPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_upload_portrait and returns the binding attached
    // to its root. attachToRoot decides whether root becomes the parent or only supplies layout
    // params.
    return ViewDataBinding.<FragmentUploadPortraitBinding>inflateInternal(inflater, R.layout.fragment_upload_portrait, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUploadPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout, but with no parent and no attaching.
    return ViewDataBinding.<FragmentUploadPortraitBinding>inflateInternal(inflater, R.layout.fragment_upload_portrait, null, false, component);
  }

  public static FragmentUploadPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadPortraitBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the binding class mapped to the layout id, so the cast holds only for views inflated
    // from fragment_upload_portrait.
    return (FragmentUploadPortraitBinding)bind(component, view, R.layout.fragment_upload_portrait);
  }
}
