/*
 * Declares the typed binding for the item_recent_conversation layout, which has no bindable
 * variables. It only exposes three views, a LinearLayout, a name TextView and a RoundImageView,
 * for callers to fill in themselves. Instances come from inflate, which builds the views from the
 * layout resource, or from bind, which wraps an existing view of that layout. The overloads
 * without a component pass the default binding component on.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;

public abstract class ItemRecentConversationBinding extends ViewDataBinding {
  /**
   * Despite its name, this field is typed as a LinearLayout, and a maintainer should go by that
   * type.
   */
  @NonNull
  public final LinearLayout constraint;

  @NonNull
  public final TextView conversationNameTV;

  @NonNull
  public final RoundImageView portraitIMGView;

  /**
   * No setters exist, so the subclass only passes these views in; all their content comes from
   * callers.
   */
  protected ItemRecentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout constraint, TextView conversationNameTV, RoundImageView portraitIMGView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.conversationNameTV = conversationNameTV;
    this.portraitIMGView = portraitIMGView;
  }

  @NonNull
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the views from R.layout.item_recent_conversation; with attachToRoot true the root is
    // added to root.
    return ViewDataBinding.<ItemRecentConversationBinding>inflateInternal(inflater, R.layout.item_recent_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is left detached.
    return ViewDataBinding.<ItemRecentConversationBinding>inflateInternal(inflater, R.layout.item_recent_conversation, null, false, component);
  }

  public static ItemRecentConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_recent_conversation.
    return (ItemRecentConversationBinding)bind(component, view, R.layout.item_recent_conversation);
  }
}
