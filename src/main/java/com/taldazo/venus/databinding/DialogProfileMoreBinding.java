/*
 * Gives typed access to the views of the profile-more dialog. That layout holds action rows for
 * block, unblock, report, delete and admin, moderator or performer changes, plus a cancel row and
 * a loading overlay with a Lottie animation. Callers get an instance from an inflate overload,
 * which inflates R.layout.dialog_profile_more, or from bind on a view that already exists.
 * Overloads without a component argument pass DataBindingUtil's default component. The constructor
 * only stores the views handed over by a concrete subclass, and the final fields keep those
 * references for the life of the binding.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class DialogProfileMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView block;

  @NonNull
  public final LinearLayout btnLL;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView makeAdmin;

  @NonNull
  public final TextView makeModerator;

  @NonNull
  public final TextView makePerformer;

  @NonNull
  public final TextView removeAdmin;

  @NonNull
  public final TextView removeFromGroup;

  @NonNull
  public final TextView removeFromLive;

  @NonNull
  public final TextView removeModerator;

  @NonNull
  public final TextView removePerformer;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView unBlock;

  /**
   * Parameters follow the field order. Every view parameter is a TextView except btnLL, loading
   * and loadingAnim, so swapping two TextViews still compiles but wires one action row to
   * another's view.
   */
  protected DialogProfileMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView block, LinearLayout btnLL, TextView cancel, TextView delete, FrameLayout loading,
      LottieAnimationView loadingAnim, TextView makeAdmin, TextView makeModerator,
      TextView makePerformer, TextView removeAdmin, TextView removeFromGroup,
      TextView removeFromLive, TextView removeModerator, TextView removePerformer, TextView report,
      TextView unBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.block = block;
    this.btnLL = btnLL;
    this.cancel = cancel;
    this.delete = delete;
    this.loading = loading;
    this.loadingAnim = loadingAnim;
    this.makeAdmin = makeAdmin;
    this.makeModerator = makeModerator;
    this.makePerformer = makePerformer;
    this.removeAdmin = removeAdmin;
    this.removeFromGroup = removeFromGroup;
    this.removeFromLive = removeFromLive;
    this.removeModerator = removeModerator;
    this.removePerformer = removePerformer;
    this.report = report;
    this.unBlock = unBlock;
  }

  @NonNull
  public static DialogProfileMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and a null parent, so the returned root is attached
    // nowhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProfileMoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. A non-null root also
    // supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProfileMoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProfileMoreBinding>inflateInternal(inflater, R.layout.dialog_profile_more, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogProfileMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view receives no layout params from a parent.
    return ViewDataBinding.<DialogProfileMoreBinding>inflateInternal(inflater, R.layout.dialog_profile_more, null, false, component);
  }

  public static DialogProfileMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProfileMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from dialog_profile_more, since that
    // layout id is what selects the binding.
    return (DialogProfileMoreBinding)bind(component, view, R.layout.dialog_profile_more);
  }
}
