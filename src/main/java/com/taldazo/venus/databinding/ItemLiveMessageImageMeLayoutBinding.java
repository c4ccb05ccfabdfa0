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

/**
 * Holds the views of item_live_message_image_me_layout and the seven nullable variables that drive
 * them. Setters are abstract so the subclass can record which views need refreshing, and getters
 * return the last value set, which may not be on screen until the next binding pass.
 */
@SuppressWarnings("unused")
public abstract class ItemLiveMessageImageMeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TryCacheImageView avatar;

  @NonNull
  public final ImageView icSentError;

  @NonNull
  public final RoundImageView imageCover;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final LinearLayout nicknameLL;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final TextView username;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * Kept only for getIsGroupChat. The shown subclass stores this field without marking anything
   * dirty or requesting a rebind, so changing it alone never updates a view.
   */
  @Bindable
  protected Boolean mIsGroupChat;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  /**
   * When bound, null is read as 0, so a null level still counts as above -1 and can make the level
   * badge visible.
   */
  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  /**
   * When bound, null is read as false, which selects the smaller avatar, role icon and username
   * sizes.
   */
  @Bindable
  protected Boolean mIsClearScreen;

  /**
   * When bound, null is read as false, which hides vipIcon.
   */
  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * Every view argument becomes a final non-null field, so the subclass must pass them in exactly
   * this order. _localFieldCount is the number of observable fields the binding watches.
   */
  protected ItemLiveMessageImageMeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TryCacheImageView avatar, ImageView icSentError,
      RoundImageView imageCover, ConstraintLayout levelIconContainer, ImageView levelIconView,
      TextView levelTextView, RelativeLayout messageContainer, LinearLayout nicknameLL,
      ImageView roleIcon, ProgressBar sendingProgress, TextView username,
      AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.icSentError = icSentError;
    this.imageCover = imageCover;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.messageContainer = messageContainer;
    this.nicknameLL = nicknameLL;
    this.roleIcon = roleIcon;
    this.sendingProgress = sendingProgress;
    this.username = username;
    this.vipIcon = vipIcon;
  }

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
   * Inflates the view represented by this binding from the given
   * {@link android.view.LayoutInflater LayoutInflater} and optional
   * parent {@link android.view.ViewGroup ViewGroup}.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The ViewGroup into which the new view is added after it is inflated. This value
   *     may be null.
   * @param attachToParent True if the inflated view is to be attached to the parent  ViewGroup
   *     immediately
   * @return The completed binding object associated with the layout file for this UI component
   */
  @NonNull
  public static ItemLiveMessageImageMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component so callers of the common overload never have to choose one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view represented by this binding from the given
   * {@link android.view.LayoutInflater LayoutInflater} and optional
   * parent {@link android.view.ViewGroup ViewGroup}. Set bindingComponent
   * {@link DataBindingComponent} to be null unless needed.
   * <p>
   * For most use cases, {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * should be used unless the component of an overriding binding is needed.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The ViewGroup into which the new view is added after it is inflated. This value
   *     may be null.
   * @param attachToParent True if the inflated view is to be attached to the parent  ViewGroup
   *     immediately
   * @param bindingComponent The bindingComponent to set to inflate this view with, or null if no special binding component is needed.
   * @return The completed binding object associated with the layout file for this UI component
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemLiveMessageImageMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // When a parent is given, it supplies layout params for the root even if attachToParent is
    // false.
    return inflateInternal(inflater, R.layout.item_live_message_image_me_layout, parent, attachToParent, bindingComponent);
  }

  /**
   * Inflates the view represented by this binding from the given
   * {@link android.view.LayoutInflater LayoutInflater}.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The completed binding object associated with the layout file for this UI component
   */
  @NonNull
  public static ItemLiveMessageImageMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view represented by this binding from the given
   * {@link android.view.LayoutInflater LayoutInflater}. Set bindingComponent
   * {@link DataBindingComponent} to be null unless needed.
   * <p>
   * For most use cases, {@link #inflate(LayoutInflater)} should
   * be used unless the component of an overriding binding is needed.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The bindingComponent to set to inflate this view with, or null if no special binding component is needed.
   * @return The completed binding object associated with the layout file for this UI component
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemLiveMessageImageMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the layout params declared on the root element are not applied until the
    // view is added to a parent.
    return inflateInternal(inflater, R.layout.item_live_message_image_me_layout, null, false, bindingComponent);
  }

  /**
   * Binds the given view for LayoutInflater LayoutInflater.
   *
   * @param view The view to bind for the LayoutInflater.
   * @return The completed binding object associated with the layout file for this UI component
   */
  @NonNull
  public static ItemLiveMessageImageMeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given view for LayoutInflater LayoutInflater. Set bindingComponent
   * {@link DataBindingComponent} to be null unless needed.
   * <p>
   * For most use cases, {@link #bind(View)} should
   * be used unless the component of an overriding binding is needed.
   *
   * @param view The view to bind for the LayoutInflater.
   * @param bindingComponent The bindingComponent to set to inflate this view with, or null if no special binding component is needed.
   * @return The completed binding object associated with the layout file for this UI component
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemLiveMessageImageMeLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of item_live_message_image_me_layout, because a binding for any
    // other layout fails this cast.
    return (ItemLiveMessageImageMeLayoutBinding)bind(bindingComponent, view, R.layout.item_live_message_image_me_layout);
  }
}
