/*
 * Binding for item_select_friend_list that holds direct references to its avatar image, checkbox,
 * nickname and username views. It declares no bindable variables, so callers fill these views
 * themselves after creating the binding. Instances come from the inflate overloads, which inflate
 * the layout, or from bind, which wraps a view already inflated from it. The overloads without a
 * component argument pass the library's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemSelectFriendListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView username;

  /**
   * The four views arrive already resolved from the layout and are kept in final fields, so each
   * stays the same object for the life of the binding.
   */
  protected ItemSelectFriendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, CheckBox checkbox, TextView nickname, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.nickname = nickname;
    this.username = username;
  }

  @NonNull
  public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectFriendListBinding>inflateInternal(inflater, R.layout.item_select_friend_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached root view with no parent-supplied layout
    // parameters.
    return ViewDataBinding.<ItemSelectFriendListBinding>inflateInternal(inflater, R.layout.item_select_friend_list, null, false, component);
  }

  public static ItemSelectFriendListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSelectFriendListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_select_friend_list, the layout id
    // passed here.
    return (ItemSelectFriendListBinding)bind(component, view, R.layout.item_select_friend_list);
  }
}
