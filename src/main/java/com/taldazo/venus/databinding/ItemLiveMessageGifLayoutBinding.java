/*
 * Declares the binding for a live-chat row showing a GIF message with the sender's avatar,
 * nickname, level badge, role icon, VIP icon, sending spinner and send-error icon. Twelve public
 * final view fields are handed in once by the concrete subclass's constructor, while seven
 * protected bindable fields hold the inputs that drive them. Each input has an abstract setter
 * that the subclass implements to store the value and, for most inputs, schedule a rebind, plus a
 * getter that returns the stored field. Static inflate and bind factories resolve the row through
 * item_live_message_gif_layout and the data-binding runtime.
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
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessageGifLayoutBinding extends ViewDataBinding {
  /**
   * Non-null because the subclass casts each view out of the mapped layout array before calling
   * this constructor.
   */
  @NonNull
  public final TryCacheImageView avatar;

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

  /**
   * messageContainer and nicknameLL are exposed for callers; the subclass's binding pass never
   * writes to either.
   */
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
  public final AppCompatImageView vipIcon;

  @Bindable
  protected Boolean mIsGroupChat;

  /**
   * The single source for portrait, name, send status, repeat-sender flag, user role and the GIF
   * itself.
   */
  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  /**
   * A null level unboxes to 0 in the subclass, which still passes its level > -1 test, so only a
   * negative value hides the level badge.
   */
  @Bindable
  protected Integer mLevel;

  /**
   * Boxed like the other flags; where the subclass unboxes it, null counts as false.
   */
  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * Selects between two sets of sizes and colours in the subclass: avatar size and corner,
   * nickname colour and size, and role icon size and margins.
   */
  @Bindable
  protected Boolean mIsClearScreen;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * The subclass supplies these views in this fixed order from its mapped bindings array;
   * _localFieldCount is 0 for this row.
   */
  protected ItemLiveMessageGifLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TryCacheImageView avatar, RoundImageView gifImageView,
      ImageView icSentError, ConstraintLayout levelIconContainer, ImageView levelIconView,
      TextView levelTextView, RelativeLayout messageContainer, TextView nickname,
      LinearLayout nicknameLL, ImageView roleIcon, ProgressBar sendingProgress,
      AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.gifImageView = gifImageView;
    this.icSentError = icSentError;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.nickname = nickname;
    this.nicknameLL = nicknameLL;
    this.roleIcon = roleIcon;
    this.sendingProgress = sendingProgress;
    this.vipIcon = vipIcon;
  }

  public abstract void setIsGroupChat(@Nullable Boolean isGroupChat);

  @Nullable
  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  /**
   * Implementations store the entity in mMessageEntity before rebinding, so getMessageEntity
   * returns what the views show.
   */
  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  /**
   * Implementations accept null; the subclass then shows the level icon for 0 and clears the level
   * text.
   */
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

  public abstract void setIsClearScreen(@Nullable Boolean isClearScreen);

  @Nullable
  public Boolean getIsClearScreen() {
    return mIsClearScreen;
  }

  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  @NonNull
  public static ItemLiveMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so adapters registered through DataBindingUtil
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params even when attachToRoot is false, in line with LayoutInflater.
    return ViewDataBinding.<ItemLiveMessageGifLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_gif_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageGifLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's XML layout params are not resolved against any container.
    return ViewDataBinding.<ItemLiveMessageGifLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_gif_layout, null, false, component);
  }

  public static ItemLiveMessageGifLayoutBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveMessageGifLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view was inflated from item_live_message_gif_layout, because
    // bind looks the binding up by that layout id.
    return (ItemLiveMessageGifLayoutBinding)bind(component, view, R.layout.item_live_message_gif_layout);
  }
}
