package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.ConversationWithUnreadCount;

/**
 * Binding for item_conversation. The child view fields are fixed at construction. Its one
 * variable, a ConversationWithUnreadCount, decides which badges and icons show.
 */
public abstract class ItemConversationBinding extends ViewDataBinding {
  @NonNull
  public final TextView atMe;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView icEvent;

  @NonNull
  public final LinearLayoutCompat icLL;

  @NonNull
  public final ImageView icMute;

  @NonNull
  public final TextView living;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView pinIcon;

  @NonNull
  public final RoundImageView portrait;

  @NonNull
  public final TextView redDot;

  @NonNull
  public final TextView unreadDot;

  /**
   * Callers read this through getConversationEntity. Set it through setConversationEntity so that
   * the change marks the binding dirty and schedules a rebind.
   */
  @Bindable
  protected ConversationWithUnreadCount mConversationEntity;

  protected ItemConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView atMe, ConstraintLayout constraint, FrameLayout frameLayout, ImageView icEvent,
      LinearLayoutCompat icLL, ImageView icMute, TextView living, TextView name,
      AppCompatImageView pinIcon, RoundImageView portrait, TextView redDot, TextView unreadDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atMe = atMe;
    this.constraint = constraint;
    this.frameLayout = frameLayout;
    this.icEvent = icEvent;
    this.icLL = icLL;
    this.icMute = icMute;
    this.living = living;
    this.name = name;
    this.pinIcon = pinIcon;
    this.portrait = portrait;
    this.redDot = redDot;
    this.unreadDot = unreadDot;
  }

  /**
   * Null is accepted. On the next bind every counter then reads as zero, and every indicator is
   * hidden.
   */
  public abstract void setConversationEntity(@Nullable ConversationWithUnreadCount conversationEntity);

  @Nullable
  public ConversationWithUnreadCount getConversationEntity() {
    // Returns the last value passed to setConversationEntity, which may be null.
    return mConversationEntity;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConversationBinding>inflateInternal(inflater, R.layout.item_conversation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemConversationBinding>inflateInternal(inflater, R.layout.item_conversation, null, false, component);
  }

  public static ItemConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from item_conversation.
    return (ItemConversationBinding)bind(component, view, R.layout.item_conversation);
  }
}
