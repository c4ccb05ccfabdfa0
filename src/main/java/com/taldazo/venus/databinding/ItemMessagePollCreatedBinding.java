/*
 * Declares the views and bindable variables of the poll-created chat row, along with static
 * factories that inflate or attach that layout. inflate and bind pass the layout id to
 * ViewDataBinding, which returns a concrete subclass; ItemMessagePollCreatedBindingImpl is one
 * such subclass. The subclass implements the abstract setters, which fill the protected m fields
 * that the getters here return. Callers set variables through those setters, and the views change
 * on the next binding pass.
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

public abstract class ItemMessagePollCreatedBinding extends ViewDataBinding {
  /**
   * The views found in the inflated layout. Each is final and is handed in once by the subclass
   * constructor.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView content;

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
   * Each bindable variable holds whatever its setter last received and is null until set. They are
   * protected so the subclass can write them and read them in its binding pass.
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
   * Only stores the view references. The subclass maps them from the inflated hierarchy and passes
   * them in this order.
   */
  protected ItemMessagePollCreatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, TextView content, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, ImageView roleIcon, TextView username,
      LinearLayout usernameLL, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.roleIcon = roleIcon;
    this.username = username;
    this.usernameLL = usernameLL;
    this.vipIcon = vipIcon;
  }

  /**
   * Implemented by the subclass, which decides whether storing the value also schedules a rebind.
   */
  public abstract void setIsGroup(@Nullable Boolean IsGroup);

  @Nullable
  public Boolean getIsGroup() {
    return mIsGroup;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity);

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

  public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  public abstract void setLevel(@Nullable Integer Level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setContentStr(@Nullable String ContentStr);

  @Nullable
  public String getContentStr() {
    return mContentStr;
  }

  public abstract void setHighlight(@Nullable Integer Highlight);

  @Nullable
  public Integer getHighlight() {
    return mHighlight;
  }

  @NonNull
  public static ItemMessagePollCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent. With attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemMessagePollCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the poll-created layout and returns its binding typed as this
    // class.
    return ViewDataBinding.<ItemMessagePollCreatedBinding>inflateInternal(inflater, R.layout.item_message_poll_created, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessagePollCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the new root view gets no container layout parameters and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemMessagePollCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, which is the same path as the parent-less overload but with an
    // explicit component.
    return ViewDataBinding.<ItemMessagePollCreatedBinding>inflateInternal(inflater, R.layout.item_message_poll_created, null, false, component);
  }

  public static ItemMessagePollCreatedBinding bind(@NonNull View view) {
    // Attaches a binding to a view that was inflated without data binding, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMessagePollCreatedBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of the poll-created layout. The binding that ViewDataBinding
    // builds for it is cast to this type.
    return (ItemMessagePollCreatedBinding)bind(component, view, R.layout.item_message_poll_created);
  }
}
