/*
 * Declares the typed binding for the reply-message list item. It holds final references to the
 * layout's views and seven nullable bindable inputs. Getters read the backing fields, and the
 * setters are abstract so the generated subclass can implement them. Instances come from the
 * static inflate or bind factories, which resolve R.layout.item_live_message_reply_layout through
 * ViewDataBinding. Once the inputs are set, the subclass pushes their values into the views on its
 * next binding pass.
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
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

/**
 * The view fields are final and set once by the constructor. The protected m-prefixed fields hold
 * the current inputs, and the subclass setters write them before asking for a rebind.
 */
public abstract class ItemLiveMessageReplyLayoutBinding extends ViewDataBinding {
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

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final LinearLayout name;

  @NonNull
  public final ConstraintLayout replyContainer;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final ImageView replyImage;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * Inputs are boxed and may be null. When the subclass binds, safeUnbox turns a null Boolean into
   * false and a null level into 0.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsClearScreen;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Boolean mShowVipBadge;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Integer mLevel;

  /**
   * Receives views that the subclass has already located in the inflated hierarchy. The
   * _localFieldCount is passed to ViewDataBinding, and the subclass passes 0 because it observes
   * no fields.
   */
  protected ItemLiveMessageReplyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TryCacheImageView avatar, ImageView icSentError,
      ConstraintLayout levelIconContainer, ImageView levelIconView, TextView levelTextView,
      RelativeLayout messageContainer, TextView messageContent, LinearLayout name,
      ConstraintLayout replyContainer, TextView replyContent, ImageView replyImage,
      ImageView roleIcon, ProgressBar sendingProgress, AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.icSentError = icSentError;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.messageContent = messageContent;
    this.name = name;
    this.replyContainer = replyContainer;
    this.replyContent = replyContent;
    this.replyImage = replyImage;
    this.roleIcon = roleIcon;
    this.sendingProgress = sendingProgress;
    this.vipIcon = vipIcon;
  }

  /**
   * The subclass implements each setter so that it stores the value, marks its own dirty bit,
   * notifies property listeners and requests a rebind. The getters below only read the stored
   * field and never trigger binding.
   */
  public abstract void setIsGroupChat(@Nullable Boolean IsGroupChat);

  @Nullable
  public Boolean getIsGroupChat() {
    return mIsGroupChat;
  }

  public abstract void setIsPerformer(@Nullable Boolean IsPerformer);

  @Nullable
  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  public abstract void setIsClearScreen(@Nullable Boolean IsClearScreen);

  @Nullable
  public Boolean getIsClearScreen() {
    return mIsClearScreen;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity);

  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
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

  /**
   * Inflates a new item with the default binding component. When attachToRoot is true the view is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemLiveMessageReplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above, but passes an explicit component through to inflateInternal, which inflates the
   * layout and returns the binding created for it.
   */
  @NonNull
  @Deprecated
  public static ItemLiveMessageReplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveMessageReplyLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_reply_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageReplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageReplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ItemLiveMessageReplyLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_reply_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ItemLiveMessageReplyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveMessageReplyLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks the binding up by layout id and returns the general type, hence the
    // cast.
    return (ItemLiveMessageReplyLayoutBinding)bind(component, view, R.layout.item_live_message_reply_layout);
  }
}
