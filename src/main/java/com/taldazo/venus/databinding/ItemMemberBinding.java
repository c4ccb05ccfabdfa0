/*
 * Declares the binding for the item_member layout. It exposes public final references to nine of
 * its views. Protected @Bindable fields hold a GroupMember, a level, a VIP-badge flag, an online
 * flag and an online-visibility flag, each with a getter and an abstract setter that a subclass
 * implements. Static inflate and bind methods create or attach an instance for that layout, and
 * the shorter overloads fill in DataBindingUtil's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.taldazo.venus.model.GroupMember;

public abstract class ItemMemberBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final View line;

  @NonNull
  public final RoundImageView memberAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * Each bindable field may be null; the getters below read it and the subclass setters write it.
   */
  @Bindable
  protected GroupMember mGroupMember;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mShowVipBadge;

  @Bindable
  protected Boolean mOnline;

  @Bindable
  protected Boolean mIsShowOnline;

  /**
   * The subclass calls this with views it has already located; _localFieldCount goes to
   * ViewDataBinding unchanged, and the view references stay fixed for the binding's lifetime.
   */
  protected ItemMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout levelIconContainer, ImageView levelIconView, TextView levelTextView,
      View line, RoundImageView memberAvatar, TextView name, ImageView roleIcon, TextView username,
      AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.line = line;
    this.memberAvatar = memberAvatar;
    this.name = name;
    this.roleIcon = roleIcon;
    this.username = username;
    this.vipIcon = vipIcon;
  }

  public abstract void setGroupMember(@Nullable GroupMember groupMember);

  @Nullable
  public GroupMember getGroupMember() {
    return mGroupMember;
  }

  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

  @Nullable
  public Boolean getShowVipBadge() {
    return mShowVipBadge;
  }

  public abstract void setOnline(@Nullable Boolean online);

  @Nullable
  public Boolean getOnline() {
    return mOnline;
  }

  public abstract void setIsShowOnline(@Nullable Boolean isShowOnline);

  @Nullable
  public Boolean getIsShowOnline() {
    return mIsShowOnline;
  }

  /**
   * Inflates item_member under root and attaches it only when attachToRoot is true, delegating
   * with the default component.
   */
  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit binding component; the attaching inflate overloads all end
   * here.
   */
  @NonNull
  @Deprecated
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMemberBinding>inflateInternal(inflater, R.layout.item_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ItemMemberBinding>inflateInternal(inflater, R.layout.item_member, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from item_member, using the default component.
   */
  @NonNull
  public static ItemMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ItemMemberBinding, so view is expected to be the root of an
    // item_member layout.
    return (ItemMemberBinding)bind(component, view, R.layout.item_member);
  }
}
