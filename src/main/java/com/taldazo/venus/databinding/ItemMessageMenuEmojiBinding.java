/*
 * Holds the single text view of an emoji menu item and offers inflate and bind entry points that
 * all resolve to the item_message_menu_emoji layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that accept one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemMessageMenuEmojiBinding extends ViewDataBinding {
  @NonNull
  public final TextView emojiTV;

  /**
   * The view is stored once in a final field and stays fixed for the life of the binding.
   */
  protected ItemMessageMenuEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emojiTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiTV = emojiTV;
  }

  @NonNull
  public static ItemMessageMenuEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageMenuEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageMenuEmojiBinding>inflateInternal(inflater, R.layout.item_message_menu_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageMenuEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageMenuEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.<ItemMessageMenuEmojiBinding>inflateInternal(inflater, R.layout.item_message_menu_emoji, null, false, component);
  }

  public static ItemMessageMenuEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageMenuEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from item_message_menu_emoji and casts the result to this
    // type.
    return (ItemMessageMenuEmojiBinding)bind(component, view, R.layout.item_message_menu_emoji);
  }
}
