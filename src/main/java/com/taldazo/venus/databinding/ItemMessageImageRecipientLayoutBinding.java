/*
 * Holds typed references to the views of the item_message_image_recipient_layout row and five
 * bindable inputs: a message entity with its user, a level, and flags for group chat, performer
 * and new gifter. The static inflate methods create the row from that layout resource, and bind
 * wraps a view that was inflated from it. The concrete subclass they return implements the
 * abstract setters. Unlike ItemMessageImageLayoutBinding, it has no reply area, send-status
 * indicators, VIP icon or included emoji binding, and its cover is a SimpleDraweeView.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemMessageImageRecipientLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final SimpleDraweeView imageCover;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final LinearLayout name;

  @NonNull
  public final ImageView roleIcon;

  /**
   * Protected so a subclass can assign them; each getter returns its field unchanged, which is
   * null until the field is assigned.
   */
  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * Only stores views resolved from the inflated hierarchy; this layout has no nested binding, so
   * the seven views are all it receives.
   */
  protected ItemMessageImageRecipientLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, SimpleDraweeView imageCover,
      ConstraintLayout levelIconContainer, ImageView levelIconView, TextView levelTextView,
      LinearLayout name, ImageView roleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.imageCover = imageCover;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.name = name;
    this.roleIcon = roleIcon;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setLevel(@Nullable Integer level);

  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setIsGroupChat(@Nullable Boolean isGroupChat);

  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  public abstract void setIsPerformer(@Nullable Boolean isPerformer);

  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  /**
   * Uses the default component; root supplies the layout params, and when attachToRoot is true the
   * row is also added to root.
   */
  @NonNull
  public static ItemMessageImageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemMessageImageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_message_image_recipient_layout and returns the binding made
    // for its root.
    return ViewDataBinding.<ItemMessageImageRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_message_image_recipient_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no container layout params and is not attached.
   */
  @NonNull
  public static ItemMessageImageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemMessageImageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageImageRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_message_image_recipient_layout, null, false, component);
  }

  /**
   * The view must be the root of item_message_image_recipient_layout, because the lookup is keyed
   * by that layout id.
   */
  public static ItemMessageImageRecipientLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemMessageImageRecipientLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ItemMessageImageRecipientLayoutBinding)bind(component, view, R.layout.item_message_image_recipient_layout);
  }
}
