/*
 * Declares the view references and bindable variables for a video message item layout, with static
 * factories that inflate item_message_video_recipient_layout or bind an existing view of it. The
 * abstract setters are implemented by ItemMessageVideoRecipientLayoutBindingImpl, which writes the
 * protected m-fields that the getters here return unchanged. The factories obtain instances
 * through ViewDataBinding.inflateInternal or bind, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public abstract class ItemMessageVideoRecipientLayoutBinding extends ViewDataBinding {

  /**
   * The view fields are final and set once by the constructor from views that the subclass has
   * already located in the layout.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final SimpleDraweeView videoCover;

  /**
   * The bindable fields stay null until their setters run, and the getters return them as stored.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Boolean mVideoLandscapeMode;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers.
   */
  protected ItemMessageVideoRecipientLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, FrameLayout messageContainer,
      TextView nickname, ImageView roleIcon, SimpleDraweeView videoCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.nickname = nickname;
    this.roleIcon = roleIcon;
    this.videoCover = videoCover;
  }

  public abstract void setIsGroupChat(@Nullable Boolean isGroupChat);

  @Nullable
  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setVideoLandscapeMode(@Nullable Boolean videoLandscapeMode);

  @Nullable
  public Boolean getVideoLandscapeMode() {
    return mVideoLandscapeMode;
  }

  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setIsPerformer(@Nullable Boolean isPerformer);

  @Nullable
  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

  @Nullable
  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated view is added to
   * root.
   */
  @NonNull
  public static ItemMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id and the component straight to inflateInternal. root may be null, which is
   * allowed only when attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static ItemMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageVideoRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_message_video_recipient_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so no parent supplies layout params for the root
   * element.
   */
  @NonNull
  public static ItemMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageVideoRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_message_video_recipient_layout, null, false, component);
  }

  /**
   * The view must be the root of this layout, or no binding of this type can be produced for it.
   */
  public static ItemMessageVideoRecipientLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageVideoRecipientLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the generic binding that bind returns for this layout id to this type.
    return (ItemMessageVideoRecipientLayoutBinding)bind(component, view, R.layout.item_message_video_recipient_layout);
  }
}
