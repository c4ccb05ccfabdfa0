/*
 * Defines the binding type for item_message_recipient_layout: eight views that screen code reads
 * directly and six bindable values that describe one message row. The protected constructor stores
 * the views passed up by the concrete subclass, in the order of its parameters. Each value has a
 * getter here that returns the protected field, while its setter is abstract, so the subclass both
 * writes the field and marks it dirty. The inflate and bind overloads route to inflateInternal or
 * the base bind with this layout id, and fill in the default component when none is given.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

/**
 * Holds the views of the item_message_recipient_layout layout that its screen reads.
 */
public abstract class ItemMessageRecipientLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  /**
   * All value fields are boxed and may be null, so readers must allow for a missing flag or level.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  /**
   * The spelling IsOnwer is shared by the field, getIsOnwer and setIsOnwer; renaming any one of
   * them breaks the others.
   */
  @Bindable
  protected Boolean mIsOnwer;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * Parameter order must match the order in which the subclass passes the cast views; swapping two
   * TextViews would still compile but would bind the wrong views.
   */
  protected ItemMessageRecipientLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView avatar, ConstraintLayout levelIconContainer, ImageView levelIconView, TextView levelTextView, TextView messageContent, TextView replyContent, ImageView roleIcon, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContent = messageContent;
    this.replyContent = replyContent;
    this.roleIcon = roleIcon;
    this.username = username;
  }

  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  /**
   * Only the subclass stores the value, so calling this is the way to change what getIsGroupChat
   * returns.
   */
  public abstract void setIsGroupChat(@Nullable Boolean isGroupChat);

  public Boolean getIsOnwer() {
    return mIsOnwer;
  }

  public abstract void setIsOnwer(@Nullable Boolean isOnwer);

  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setLevel(@Nullable Integer level);

  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsPerformer(@Nullable Boolean isPerformer);

  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

  @NonNull
  public static ItemMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_message_recipient_layout into root when attachToRoot is true; otherwise root
    // is used only for layout params.
    return ViewDataBinding.<ItemMessageRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_message_recipient_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller must add the root to a view group.
    return ViewDataBinding.<ItemMessageRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_message_recipient_layout, null, false, component);
  }

  public static ItemMessageRecipientLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageRecipientLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind; the view must be the root of
    // item_message_recipient_layout.
    return (ItemMessageRecipientLayoutBinding)bind(component, view, R.layout.item_message_recipient_layout);
  }
}
