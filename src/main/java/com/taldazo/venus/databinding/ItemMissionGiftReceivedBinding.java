/*
 * Declares the view holder for the item_mission_gift_received layout: nine view references fixed
 * at construction, plus two bindable variables, a MissionGiftReceivedData and an Integer level,
 * whose setters a subclass supplies. The inflate overloads build a new view tree from the layout,
 * and bind wraps a tree that already exists. Each returns the concrete binding that
 * ViewDataBinding picks for the layout id, so callers set the variables afterwards and the
 * subclass pushes them into the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.model.MissionGiftReceivedData;

public abstract class ItemMissionGiftReceivedBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final LinearLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameLL;

  @NonNull
  public final TextView priceTV;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Holds the last value passed to setMissionGiftRData and is null until then; the getter returns
   * this stored value, not anything read back from the views.
   */
  @Bindable
  protected MissionGiftReceivedData mMissionGiftRData;

  /**
   * Boxed so that null is distinct from 0; the subclass hides the level icon only for negative
   * values, while null is treated as level 0.
   */
  @Bindable
  protected Integer mLevel;

  protected ItemMissionGiftReceivedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, TextView giftText,
      LinearLayout levelIconContainer, ImageView levelIconView, TextView levelTextView,
      TextView nickname, LinearLayout nicknameLL, TextView priceTV, ImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.giftText = giftText;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.nickname = nickname;
    this.nicknameLL = nicknameLL;
    this.priceTV = priceTV;
    this.vipIcon = vipIcon;
  }

  public abstract void setMissionGiftRData(@Nullable MissionGiftReceivedData missionGiftRData);

  @Nullable
  public MissionGiftReceivedData getMissionGiftRData() {
    return mMissionGiftRData;
  }

  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  @NonNull
  public static ItemMissionGiftReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default DataBindingComponent, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMissionGiftReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it; the binding is returned either way.
    return ViewDataBinding.<ItemMissionGiftReceivedBinding>inflateInternal(inflater, R.layout.item_mission_gift_received, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMissionGiftReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMissionGiftReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params from the XML take effect only once the
    // caller adds the view to a parent.
    return ViewDataBinding.<ItemMissionGiftReceivedBinding>inflateInternal(inflater, R.layout.item_mission_gift_received, null, false, component);
  }

  public static ItemMissionGiftReceivedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMissionGiftReceivedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a view already inflated from this layout instead of inflating a new one.
    return (ItemMissionGiftReceivedBinding)bind(component, view, R.layout.item_mission_gift_received);
  }
}
