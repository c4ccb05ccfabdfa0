/*
 * Gives typed access to the views of the fragment_simple_profile_viewer layout through Android
 * data binding: a back-button image, a progress bar and a profile image. Callers either inflate
 * the layout or bind a View that already holds it. Every entry point ends in ViewDataBinding's
 * inflateInternal or bind with this layout id, and the overloads that take no component pass
 * DataBindingUtil's default component. The object returned is a concrete subclass that the data
 * binding library picks for the layout.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class FragmentSimpleProfileViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView profileIV;

  /**
   * Takes views that have already been found in the inflated hierarchy. _localFieldCount is the
   * number of observable fields the binding watches and goes unchanged to ViewDataBinding.
   */
  protected FragmentSimpleProfileViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, ProgressBar loadingProgress, ImageView profileIV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.loadingProgress = loadingProgress;
    this.profileIV = profileIV;
  }

  @NonNull
  public static FragmentSimpleProfileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was last given to DataBindingUtil.setDefaultComponent,
    // which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimpleProfileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot true the layout is added to root, and with
    // false root only supplies the layout params.
    return ViewDataBinding.<FragmentSimpleProfileViewerBinding>inflateInternal(inflater, R.layout.fragment_simple_profile_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimpleProfileViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimpleProfileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentSimpleProfileViewerBinding>inflateInternal(inflater, R.layout.fragment_simple_profile_viewer, null, false, component);
  }

  public static FragmentSimpleProfileViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimpleProfileViewerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding class for the layout id, and the cast expects that lookup
    // to yield this type.
    return (FragmentSimpleProfileViewerBinding)bind(component, view, R.layout.fragment_simple_profile_viewer);
  }
}
