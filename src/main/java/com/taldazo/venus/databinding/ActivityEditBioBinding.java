/*
 * Holds final, typed references to the ten views of the activity_edit_bio layout, and builds
 * itself by inflating that layout or by binding a view already inflated from it. Each inflate or
 * bind overload without a component argument fetches DataBindingUtil's default component and
 * forwards to the @Deprecated overload that takes one. That overload hands
 * R.layout.activity_edit_bio to ViewDataBinding. The concrete subclass supplies every view through
 * the protected constructor, so each field is set once and never reassigned.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityEditBioBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView bioLength;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText edtBio;

  @NonNull
  public final ImageView eraseBio;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called by the concrete subclass with views already cast to these types. The local field count
   * goes straight to ViewDataBinding, and each view lands in the field of the same name, so the
   * parameter order is the contract callers must follow.
   */
  protected ActivityEditBioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityTitle, AppBarLayout appBar, TextView bioLength, TextView cancel,
      ConstraintLayout container, EditText edtBio, ImageView eraseBio,
      LottieAnimationView loadingAnim, TextView save, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.bioLength = bioLength;
    this.cancel = cancel;
    this.container = container;
    this.edtBio = edtBio;
    this.eraseBio = eraseBio;
    this.loadingAnim = loadingAnim;
    this.save = save;
    this.toolbar = toolbar;
  }

  /**
   * parent may be null. When attachToParent is true the inflated root is added to parent, and the
   * binding for that root is returned either way.
   */
  @NonNull
  public static ActivityEditBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditBioBinding>inflateInternal(inflater, R.layout.activity_edit_bio, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityEditBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToParent false, so the returned root is not attached to any
   * view group.
   */
  @NonNull
  @Deprecated
  public static ActivityEditBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditBioBinding>inflateInternal(inflater, R.layout.activity_edit_bio, null, false, component);
  }

  @NonNull
  public static ActivityEditBioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks the binding up by the activity_edit_bio layout id and casts the result to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityEditBioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditBioBinding)bind(component, view, R.layout.activity_edit_bio);
  }
}
