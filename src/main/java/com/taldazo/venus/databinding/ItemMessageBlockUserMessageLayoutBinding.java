/*
 * Declares the binding for item_message_block_user_message_layout, whose only view is a text view
 * for hidden messages and whose only input is a message entity with its user. Callers create it
 * through inflate or bind, then call setMessageEntity; the implementation stores the entity and
 * refreshes the text. getMessageEntity returns whatever was last set, or null before any call.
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

public abstract class ItemMessageBlockUserMessageLayoutBinding extends ViewDataBinding {
  /**
   * The single view of the layout; the implementation maps it from index 0, so it is also the
   * root.
   */
  @NonNull
  public final TextView dmHiddenMessageView;

  @Bindable
  protected MessageEntityWithUser mMessageEntity;

  protected ItemMessageBlockUserMessageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dmHiddenMessageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dmHiddenMessageView = dmHiddenMessageView;
  }

  /**
   * Accepts null; the implementation then passes a count of zero.
   */
  public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

  @Nullable
  public MessageEntityWithUser getMessageEntity() {
    return mMessageEntity;
  }

  @NonNull
  public static ItemMessageBlockUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageBlockUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; a null root leaves it detached.
    return ViewDataBinding.<ItemMessageBlockUserMessageLayoutBinding>inflateInternal(inflater, R.layout.item_message_block_user_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageBlockUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageBlockUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent.
    return ViewDataBinding.<ItemMessageBlockUserMessageLayoutBinding>inflateInternal(inflater, R.layout.item_message_block_user_message_layout, null, false, component);
  }

  public static ItemMessageBlockUserMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageBlockUserMessageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_message_block_user_message_layout.
    return (ItemMessageBlockUserMessageLayoutBinding)bind(component, view, R.layout.item_message_block_user_message_layout);
  }
}
