/*
 * Holds typed references to the views of the item_message_image_layout chat row and the six
 * bindable inputs that drive them: a message entity with its user, a level, and flags for group
 * chat, performer, new gifter and VIP badge. The static inflate methods build the row from the
 * layout resource, and bind wraps a view that is already inflated. Both return the concrete
 * binding, whose setters store each input and schedule a rebind. The emoji reply area is an
 * included layout, so it is exposed as its own nested binding rather than as a plain view.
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

public abstract class ItemMessageImageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  /**
   * A nested binding for the included emoji reply layout, not a view; it keeps its own variables
   * and its own pending work.
   */
  @NonNull
  public final IncEmojiReplyFlexboxLayoutBinding emojiLayout;

  @NonNull
  public final ImageView icSentError;

  @NonNull
  public final RoundImageView imageCover;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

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

  /**
   * Protected so the subclass setters can assign them; each starts as null, and the getters below
   * return them unchanged.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * Only stores views already resolved from the inflated hierarchy; _localFieldCount tells the
   * base class how many observed fields it must track, and the subclass passes 1 for the included
   * emoji binding.
   */
  protected ItemMessageImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, IncEmojiReplyFlexboxLayoutBinding emojiLayout,
      ImageView icSentError, RoundImageView imageCover, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, TextView nickname, LinearLayout nicknameLL,
      RelativeLayout replyContainer, TextView replyContent, ImageView replyImage, ImageView roleIcon,
      ProgressBar sendingProgress, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.emojiLayout = emojiLayout;
    this.icSentError = icSentError;
    this.imageCover = imageCover;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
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
   * In ItemMessageImageLayoutBindingImpl this setter only stores the value and requests no rebind,
   * because no binding expression reads it.
   */
  public abstract void setIsGroupChat(@Nullable Boolean isGroupChat);

  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setLevel(@Nullable Integer level);

  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setIsPerformer(@Nullable Boolean isPerformer);

  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  /**
   * Uses the app-wide default component; root supplies the layout params, and when attachToRoot is
   * true the inflated row is also added to root.
   */
  @NonNull
  public static ItemMessageImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemMessageImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_message_image_layout and returns the binding made for its
    // root, so the type argument must match this layout's binding class.
    return ViewDataBinding.<ItemMessageImageLayoutBinding>inflateInternal(inflater, R.layout.item_message_image_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemMessageImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemMessageImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageImageLayoutBinding>inflateInternal(inflater, R.layout.item_message_image_layout, null, false, component);
  }

  /**
   * The view must be the root of item_message_image_layout, because the lookup below is keyed by
   * that layout id.
   */
  public static ItemMessageImageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemMessageImageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ItemMessageImageLayoutBinding)bind(component, view, R.layout.item_message_image_layout);
  }
}
