/*
 * Gives typed access to the avatar image and the two text views of the item_mention_moderators
 * layout. A binding is made either by inflating that layout or by binding a view that is already
 * inflated. Each overload without a component argument forwards to its twin with
 * DataBindingUtil.getDefaultComponent(), and every path ends in the library's inflateInternal or
 * bind with the same layout id. The class declares no bindable variables, so callers fill the
 * views themselves.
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

public abstract class ItemMentionModeratorsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView memberAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView username;

  /**
   * The views are handed in by the subclass constructor after it maps the layout. They are final,
   * so one binding always refers to the same view instances.
   */
  protected ItemMentionModeratorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView memberAvatar, TextView name, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberAvatar = memberAvatar;
    this.name = name;
    this.username = username;
  }

  @NonNull
  public static ItemMentionModeratorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMentionModeratorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with a null root it stays
    // detached.
    return ViewDataBinding.<ItemMentionModeratorsBinding>inflateInternal(inflater, R.layout.item_mention_moderators, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMentionModeratorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMentionModeratorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMentionModeratorsBinding>inflateInternal(inflater, R.layout.item_mention_moderators, null, false, component);
  }

  public static ItemMentionModeratorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMentionModeratorsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_mention_search's sibling layout
    // item_mention_moderators.
    return (ItemMentionModeratorsBinding)bind(component, view, R.layout.item_mention_moderators);
  }
}
