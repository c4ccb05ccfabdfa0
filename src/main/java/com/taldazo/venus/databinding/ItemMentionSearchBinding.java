/*
 * Declares the binding for the item_mention_search layout: eight typed view fields, three bindable
 * inputs (a group member, a level and a new-gifter flag) and the usual inflate and bind factories.
 * A caller gets an instance through inflate or bind, then pushes data in through the three
 * abstract setters. The generated implementation uses those setters to mark what changed and
 * refresh the views. The getters only return the last stored value, so they reflect what was set,
 * not what is on screen yet.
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

public abstract class ItemMentionSearchBinding extends ViewDataBinding {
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
  public final AppCompatImageView onlineIcon;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  /**
   * Stored by the implementation's setter. Null is allowed, and each bindable field stays null
   * until it is set.
   */
  @Bindable
  protected Boolean mIsNewGifter;

  @Bindable
  protected GroupMember mGroupMember;

  @Bindable
  protected Integer mLevel;

  protected ItemMentionSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout levelIconContainer, ImageView levelIconView, TextView levelTextView,
      RoundImageView memberAvatar, TextView name, AppCompatImageView onlineIcon,
      ImageView roleIcon, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelIconContainer = levelIconContainer;
    this.levelIconView = levelIconView;
    this.levelTextView = levelTextView;
    this.memberAvatar = memberAvatar;
    this.name = name;
    this.onlineIcon = onlineIcon;
    this.roleIcon = roleIcon;
    this.username = username;
  }

  /**
   * Implementations must store the value in mIsNewGifter so getIsNewGifter sees it, then schedule
   * a rebind.
   */
  public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

  @Nullable
  public Boolean getIsNewGifter() {
    return mIsNewGifter;
  }

  public abstract void setGroupMember(@Nullable GroupMember groupMember);

  @Nullable
  public GroupMember getGroupMember() {
    return mGroupMember;
  }

  /**
   * A null level is accepted; how it is shown is up to the implementation.
   */
  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  @NonNull
  public static ItemMentionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMentionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_mention_search. With attachToRoot true the new view is added to root, and root
    // may be null.
    return ViewDataBinding.<ItemMentionSearchBinding>inflateInternal(inflater, R.layout.item_mention_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMentionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMentionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is never attached to a view group.
    return ViewDataBinding.<ItemMentionSearchBinding>inflateInternal(inflater, R.layout.item_mention_search, null, false, component);
  }

  public static ItemMentionSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMentionSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_mention_search.
    return (ItemMentionSearchBinding)bind(component, view, R.layout.item_mention_search);
  }
}
