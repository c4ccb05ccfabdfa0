/*
 * Defines the binding type for the emoji message row, which exposes its single EmojiTextView, plus
 * static factories to inflate or bind item_message_emoji. Each overload without a component
 * argument passes DataBindingUtil's default component to the deprecated overload that takes one.
 * That overload then inflates or binds through ViewDataBinding.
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
import com.taldazo.venus.app.ui.EmojiTextView;

public abstract class ItemMessageEmojiBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView emojiTV;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * emoji row subclass passes 0.
   */
  protected ItemMessageEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmojiTextView emojiTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiTV = emojiTV;
  }

  @NonNull
  public static ItemMessageEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageEmojiBinding>inflateInternal(inflater, R.layout.item_message_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached view without layout params from
    // a parent.
    return ViewDataBinding.<ItemMessageEmojiBinding>inflateInternal(inflater, R.layout.item_message_emoji, null, false, component);
  }

  public static ItemMessageEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_message_emoji.
    return (ItemMessageEmojiBinding)bind(component, view, R.layout.item_message_emoji);
  }
}
