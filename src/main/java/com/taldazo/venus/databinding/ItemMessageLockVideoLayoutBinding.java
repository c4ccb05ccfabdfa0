/*
 * Declares the typed binding for a chat-message row that shows a locked video. Public final fields
 * hold the layout's views, and protected @Bindable fields hold the message data. A concrete
 * subclass must supply the abstract setters that store this data. Callers get an instance from the
 * inflate overloads, which inflate item_message_lock_video_layout, or from bind on a view already
 * inflated from that layout; they then set the variables. The getters only return what the setters
 * last stored.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemMessageLockVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  /**
   * This is a nested binding object for the included emoji-reply layout, not a View.
   */
  @NonNull
  public final IncEmojiReplyFlexboxLayoutBinding emojiLayout;

  @NonNull
  public final ImageView icSentError;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final CardView lockContainer;

  @NonNull
  public final ImageView lockCover;

  @NonNull
  public final ImageView lockIconLeft;

  @NonNull
  public final ImageView lockIconView;

  /**
   * Unlike the other containers, this holder is a FrameLayout.
   */
  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameLL;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final ImageView unlockAnimView;

  @NonNull
  public final RoundImageView videoCover;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * Each data field stays null until its setter runs, and its getter returns it unchanged.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Integer mOpenLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Boolean mIsOtherMessage;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * The views arrive already found and cast. _localFieldCount goes to ViewDataBinding, which uses
   * it to size its tracking of observed fields.
   */
  protected ItemMessageLockVideoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, IncEmojiReplyFlexboxLayoutBinding emojiLayout,
      ImageView icSentError, ConstraintLayout levelIconContainer, ImageView levelIconView,
      TextView levelTextView, CardView lockContainer, ImageView lockCover, ImageView lockIconLeft,
      ImageView lockIconView, FrameLayout messageContainer, TextView nickname,
      LinearLayout nicknameLL, ImageView roleIcon, ProgressBar sendingProgress,
      ImageView unlockAnimView, RoundImageView videoCover, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.emojiLayout = emojiLayout;
    this.icSentError = icSentError;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.lockContainer = lockContainer;
    this.lockCover = lockCover;
    this.lockIconLeft = lockIconLeft;
    this.lockIconView = lockIconView;
    this.messageContainer = messageContainer;
    this.nickname = nickname;
    this.nicknameLL = nicknameLL;
    this.roleIcon = roleIcon;
    this.sendingProgress = sendingProgress;
    this.unlockAnimView = unlockAnimView;
    this.videoCover = videoCover;
    this.vipIcon = vipIcon;
  }

  /**
   * Abstract: the subclass decides whether storing this value also marks the binding dirty and
   * triggers a rebind.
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

  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setOpenLevel(@Nullable Integer openLevel);

  @Nullable
  public Integer getOpenLevel() {
    return mOpenLevel;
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

  public abstract void setIsOtherMessage(@Nullable Boolean isOtherMessage);

  @Nullable
  public Boolean getIsOtherMessage() {
    return mIsOtherMessage;
  }

  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the inflated view is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemMessageLockVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageLockVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the binding type returned for this layout resource.
    return ViewDataBinding.<ItemMessageLockVideoLayoutBinding>inflateInternal(inflater, R.layout.item_message_lock_video_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ItemMessageLockVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageLockVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageLockVideoLayoutBinding>inflateInternal(inflater, R.layout.item_message_lock_video_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ItemMessageLockVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageLockVideoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells data binding which binding class to build for the view; the result is
    // then cast to this type.
    return (ItemMessageLockVideoLayoutBinding)bind(component, view, R.layout.item_message_lock_video_layout);
  }
}
