/*
 * Declares the typed view references and bindable variables for the gift prompt message row, plus
 * static factories that inflate or bind item_message_gift_prompt_layout. The constructor sets the
 * final view fields once from the mapped view tree. Subclass setters write the eight variable
 * fields, and the getters here read them. The overloads without a component pass DataBindingUtil's
 * default component, and bind attaches to a view already inflated from that layout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemMessageGiftPromptLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView content;

  /**
   * Holds the nested binding for the included emoji reply layout, not a View.
   */
  @NonNull
  public final IncEmojiReplyFlexboxLayoutBinding emojiLayout;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final ConstraintLayout giftMessageContainer;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout usernameLL;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * Protected so a subclass setter can store a value before scheduling a rebind; the matching
   * getter returns it unchanged, and it is null until set.
   */
  @Bindable
  protected Boolean mIsGroup;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Boolean mShowVipBadge;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected String mContentStr;

  @Bindable
  protected Integer mHighlight;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the
   * remaining arguments are stored as the public view fields in the same order.
   */
  protected ItemMessageGiftPromptLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, TextView content,
      IncEmojiReplyFlexboxLayoutBinding emojiLayout, AppCompatImageView giftIcon,
      ConstraintLayout giftMessageContainer, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, ImageView roleIcon, TextView username,
      LinearLayout usernameLL, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
    this.emojiLayout = emojiLayout;
    this.giftIcon = giftIcon;
    this.giftMessageContainer = giftMessageContainer;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.roleIcon = roleIcon;
    this.username = username;
    this.usernameLL = usernameLL;
    this.vipIcon = vipIcon;
  }

  public abstract void setIsGroup(@Nullable Boolean isGroup);

  @Nullable
  public Boolean getIsGroup() {
    return mIsGroup;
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

  public abstract void setContentStr(@Nullable String contentStr);

  @Nullable
  public String getContentStr() {
    return mContentStr;
  }

  public abstract void setHighlight(@Nullable Integer highlight);

  @Nullable
  public Integer getHighlight() {
    return mHighlight;
  }

  /**
   * With attachToRoot true the row is added to root; otherwise root, if given, only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding created for that
    // layout.
    return ViewDataBinding.<ItemMessageGiftPromptLayoutBinding>inflateInternal(inflater, R.layout.item_message_gift_prompt_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching the row.
   */
  @NonNull
  public static ItemMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageGiftPromptLayoutBinding>inflateInternal(inflater, R.layout.item_message_gift_prompt_layout, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads.
   */
  public static ItemMessageGiftPromptLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageGiftPromptLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from item_message_gift_prompt_layout; the base call's result is cast to
    // this type.
    return (ItemMessageGiftPromptLayoutBinding)bind(component, view, R.layout.item_message_gift_prompt_layout);
  }
}
