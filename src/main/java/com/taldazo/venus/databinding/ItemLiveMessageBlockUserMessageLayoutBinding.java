/*
 * Declares the binding for a chat row made of one TextView and one bindable MessageEntityWithUser.
 * Every static inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with the
 * item_live_message_block_user_message_layout resource, so the data-binding runtime supplies the
 * concrete subclass. Callers get an instance, then call setMessageEntity, whose implementation
 * schedules the view update; getMessageEntity only reads back the stored field.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessageBlockUserMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView liveHiddenMessageView;

  /**
   * Written by the subclass's setMessageEntity before it requests a rebind, so the getter and the
   * binding pass see the same entity.
   */
  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  protected ItemLiveMessageBlockUserMessageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView liveHiddenMessageView) {
    // _localFieldCount sizes the runtime's slots for observable fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.liveHiddenMessageView = liveHiddenMessageView;
  }

  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  @NonNull
  public static ItemLiveMessageBlockUserMessageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so any component registered through DataBindingUtil
    // sets binding adapters for this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageBlockUserMessageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root supplies layout params for the inflated row even when attachToRoot is false, in line
    // with LayoutInflater.
    return ViewDataBinding.<ItemLiveMessageBlockUserMessageLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_block_user_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMessageBlockUserMessageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMessageBlockUserMessageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row's layout params from XML are not resolved against any
    // container.
    return ViewDataBinding.<ItemLiveMessageBlockUserMessageLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_block_user_message_layout, null, false, component);
  }

  public static ItemLiveMessageBlockUserMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveMessageBlockUserMessageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view was inflated from this row's layout, because bind looks the
    // binding up by that layout id.
    return (ItemLiveMessageBlockUserMessageLayoutBinding)bind(component, view, R.layout.item_live_message_block_user_message_layout);
  }
}
