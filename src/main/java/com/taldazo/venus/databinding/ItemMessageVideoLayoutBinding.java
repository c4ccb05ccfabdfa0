/*
 * Declares the binding for a video message row: a public final field for each view in
 * item_message_video_layout, including an included emoji-reply layout binding, and bindable fields
 * for the message, chat type, VIP badge, level, performer and new-gifter state. Getters return the
 * stored fields directly. The setters are abstract, so a concrete subclass decides how a change
 * marks views dirty and rebinds. All static inflate and bind overloads resolve to the same layout
 * id, and those without a component argument pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemMessageVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  /**
   * Holds the binding of an included layout rather than a plain view, so the included views and
   * variables are reached through this object.
   */
  @NonNull
  public final IncEmojiReplyFlexboxLayoutBinding emojiLayout;

  @NonNull
  public final ImageView icSentError;

  @NonNull
  public final LinearLayout levelIconContainer;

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
  public final RoundImageView videoCover;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Protected so subclass setters can assign them; each stays null until its setter runs.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Boolean mShowVipBadge;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * The subclass locates the views in the inflated tree and passes them in; this constructor only
   * stores them and hands the observable field count to ViewDataBinding.
   */
  protected ItemMessageVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, IncEmojiReplyFlexboxLayoutBinding emojiLayout, ImageView icSentError,
      LinearLayout levelIconContainer, ImageView levelIconView, TextView levelTextView,
      RelativeLayout messageContainer, TextView nickname, LinearLayout nicknameLL,
      RelativeLayout replyContainer, TextView replyContent, ImageView replyImage,
      ImageView roleIcon, ProgressBar sendingProgress, RoundImageView videoCover,
      ImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.emojiLayout = emojiLayout;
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
    this.videoCover = videoCover;
    this.vipIcon = vipIcon;
  }

  /**
   * Each abstract setter pairs with a getter that returns the raw field, so a getter called before
   * any set returns null.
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

  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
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

  @NonNull
  public static ItemMessageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, which may be null, and returns the binding created for the
    // new row.
    return ViewDataBinding.<ItemMessageVideoLayoutBinding>inflateInternal(inflater, R.layout.item_message_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return ViewDataBinding.<ItemMessageVideoLayoutBinding>inflateInternal(inflater, R.layout.item_message_video_layout, null, false, component);
  }

  @NonNull
  public static ItemMessageVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout and casts the result to this type.
    return (ItemMessageVideoLayoutBinding)bind(component, view, R.layout.item_message_video_layout);
  }
}
