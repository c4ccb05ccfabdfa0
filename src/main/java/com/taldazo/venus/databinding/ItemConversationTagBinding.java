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

/**
 * Binding for item_conversation_tag, holding one text view. No variables are declared, so callers
 * set the text directly.
 */
public abstract class ItemConversationTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tagTV;

  protected ItemConversationTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagTV) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as passed. A subclass supplies it from its mapped views.
    this.tagTV = tagTV;
  }

  @NonNull
  public static ItemConversationTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConversationTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemConversationTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConversationTagBinding>inflateInternal(inflater, R.layout.item_conversation_tag, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemConversationTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemConversationTagBinding>inflateInternal(inflater, R.layout.item_conversation_tag, null, false, component);
  }

  public static ItemConversationTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConversationTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from item_conversation_tag.
    return (ItemConversationTagBinding)bind(component, view, R.layout.item_conversation_tag);
  }
}
