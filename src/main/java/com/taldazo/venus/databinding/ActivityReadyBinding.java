/*
 * Gives the activity_ready layout a binding type that adds no view fields of its own. The shorter
 * inflate overloads supply DataBindingUtil.getDefaultComponent and delegate to the deprecated
 * overloads, which inflate R.layout.activity_ready through ViewDataBinding.inflateInternal. bind
 * attaches a binding to a view that was inflated elsewhere.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Holds the views of the activity_ready layout; the screen finds its views itself.
 */
public abstract class ActivityReadyBinding extends ViewDataBinding {
  protected ActivityReadyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReadyBinding>inflateInternal(inflater, R.layout.activity_ready, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, which suits callers that add the root view themselves,
    // such as an activity passing it to setContentView.
    return ViewDataBinding.<ActivityReadyBinding>inflateInternal(inflater, R.layout.activity_ready, null, false, component);
  }

  public static ActivityReadyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReadyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReadyBinding)bind(component, view, R.layout.activity_ready);
  }
}
