/*
 * Declares the binding for the live prompt row: twelve public view fields, nine bindable values
 * and static factories that inflate or bind the layout. The constructor only stores the views it
 * is given. The setters are abstract, so the concrete binding decides how each value reaches the
 * views, while each getter returns the last value stored, which is null until set. The factories
 * without a component argument use the default component from DataBindingUtil.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class ItemLiveMessageLivePromptLayoutBinding extends ViewDataBinding {
  /**
   * View fields are final and assigned once in the constructor, so they refer to the same views
   * for the binding's whole life.
   */
  @NonNull
  public final TryCacheImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout giftMessageContainer;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final AppCompatImageView messageIcon;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout usernameLL;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * The values are boxed types, so null stays distinct from false or 0 and is their state before a
   * setter runs.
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
  protected Boolean mIsClearScreen;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected String mContentStr;

  @Bindable
  protected Integer mHighlight;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * The twelve views must be passed in exactly this order; several share a type (three TextView,
   * two ConstraintLayout, two ImageView, two AppCompatImageView), so a swapped argument would
   * still compile and bind the wrong view.
   */
  protected ItemLiveMessageLivePromptLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TryCacheImageView avatar, TextView content,
      ConstraintLayout giftMessageContainer, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, RelativeLayout messageContainer,
      AppCompatImageView messageIcon, ImageView roleIcon, TextView username,
      LinearLayout usernameLL, AppCompatImageView vipIcon) {
    // The local field count tells the base class how many observable values the concrete binding
    // watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
    this.giftMessageContainer = giftMessageContainer;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.messageIcon = messageIcon;
    this.roleIcon = roleIcon;
    this.username = username;
    this.usernameLL = usernameLL;
    this.vipIcon = vipIcon;
  }

  /**
   * Abstract, like every setter here; storing the value and scheduling the view update is left to
   * the concrete binding.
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

  public abstract void setIsClearScreen(@Nullable Boolean isClearScreen);

  @Nullable
  public Boolean getIsClearScreen() {
    return mIsClearScreen;
  }

  /**
   * Level is an Integer, so null is possible.
   */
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

  /**
   * Highlight is an Integer rather than an int, so it can be null until set.
   */
  public abstract void setHighlight(@Nullable Integer highlight);

  @Nullable
  public Integer getHighlight() {
    return mHighlight;
  }

  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  @NonNull
  public static ItemLiveMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout resource id; with attachToRoot false the root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemLiveMessageLivePromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_live_prompt_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveMessageLivePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching give a detached row.
    return ViewDataBinding.<ItemLiveMessageLivePromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_live_prompt_layout, null, false, component);
  }

  @NonNull
  public static ItemLiveMessageLivePromptLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveMessageLivePromptLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (ItemLiveMessageLivePromptLayoutBinding)bind(component, view, R.layout.item_live_message_live_prompt_layout);
  }
}
