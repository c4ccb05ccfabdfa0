/*
 * Supplies the ways to obtain a binding for fragment_live_window. inflate builds the view tree
 * together with its binding, and bind wraps a tree that is already inflated. Each non-deprecated
 * overload fills in DataBindingUtil's default component and forwards to the deprecated one, which
 * hands the layout id to ViewDataBinding to create the concrete binding.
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
 * Holds the views of the fragment_live_window layout; the screen finds its views itself.
 */
public abstract class FragmentLiveWindowBinding extends ViewDataBinding {
  /**
   * The local field count tells ViewDataBinding how many observable fields to listen to.
   */
  protected FragmentLiveWindowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLiveWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveWindowBinding>inflateInternal(inflater, R.layout.fragment_live_window, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentLiveWindowBinding>inflateInternal(inflater, R.layout.fragment_live_window, null, false, component);
  }

  public static FragmentLiveWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveWindowBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveWindowBinding)bind(component, view, R.layout.fragment_live_window);
  }
}
