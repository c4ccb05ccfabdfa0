/*
 * Binds the recipient-side video message row: it holds that row's views and five bindable inputs,
 * and it inflates or binds R.layout.item_live_message_video_recipient_layout. Compared with the
 * sent-row binding, it has no sending-progress, send-error, VIP or clear-screen members, and its
 * video cover is a Fresco SimpleDraweeView. The setters are abstract and left to a concrete
 * subclass, and the getters return the protected fields those setters fill. Factories without a
 * component argument pass DataBindingUtil's default component.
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

public abstract class ItemLiveMessageVideoRecipientLayoutBinding extends ViewDataBinding {
  /**
   * Here the avatar is a RoundImageView, whereas the sent row uses a TryCacheImageView.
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

  /**
   * Fresco's drawee view, which loads its image through Fresco's pipeline rather than through a
   * plain ImageView source.
   */
  @NonNull
  public final SimpleDraweeView videoCover;

  /**
   * Stored for a subclass to bind. This class itself only returns it.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  /**
   * Nullable, so any code that unboxes it has to choose what null means as a level.
   */
  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * Views arrive in a fixed order from the subclass's mapped bindings. They are stored once in
   * final fields and cannot be swapped afterwards.
   */
  protected ItemLiveMessageVideoRecipientLayoutBinding(Object _bindingComponent, View _root,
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

  /**
   * Each setter is abstract so the concrete binding decides which views that input refreshes.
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
   * With attachToRoot true the inflated row is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static ItemLiveMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveMessageVideoRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_video_recipient_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageVideoRecipientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the row is returned detached.
    return ViewDataBinding.<ItemLiveMessageVideoRecipientLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_video_recipient_layout, null, false, component);
  }

  /**
   * Binds a view of this layout that already exists, instead of inflating a new one.
   */
  public static ItemLiveMessageVideoRecipientLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveMessageVideoRecipientLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id determines which binding type is created, so the cast matches.
    return (ItemLiveMessageVideoRecipientLayoutBinding)bind(component, view, R.layout.item_live_message_video_recipient_layout);
  }
}
