/*
 * Declares the views and bindable values of a live-prompt message row, and provides static entry
 * points that inflate that layout or bind a view already inflated from it. Each bindable value
 * sits in a protected field read by a plain getter. Storing a value and refreshing the views are
 * left to a subclass through the abstract setters. The constructor fills the view fields once, and
 * they are never reassigned.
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

public abstract class ItemMessageLivePromptLayoutBinding extends ViewDataBinding {
  /**
   * View references passed in by the constructor; all are marked non-null, so each is expected to
   * exist in the layout.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout giftMessageContainer;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout usernameLL;

  @NonNull
  public final AppCompatImageView vipIcon;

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
   * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks; the
   * views are stored exactly as the subclass passes them.
   */
  protected ItemMessageLivePromptLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, TextView content,
      LinearLayout giftMessageContainer, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, ImageView messageIcon, ImageView roleIcon,
      TextView username, LinearLayout usernameLL, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
    this.giftMessageContainer = giftMessageContainer;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageIcon = messageIcon;
    this.roleIcon = roleIcon;
    this.username = username;
    this.usernameLL = usernameLL;
    this.vipIcon = vipIcon;
  }

  /**
   * The setters are abstract so that the subclass can set its dirty bits and request a rebind;
   * each getter returns the stored field, which stays null until it is set.
   */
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

  @NonNull
  public static ItemMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Inflates item_message_live_prompt_layout with root as the parent, attaching it only when
    // attachToRoot is true, and casts the resulting binding to this type.
    return (ItemMessageLivePromptLayoutBinding)inflateInternal(inflater, R.layout.item_message_live_prompt_layout, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ItemMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // No parent is given, so parent layout params are not applied and the view is returned
    // unattached.
    return (ItemMessageLivePromptLayoutBinding)inflateInternal(inflater, R.layout.item_message_live_prompt_layout, null, false, _bindingComponent);
  }

  public static ItemMessageLivePromptLayoutBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout, such as a recycled row.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageLivePromptLayoutBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Passing the layout id lets the data-binding library confirm that the view came from this
    // layout before it binds it.
    return (ItemMessageLivePromptLayoutBinding)bind(_bindingComponent, view, R.layout.item_message_live_prompt_layout);
  }
}
