/*
 * Declares the view references and bindable state for a chat message item sent by another user: an
 * avatar, a username, level and role icons, the message text and a reply area. It also holds six
 * bindable values: group chat, owner, performer, new-gifter flags, a level and the message entity.
 * The getters here only return the last stored value, and each setter is abstract, so a concrete
 * subclass decides how a change marks views for rebinding. The static inflate and bind methods
 * create an instance from the item_live_message_recipient_layout resource, either by inflating it
 * or by attaching to a view that has already been inflated.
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

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessageRecipientLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView messageContent;

  /**
   * Despite its name this is a LinearLayout container; the user's display name is written into
   * username.
   */
  @NonNull
  public final LinearLayout name;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  /**
   * The bindable fields are protected so the concrete subclass can write them in its setters;
   * reading them through a getter never triggers a rebind.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected Boolean mIsOnwer;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * The count tells the base class how many observable fields to track; this constructor only
   * stores the view references it is given.
   */
  protected ItemLiveMessageRecipientLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, ConstraintLayout messageContainer,
      TextView messageContent, LinearLayout name, TextView replyContent, ImageView roleIcon,
      TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.messageContent = messageContent;
    this.name = name;
    this.replyContent = replyContent;
    this.roleIcon = roleIcon;
    this.username = username;
  }

  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  /**
   * The concrete subclass implements every setter, storing the value and, where it affects the
   * views, marking it dirty.
   */
  public abstract void setIsGroupChat(@Nullable Boolean isGroupChat);

  public Boolean getIsOnwer() {
    return mIsOnwer;
  }

  public abstract void setIsOnwer(@Nullable Boolean isOnwer);

  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setLevel(@Nullable Integer level);

  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsPerformer(@Nullable Boolean isPerformer);

  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

  @NonNull
  public static ItemLiveMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: when true the inflated item is added to root,
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<ItemLiveMessageRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_recipient_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent means the layout root's own layout parameters are not resolved
    // against any container.
    return ViewDataBinding.<ItemLiveMessageRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_recipient_layout, null, false, component);
  }

  public static ItemLiveMessageRecipientLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveMessageRecipientLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout for the cast to this binding type to hold.
    return (ItemLiveMessageRecipientLayoutBinding)bind(component, view, R.layout.item_live_message_recipient_layout);
  }
}
