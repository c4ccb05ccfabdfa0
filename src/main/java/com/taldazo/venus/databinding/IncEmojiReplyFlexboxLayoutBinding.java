/*
 * Gives typed access to the inc_emoji_reply_flexbox_layout layout, exposing its FlexboxLayout as a
 * field and offering static ways to get an instance. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in
 * ViewDataBinding.bind. The caller therefore receives whichever concrete subclass is registered
 * for that id. The shorter overloads only fill in the default component, or a null parent and
 * false, when the caller leaves them out.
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
import com.google.android.flexbox.FlexboxLayout;

public abstract class IncEmojiReplyFlexboxLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once from the view array the subclass resolves. In the subclass this same view sits
   * in slot 0, the root.
   */
  public final FlexboxLayout emojiReplyFlexbox;

  protected IncEmojiReplyFlexboxLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlexboxLayout emojiReplyFlexbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiReplyFlexbox = emojiReplyFlexbox;
  }

  @NonNull
  public static IncEmojiReplyFlexboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncEmojiReplyFlexboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncEmojiReplyFlexboxLayoutBinding>inflateInternal(inflater, R.layout.inc_emoji_reply_flexbox_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IncEmojiReplyFlexboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncEmojiReplyFlexboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncEmojiReplyFlexboxLayoutBinding>inflateInternal(inflater, R.layout.inc_emoji_reply_flexbox_layout, null, false, component);
  }

  public static IncEmojiReplyFlexboxLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncEmojiReplyFlexboxLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout instead of inflating a new one. The cast
    // relies on the registry returning this type for the layout id.
    return (IncEmojiReplyFlexboxLayoutBinding)bind(component, view, R.layout.inc_emoji_reply_flexbox_layout);
  }
}
