/*
 * Declares the binding for item_message_call_invite: sixteen typed view fields, among them avatar,
 * level and role views, a VIP icon, a sending progress bar and an error icon, plus six bindable
 * inputs. A caller inflates or binds the layout, then supplies the message entity, the level and
 * the flags for group chat, performer, new gifter and VIP badge through the abstract setters. Each
 * setter is left to an implementation, which decides which views each input drives. The getters
 * here only echo the last stored value.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemMessageCallInviteBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ShapeableImageView avatarBg;

  @NonNull
  public final TextView clickToCall;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView extraInfo;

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
  public final ImageView roleIcon;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout usernameLL;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * All bindable inputs start null; their boxed types let a caller clear a value by passing null.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  /**
   * Same entity type as the block-message layout uses, so one message object can feed either row.
   */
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
   * Arguments arrive in alphabetical order of view name, matching the field order. Swapping two
   * views of the same type would still compile but bind the wrong view.
   */
  protected ItemMessageCallInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, ShapeableImageView avatarBg, TextView clickToCall, TextView desc,
      TextView extraInfo, ImageView icSentError, LinearLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, RelativeLayout messageContainer,
      ImageView roleIcon, ProgressBar sendingProgress, TextView title, TextView username,
      LinearLayout usernameLL, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.clickToCall = clickToCall;
    this.desc = desc;
    this.extraInfo = extraInfo;
    this.icSentError = icSentError;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.roleIcon = roleIcon;
    this.sendingProgress = sendingProgress;
    this.title = title;
    this.username = username;
    this.usernameLL = usernameLL;
    this.vipIcon = vipIcon;
  }

  /**
   * Each abstract setter must store its value in the matching protected field so the getter below
   * sees it.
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
   * A null value is accepted here; how it is treated is up to the implementation.
   */
  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  @NonNull
  public static ItemMessageCallInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageCallInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; a null root leaves it detached.
    return ViewDataBinding.<ItemMessageCallInviteBinding>inflateInternal(inflater, R.layout.item_message_call_invite, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageCallInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageCallInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is always detached.
    return ViewDataBinding.<ItemMessageCallInviteBinding>inflateInternal(inflater, R.layout.item_message_call_invite, null, false, component);
  }

  public static ItemMessageCallInviteBinding bind(@NonNull View view) {
    // Uses the default component; the view must already be inflated from item_message_call_invite.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageCallInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is item_message_call_invite.
    return (ItemMessageCallInviteBinding)bind(component, view, R.layout.item_message_call_invite);
  }
}
