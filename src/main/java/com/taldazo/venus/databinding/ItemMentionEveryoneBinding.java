/*
 * Holds the three views of the item_mention_everyone layout: an avatar ImageView plus name and
 * username TextViews. Static inflate and bind methods create or attach a binding for that layout.
 * It declares no bindable variables or setters. The shorter overloads pass DataBindingUtil's
 * default component to the deprecated ones that take it explicitly.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemMentionEveryoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView memberAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView username;

  /**
   * Stores views the subclass has already located; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ItemMentionEveryoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView memberAvatar, TextView name, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberAvatar = memberAvatar;
    this.name = name;
    this.username = username;
  }

  @NonNull
  public static ItemMentionEveryoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMentionEveryoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMentionEveryoneBinding>inflateInternal(inflater, R.layout.item_mention_everyone, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMentionEveryoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMentionEveryoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ItemMentionEveryoneBinding>inflateInternal(inflater, R.layout.item_mention_everyone, null, false, component);
  }

  @NonNull
  public static ItemMentionEveryoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMentionEveryoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_mention_everyone layout.
    return (ItemMentionEveryoneBinding)bind(component, view, R.layout.item_mention_everyone);
  }
}
