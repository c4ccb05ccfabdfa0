/*
 * Declares the binding for the important prompt row: two public views, a text view and a system
 * icon, two bindable values, a message and a clear-screen flag, and static factories that inflate
 * or bind the layout. The setters are abstract, so storing a value and updating the views is up to
 * the concrete binding, and the getters only return what was stored.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessageImportantPromptLayoutBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the views the layout provides, and the same for the life of
   * the binding.
   */
  @NonNull
  public final TextView contentView;

  @NonNull
  public final AppCompatImageView iconSystem;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  @Bindable
  protected Boolean mIsClearScreen;

  /**
   * The local field count is the number of observable values watched; the concrete binding passes
   * the two views in this order.
   */
  protected ItemLiveMessageImportantPromptLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentView, AppCompatImageView iconSystem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.iconSystem = iconSystem;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  public abstract void setIsClearScreen(@Nullable Boolean isClearScreen);

  @Nullable
  public Boolean getIsClearScreen() {
    return mIsClearScreen;
  }

  @NonNull
  public static ItemLiveMessageImportantPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveMessageImportantPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout by resource id; with attachToRoot false the root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemLiveMessageImportantPromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_important_prompt_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageImportantPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveMessageImportantPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attaching give a detached row.
    return ViewDataBinding.<ItemLiveMessageImportantPromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_important_prompt_layout, null, false, component);
  }

  @NonNull
  public static ItemLiveMessageImportantPromptLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveMessageImportantPromptLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemLiveMessageImportantPromptLayoutBinding)bind(component, view, R.layout.item_live_message_important_prompt_layout);
  }
}
