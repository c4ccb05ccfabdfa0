/*
 * Declares the abstract binding for the item_live_message_not_support_layout layout. Public final
 * fields hold its views, @Bindable protected fields hold seven variables, and static inflate and
 * bind factories create instances. The setters are abstract, so a concrete subclass stores each
 * variable and updates the views, while the getters here only return the last stored value. Each
 * overload without a component passes DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart, which calls the ViewDataBinding helper with this layout's id.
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
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessageNotSupportLayoutBinding extends ViewDataBinding {
  /**
   * View fields are assigned once in the constructor and marked non-null.
   */
  @NonNull
  public final TryCacheImageView avatar;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout usernameLL;

  @NonNull
  public final AppCompatImageView vipIcon;

  @Bindable
  protected Boolean mIsClearScreen;

  @Bindable
  protected Boolean mIsGroup;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * Receives views that the subclass has already located and passes _localFieldCount on to
   * ViewDataBinding.
   */
  protected ItemLiveMessageNotSupportLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TryCacheImageView avatar, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, TextView messageContent, ImageView roleIcon,
      TextView username, LinearLayout usernameLL, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContent = messageContent;
    this.roleIcon = roleIcon;
    this.username = username;
    this.usernameLL = usernameLL;
    this.vipIcon = vipIcon;
  }

  /**
   * Only declared here; storing the value and scheduling view updates is left to the concrete
   * subclass.
   */
  public abstract void setIsClearScreen(@Nullable Boolean IsClearScreen);

  public abstract void setIsGroup(@Nullable Boolean IsGroup);

  public abstract void setIsNewGifter(@Nullable Boolean IsNewGifter);

  public abstract void setIsPerformer(@Nullable Boolean IsPerformer);

  public abstract void setLevel(@Nullable Integer Level);

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity);

  public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);

  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  @Nullable
  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  @Nullable
  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  @Nullable
  public Boolean getIsGroup() {
    return mIsGroup;
  }

  @Nullable
  public Boolean getIsClearScreen() {
    return mIsClearScreen;
  }

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  @NonNull
  public static ItemLiveMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveMessageNotSupportLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_not_support_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveMessageNotSupportLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_not_support_layout, null, false, component);
  }

  @NonNull
  public static ItemLiveMessageNotSupportLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageNotSupportLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the ViewDataBinding bind helper is cast to this type.
    return (ItemLiveMessageNotSupportLayoutBinding)bind(component, view, R.layout.item_live_message_not_support_layout);
  }
}
