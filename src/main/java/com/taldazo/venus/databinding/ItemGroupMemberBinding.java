/*
 * Declares the typed binding for item_group_member: eleven view fields and five bindable
 * variables, callEnable, groupMember, isGroup, level and showVipBadge. Each variable lives in a
 * protected m field that its getter returns, and it stays null until the abstract setter,
 * implemented by a subclass, writes it. The inflate and bind factories supply the default
 * DataBindingUtil component when none is given and resolve through R.layout.item_group_member.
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
import com.taldazo.venus.model.GroupMember;

/**
 * The variables persist on the binding, so reusing it for another member keeps the old values
 * until each setter is called again.
 */
public abstract class ItemGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView call;

  @NonNull
  public final ConstraintLayout levelIconContainer;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final RoundImageView memberAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLL;

  @NonNull
  public final AppCompatImageView onlineIcon;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  @NonNull
  public final AppCompatImageView vipIcon;

  /**
   * The getters return these fields directly; the setters are abstract, so only a subclass decides
   * how a change becomes a redraw.
   */
  @Bindable
  protected Boolean mCallEnable;

  @Bindable
  protected GroupMember mGroupMember;

  @Bindable
  protected Boolean mIsGroup;

  @Bindable
  protected Integer mLevel;

  @Bindable
  protected Boolean mShowVipBadge;

  /**
   * Eleven views in declaration order; several share the ImageView, TextView or AppCompatImageView
   * types, so a swapped argument still compiles but binds the wrong view.
   */
  protected ItemGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView call, ConstraintLayout levelIconContainer, ImageView levelIconView,
      TextView levelTextView, RoundImageView memberAvatar, TextView name, LinearLayout nameLL,
      AppCompatImageView onlineIcon, ImageView roleIcon, TextView username,
      AppCompatImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.call = call;
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.memberAvatar = memberAvatar;
    this.name = name;
    this.nameLL = nameLL;
    this.onlineIcon = onlineIcon;
    this.roleIcon = roleIcon;
    this.username = username;
    this.vipIcon = vipIcon;
  }

  /**
   * Until an implementation stores a value, getCallEnable keeps returning the earlier one, which
   * is null at first.
   */
  public abstract void setCallEnable(@Nullable Boolean callEnable);

  @Nullable
  public Boolean getCallEnable() {
    return mCallEnable;
  }

  /**
   * groupMember may be null; the getter hands back exactly what was last stored.
   */
  public abstract void setGroupMember(@Nullable GroupMember groupMember);

  @Nullable
  public GroupMember getGroupMember() {
    return mGroupMember;
  }

  public abstract void setIsGroup(@Nullable Boolean isGroup);

  @Nullable
  public Boolean getIsGroup() {
    return mIsGroup;
  }

  /**
   * level is an Integer, so for anyone reading getLevel, null is a different state from 0.
   */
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

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the binding; its root view is reached through getRoot().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_group_member, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root at once; false uses root only for layout
    // params.
    return ViewDataBinding.<ItemGroupMemberBinding>inflateInternal(inflater, R.layout.item_group_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_group_member, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach: the view comes back without a parent.
    return ViewDataBinding.<ItemGroupMemberBinding>inflateInternal(inflater, R.layout.item_group_member, null, false, component);
  }

  public static ItemGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for R.layout.item_group_member, so view must be the
    // root of that layout.
    return (ItemGroupMemberBinding)bind(component, view, R.layout.item_group_member);
  }
}
