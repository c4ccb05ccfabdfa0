/*
 * Declares the views and bindable values of a chat row for a message that cannot be displayed:
 * avatar, nickname, role, level and VIP views plus a content text. Six values are stored in
 * protected @Bindable fields: message entity, performer and new-gifter flags, level, group flag
 * and VIP badge flag. Each has a public getter here, while its setter is abstract, so a concrete
 * subclass decides how a new value reaches the views. Every inflate and bind overload resolves to
 * the item_message_not_support_layout resource, and the ones without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemMessageNotSupportLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final LinearLayout usernameLL;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * Written only through the abstract setter in a subclass; null until set, and the getter returns
   * it as it stands.
   */
  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  /**
   * Boxed Boolean, so it can hold null as well as true or false until a setter assigns it.
   */
  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * Boxed Integer; null means no level has been set yet.
   */
  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsGroup;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * The nine views are stored in final fields in the order given, so the views of one binding
   * never change.
   */
  protected ItemMessageNotSupportLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, TextView messageContent, TextView nickname,
      ImageView roleIcon, LinearLayout usernameLL, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContent = messageContent;
    this.nickname = nickname;
    this.roleIcon = roleIcon;
    this.usernameLL = usernameLL;
    this.vipIcon = vipIcon;
  }

  /**
   * Subclasses implement this and decide which views are refreshed when the entity changes.
   */
  public abstract void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity);

  /**
   * Returns the stored entity, or null if no entity has been set.
   */
  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setIsPerformer(@Nullable Boolean IsPerformer);

  @Nullable
  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsNewGifter(@Nullable Boolean IsNewGifter);

  @Nullable
  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  public abstract void setLevel(@Nullable Integer Level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setIsGroup(@Nullable Boolean IsGroup);

  @Nullable
  public Boolean getIsGroup() {
    return mIsGroup;
  }

  public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  @NonNull
  public static ItemMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageNotSupportLayoutBinding>inflateInternal(inflater, R.layout.item_message_not_support_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageNotSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.<ItemMessageNotSupportLayoutBinding>inflateInternal(inflater, R.layout.item_message_not_support_layout, null, false, component);
  }

  public static ItemMessageNotSupportLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageNotSupportLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view already inflated from item_message_not_support_layout and casts the result
    // to this type.
    return (ItemMessageNotSupportLayoutBinding)bind(component, view, R.layout.item_message_not_support_layout);
  }
}
