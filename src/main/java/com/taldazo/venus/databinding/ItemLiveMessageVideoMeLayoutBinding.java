/*
 * Binds a video message row that shows sending progress and a send-error icon: it holds the row's
 * views and seven bindable inputs, and it inflates or binds that layout. Each inflate and bind
 * factory passes R.layout.item_live_message_video_me_layout to ViewDataBinding, using
 * DataBindingUtil's default component when the caller gives none. The setters are abstract, so a
 * concrete subclass decides how each input reaches the views. The getters only read back the
 * protected fields those setters write.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessageVideoMeLayoutBinding extends ViewDataBinding {
  /**
   * Avatar image. The implementation sets its size from clear-screen mode and loads the portrait
   * into it with rounded corners.
   */
  @NonNull
  public final TryCacheImageView avatar;

  @NonNull
  public final ImageView icSentError;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  /**
   * This container has no binding expression. The implementation finds it by view id rather than
   * by binding tag, and does the same for nicknameLL.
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
  public final RoundImageView videoCover;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * Read back only by getIsGroupChat. No view in this layout depends on it.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  /**
   * Nullable. The implementation unboxes null to 0, so both null and any value above -1 count as
   * having a level.
   */
  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Boolean mIsClearScreen;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * Receives the views, already resolved from the layout, in a fixed order and keeps them in final
   * fields. _localFieldCount is the number of observable slots the base class tracks.
   */
  protected ItemLiveMessageVideoMeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TryCacheImageView avatar, ImageView icSentError,
      ConstraintLayout levelIconContainer, ImageView levelIconView, TextView levelTextView,
      FrameLayout messageContainer, TextView nickname, LinearLayout nicknameLL, ImageView roleIcon,
      ProgressBar sendingProgress, RoundImageView videoCover, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.icSentError = icSentError;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.nickname = nickname;
    this.nicknameLL = nicknameLL;
    this.roleIcon = roleIcon;
    this.sendingProgress = sendingProgress;
    this.videoCover = videoCover;
    this.vipIcon = vipIcon;
  }

  public abstract void setIsGroupChat(@Nullable Boolean isGroupChat);

  @Nullable
  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  /**
   * Left to the concrete binding, which records that the entity changed and schedules a rebind.
   */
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

  /**
   * Supplies DataBindingUtil's default component. With attachToRoot true the row is added to root;
   * with false, root only supplies layout params.
   */
  @NonNull
  public static ItemLiveMessageVideoMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageVideoMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to the new root view.
    return ViewDataBinding.<ItemLiveMessageVideoMeLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_video_me_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row comes back detached and its root has no container to
   * resolve layout attributes against.
   */
  @NonNull
  public static ItemLiveMessageVideoMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageVideoMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveMessageVideoMeLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_video_me_layout, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static ItemLiveMessageVideoMeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveMessageVideoMeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects this binding type, which is what makes the cast hold.
    return (ItemLiveMessageVideoMeLayoutBinding)bind(component, view, R.layout.item_live_message_video_me_layout);
  }
}
