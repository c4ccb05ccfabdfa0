/*
 * Gives typed access to the item_chat_member layout, exposing an avatar view, two TextViews and an
 * ImageView named roleIcon, and declares a bindable Recipient variable. The variable is written
 * only through the abstract setRecipient; the subclass implements it to store the value and
 * schedule a rebind. getRecipient reads the stored field back. Inflation and binding go through
 * ViewDataBinding with this layout id, so callers receive the registered subclass.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldazo.venus.R;
import com.taldazo.venus.model.Recipient;

public abstract class ItemChatMemberBinding extends ViewDataBinding {
  /**
   * Holds the last recipient passed to setRecipient. It is null until then, because nothing in
   * this class writes it.
   */
  @Bindable
  protected Recipient mRecipient;

  @NonNull
  public final SimpleDraweeView memberAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final TextView username;

  protected ItemChatMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView memberAvatar, TextView name, ImageView roleIcon, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberAvatar = memberAvatar;
    this.name = name;
    this.roleIcon = roleIcon;
    this.username = username;
  }

  /**
   * The subclass stores the value in mRecipient, which getRecipient returns and the binding pass
   * reads. Null is accepted.
   */
  public abstract void setRecipient(@Nullable Recipient recipient);

  /**
   * Returns null before any recipient has been set, or after null was set.
   */
  @Nullable
  public Recipient getRecipient() {
    return mRecipient;
  }

  @NonNull
  public static ItemChatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the row stays detached.
    return ViewDataBinding.<ItemChatMemberBinding>inflateInternal(inflater, R.layout.item_chat_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatMemberBinding>inflateInternal(inflater, R.layout.item_chat_member, null, false, component);
  }

  public static ItemChatMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated member row. The cast relies on the type registered for
    // item_chat_member.
    return (ItemChatMemberBinding)bind(component, view, R.layout.item_chat_member);
  }
}
