/*
 * Declares the typed view references and bindable variables of the locked-image chat row, leaving
 * the setters abstract so that a concrete binding class decides how each value reaches the views.
 * The constructor receives every view already located and stores it in a final field. The static
 * inflate and bind overloads all resolve to the item_message_lock_image_layout resource and return
 * the binding created for it. Getters return whatever value the last setter call stored, or null
 * before any.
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

public abstract class ItemMessageLockImageLayoutBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final IncEmojiReplyFlexboxLayoutBinding emojiLayout;

  @NonNull
  public final ImageView icSentError;

  @NonNull
  public final RoundImageView imageCover;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final androidx.cardview.widget.CardView lockContainer;

  @NonNull
  public final ImageView lockCover;

  @NonNull
  public final ImageView lockIconLeft;

  @NonNull
  public final ImageView lockIconView;

  @NonNull
  public final RelativeLayout messageContainer;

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
  public final androidx.appcompat.widget.AppCompatImageView vipIcon;

  /**
   * Bindable variables are protected so that the concrete subclass can read them when it updates
   * the views; each stays null until its setter is called.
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
   * Only assigns fields after the base constructor runs; _localFieldCount is passed through to the
   * base class, which uses it to size its observable-field tracking.
   */
  protected ItemMessageLockImageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, IncEmojiReplyFlexboxLayoutBinding emojiLayout,
      ImageView icSentError, RoundImageView imageCover,
      androidx.constraintlayout.widget.ConstraintLayout levelIconContainer, ImageView levelIconView,
      TextView levelTextView, androidx.cardview.widget.CardView lockContainer, ImageView lockCover,
      ImageView lockIconLeft, ImageView lockIconView, RelativeLayout messageContainer,
      TextView nickname, LinearLayout nicknameLL, ImageView roleIcon, ProgressBar sendingProgress,
      ImageView unlockAnimView, androidx.appcompat.widget.AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.emojiLayout = emojiLayout;
    this.icSentError = icSentError;
    this.imageCover = imageCover;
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
    this.vipIcon = vipIcon;
  }

  /**
   * Each abstract setter is implemented by the concrete binding, which decides whether the new
   * value schedules a view update.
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

  public abstract void setOpenLevel(@Nullable Integer OpenLevel);

  @Nullable
  public Integer getOpenLevel() {
    return mOpenLevel;
  }

  public abstract void setIsPerformer(@Nullable Boolean isPerformer);

  @Nullable
  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsNewGifter(@Nullable Boolean IsNewGifter);

  @Nullable
  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  public abstract void setIsOtherMessage(@Nullable Boolean isOtherMessage);

  @Nullable
  public Boolean getIsOtherMessage() {
    return mIsOtherMessage;
  }

  public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  @NonNull
  public static ItemMessageLockImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which stays null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageLockImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated row is added to root; with false,
    // root only supplies layout parameters.
    return ViewDataBinding.<ItemMessageLockImageLayoutBinding>inflateInternal(inflater, R.layout.item_message_lock_image_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageLockImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout parameters from a container until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageLockImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, matching the single-argument overload.
    return ViewDataBinding.<ItemMessageLockImageLayoutBinding>inflateInternal(inflater, R.layout.item_message_lock_image_layout, null, false, component);
  }

  @NonNull
  public static ItemMessageLockImageLayoutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageLockImageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind result is cast to this type, so the view must come from
    // item_message_lock_image_layout.
    return (ItemMessageLockImageLayoutBinding)bind(component, view, R.layout.item_message_lock_image_layout);
  }
}
