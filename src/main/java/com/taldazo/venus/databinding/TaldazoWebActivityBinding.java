/*
 * Holds final, typed references to the nine views of the taldazo_web_activity layout, including a
 * FragmentContainerView, a LottieAnimationView with a FrameLayout for it, and a top AppBarLayout
 * with a Toolbar. It provides static factories for an instance. The inflate overloads inflate that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads attach to a tree already
 * inflated from it. Overloads without a component fetch DataBindingUtil.getDefaultComponent() and
 * pass it to their deprecated counterparts, and only the protected constructor assigns the fields.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Typed references for taldazo_web_activity. container is the layout's root (slot 0 in the Impl),
 * so it is the same view as getRoot().
 */
public abstract class TaldazoWebActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView btnImgMenu;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final FrameLayout loadingAnimContainer;

  @NonNull
  public final AppBarLayout topAppBar;

  @NonNull
  public final Toolbar topToolbar;

  @NonNull
  public final FragmentContainerView webFragment;

  /**
   * Each argument is stored once in a final field. A subclass must pass the views in this
   * parameter order, which follows the field names alphabetically from activityTitle to
   * webFragment.
   */
  protected TaldazoWebActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityTitle, ImageView backBtn, ImageView btnImgMenu, LinearLayout container,
      LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer, AppBarLayout topAppBar,
      Toolbar topToolbar, FragmentContainerView webFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.backBtn = backBtn;
    this.btnImgMenu = btnImgMenu;
    this.container = container;
    this.loadingAnim = loadingAnim;
    this.loadingAnimContainer = loadingAnimContainer;
    this.topAppBar = topAppBar;
    this.topToolbar = topToolbar;
    this.webFragment = webFragment;
  }

  @NonNull
  public static TaldazoWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root immediately. With false, root is used only
    // for layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaldazoWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.taldazo_web_activity with the caller's component instead of the default
    // one.
    return ViewDataBinding.<TaldazoWebActivityBinding>inflateInternal(inflater, R.layout.taldazo_web_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TaldazoWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaldazoWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree, for example one a caller then
    // passes to setContentView.
    return ViewDataBinding.<TaldazoWebActivityBinding>inflateInternal(inflater, R.layout.taldazo_web_activity, null, false, component);
  }

  @NonNull
  public static TaldazoWebActivityBinding bind(@NonNull View view) {
    // Uses the default component. The deprecated overload below does the lookup by layout id and
    // the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaldazoWebActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated taldazo_web_activity layout.
    return (TaldazoWebActivityBinding)bind(component, view, R.layout.taldazo_web_activity);
  }
}
