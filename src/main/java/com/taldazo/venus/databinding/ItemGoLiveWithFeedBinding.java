/*
 * Declares the typed binding for item_go_live_with_feed: eight view fields plus four bindable
 * variables, isNewGifter, isPerformer, level and userData. Getters return the protected m fields,
 * which stay null until a setter runs. The setters are abstract; ItemGoLiveWithFeedBindingImpl
 * implements them to store the value, mark it dirty and schedule a rebind that redraws the avatar,
 * names, level badge and role icon. The static inflate and bind overloads fill in the default
 * DataBindingUtil component and resolve through R.layout.item_go_live_with_feed.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.taldazo.venus.model.LiveViewerData;

public abstract class ItemGoLiveWithFeedBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * No bound expression in ItemGoLiveWithFeedBindingImpl writes to checkbox, so its checked state
   * is left to the caller.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * Visibility follows level: the container is hidden only when the unboxed level is -1 or less.
   */
  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  /**
   * Written only by the subclass setters and read back by the getters; writing these fields
   * directly skips the dirty flags and redraws nothing.
   */
  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected LiveViewerData mUserData;

  protected ItemGoLiveWithFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, CheckBox checkbox, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, TextView nickname, ImageView roleIcon,
      TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.nickname = nickname;
    this.roleIcon = roleIcon;
    this.username = username;
  }

  /**
   * Null is accepted; during binding it unboxes to false for the role icon.
   */
  public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

  @Nullable
  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  public abstract void setIsPerformer(@Nullable Boolean isPerformer);

  @Nullable
  public Boolean getIsPerformer() {
    return mIsPerformer;
  }

  /**
   * Null unboxes to 0 during binding, which still shows the level badge, but with empty text.
   */
  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  /**
   * A new userData refreshes the avatar, nickname, username and role icon; null clears the first
   * three and uses role 0.
   */
  public abstract void setUserData(@Nullable LiveViewerData userData);

  @Nullable
  public LiveViewerData getUserData() {
    return mUserData;
  }

  @NonNull
  public static ItemGoLiveWithFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_go_live_with_feed, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGoLiveWithFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's variables are still null, and its first rebind draws the views from
    // those nulls.
    return ViewDataBinding.<ItemGoLiveWithFeedBinding>inflateInternal(inflater, R.layout.item_go_live_with_feed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGoLiveWithFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_go_live_with_feed, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGoLiveWithFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGoLiveWithFeedBinding>inflateInternal(inflater, R.layout.item_go_live_with_feed, null, false, component);
  }

  public static ItemGoLiveWithFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGoLiveWithFeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGoLiveWithFeedBinding)bind(component, view, R.layout.item_go_live_with_feed);
  }
}
