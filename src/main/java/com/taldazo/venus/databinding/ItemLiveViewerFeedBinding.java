/*
 * Gives typed access to the twelve views of the item_live_viewer_feed layout and to the eight
 * values bound into it. The static inflate and bind methods create or attach an instance through
 * ViewDataBinding using this layout id. The constructor then keeps one final reference per view.
 * Each bound value lives in a protected field that a subclass setter writes and the matching
 * getter here returns, so a getter gives the last value set, or null before any set.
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
import com.taldazo.venus.model.LiveViewerData;

/**
 * Abstract because every setter is left to a subclass, which must store the value in the matching
 * m-field for the getter to return it.
 */
public abstract class ItemLiveViewerFeedBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final LinearLayout iconLL;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView rankingTxt;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView txtDiamonds;

  @NonNull
  public final ImageView unlockedIcon;

  @NonNull
  public final TextView username;

  @NonNull
  public final AppCompatImageView vipIcon;

  @Bindable
  protected Integer mRanking;

  @Bindable
  protected Boolean mShowVipBadge;

  @Bindable
  protected Boolean mIsPerformer;

  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected LiveViewerData mUserData;

  @Bindable
  protected Boolean mHasTipped;

  /**
   * An Integer rather than a Boolean: ItemLiveViewerFeedBindingImpl shows the diamonds text only
   * when it equals 1, so null or any other number hides it.
   */
  @Bindable
  protected Integer mIsShowDiamonds;

  @Bindable
  protected Integer mLevel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive already located in the
   * inflated hierarchy and are stored unchanged, never reassigned later.
   */
  protected ItemLiveViewerFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, LinearLayout iconLL, ConstraintLayout levelIconContainer,
      ImageView levelIconView, TextView levelTextView, TextView nickname, TextView rankingTxt,
      ImageView roleIcon, TextView txtDiamonds, ImageView unlockedIcon, TextView username,
      AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.iconLL = iconLL;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.nickname = nickname;
    this.rankingTxt = rankingTxt;
    this.roleIcon = roleIcon;
    this.txtDiamonds = txtDiamonds;
    this.unlockedIcon = unlockedIcon;
    this.username = username;
    this.vipIcon = vipIcon;
  }

  /**
   * Each abstract setter pairs with the getter below it. The getter only reads the field, so it
   * reflects a value only after the subclass setter has stored it.
   */
  public abstract void setRanking(@Nullable Integer Ranking);

  @Nullable
  public Integer getRanking() {
    return mRanking;
  }

  public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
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

  public abstract void setUserData(@Nullable LiveViewerData UserData);

  @Nullable
  public LiveViewerData getUserData() {
    return mUserData;
  }

  public abstract void setHasTipped(@Nullable Boolean HasTipped);

  @Nullable
  public Boolean getHasTipped() {
    return mHasTipped;
  }

  public abstract void setIsShowDiamonds(@Nullable Integer IsShowDiamonds);

  @Nullable
  public Integer getIsShowDiamonds() {
    return mIsShowDiamonds;
  }

  public abstract void setLevel(@Nullable Integer Level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. root supplies layout params, and
   * with attachToRoot true the inflated item is also added to it.
   */
  @NonNull
  public static ItemLiveViewerFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component lets a caller supply its own DataBindingComponent instead of the
   * default one.
   */
  @NonNull
  @Deprecated
  public static ItemLiveViewerFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_live_viewer_feed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveViewerFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveViewerFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the item is created detached and without parent layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_live_viewer_feed, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemLiveViewerFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveViewerFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind resolves the binding class from the item_live_viewer_feed layout
    // id.
    return (ItemLiveViewerFeedBinding)bind(component, view, R.layout.item_live_viewer_feed);
  }
}
