/*
 * Binds the item_search_chat layout, exposing its avatar image and name text views and holding two
 * bindable strings: a chat name or nickname, and a portrait. The setters are abstract, so a
 * concrete subclass decides how a new value is stored and pushed to the views, while the getters
 * here just return the stored fields. Callers get an instance from an inflate overload, which
 * inflates the layout, or from bind, which wraps a view already inflated from it. Each overload
 * without a component argument forwards the library's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;

public abstract class ItemSearchChatBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView name;

  /**
   * Backs getChatNameOrNickname and is written by the subclass's setter; it stays null until a
   * value is set.
   */
  @Bindable
  protected String mChatNameOrNickname;

  @Bindable
  protected String mPortrait;

  protected ItemSearchChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
  }

  /**
   * Abstract so the implementation can also mark the value changed and schedule a view update,
   * rather than only storing it.
   */
  public abstract void setChatNameOrNickname(@Nullable String chatNameOrNickname);

  @Nullable
  public String getPortrait() {
    return mPortrait;
  }

  public abstract void setPortrait(@Nullable String portrait);

  @Nullable
  public String getChatNameOrNickname() {
    return mChatNameOrNickname;
  }

  @NonNull
  public static ItemSearchChatBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemSearchChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchChatBinding>inflateInternal(inflater, R.layout.item_search_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSearchChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag mean the root view is returned detached, with no parent
    // to supply layout parameters.
    return ViewDataBinding.<ItemSearchChatBinding>inflateInternal(inflater, R.layout.item_search_chat, null, false, component);
  }

  public static ItemSearchChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSearchChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_search_chat, the layout id passed here.
    return (ItemSearchChatBinding)bind(component, view, R.layout.item_search_chat);
  }
}
