/*
 * Defines the binding type for a GIF message row. It exposes the avatar, GIF image, reply area,
 * send-state indicators, level, role and VIP views, a nested emoji-reply binding, and six bindable
 * variables like those of the call-invite row. Setters are abstract and left to the subclass that
 * marks views stale. Getters only return the stored fields. Static factories inflate or bind
 * item_message_gif_layout, and overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads that take one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemMessageGifLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  /**
   * A child binding object rather than a view, so the emoji reply views are reached through its
   * own fields.
   */
  @NonNull
  public final IncEmojiReplyFlexboxLayoutBinding emojiLayout;

  @NonNull
  public final RoundImageView gifImageView;

  @NonNull
  public final ImageView icSentError;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameLL;

  @NonNull
  public final RelativeLayout replyContainer;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final ImageView replyImage;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final AppCompatImageView vipIcon;

  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * Views arrive already cast by the subclass constructor in a fixed order that must match this
   * parameter list; each is stored in a final field.
   */
  protected ItemMessageGifLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, IncEmojiReplyFlexboxLayoutBinding emojiLayout,
      RoundImageView gifImageView, ImageView icSentError, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, RelativeLayout messageContainer,
      TextView nickname, LinearLayout nicknameLL, RelativeLayout replyContainer,
      TextView replyContent, ImageView replyImage, ImageView roleIcon,
      ProgressBar sendingProgress, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.emojiLayout = emojiLayout;
    this.gifImageView = gifImageView;
    this.icSentError = icSentError;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.nickname = nickname;
    this.nicknameLL = nicknameLL;
    this.replyContainer = replyContainer;
    this.replyContent = replyContent;
    this.replyImage = replyImage;
    this.roleIcon = roleIcon;
    this.sendingProgress = sendingProgress;
    this.vipIcon = vipIcon;
  }

  /**
   * A getter returns the field as stored, including null; only the subclass setter schedules a
   * view update.
   */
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

  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  @NonNull
  public static ItemMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null parent with attachToRoot false, as in the two-argument overload, yields an unattached
    // row.
    return ViewDataBinding.<ItemMessageGifLayoutBinding>inflateInternal(inflater, R.layout.item_message_gif_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageGifLayoutBinding>inflateInternal(inflater, R.layout.item_message_gif_layout, null, false, component);
  }

  public static ItemMessageGifLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageGifLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_message_gif_layout.
    return (ItemMessageGifLayoutBinding)bind(component, view, R.layout.item_message_gif_layout);
  }
}
