/*
 * Gives the activity_recent_conversations layout a binding type with no view fields, so only the
 * root view is reachable through it. Inflation and binding both go through the base
 * ViewDataBinding helpers with R.layout.activity_recent_conversations. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent to the deprecated ones, so every path ends in
 * inflateInternal or bind.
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
 * Holds the views of the activity_recent_conversations layout; the screen finds its views itself.
 */
public abstract class ActivityRecentConversationsBinding extends ViewDataBinding {
  protected ActivityRecentConversationsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRecentConversationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload, so the default component is looked up here and
    // every inflate path shares one call into inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecentConversationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecentConversationsBinding>inflateInternal(inflater, R.layout.activity_recent_conversations, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecentConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecentConversationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecentConversationsBinding>inflateInternal(inflater, R.layout.activity_recent_conversations, null, false, component);
  }

  public static ActivityRecentConversationsBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do, before casting the binding found
    // for the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecentConversationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRecentConversationsBinding)bind(component, view, R.layout.activity_recent_conversations);
  }
}
