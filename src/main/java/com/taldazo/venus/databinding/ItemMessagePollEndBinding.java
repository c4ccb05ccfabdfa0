/*
 * Declares the two views of the poll-end chat row, a content text and a system icon, plus one
 * bindable text variable and static factories that inflate or attach the item_message_poll_end
 * layout. The factories pass that layout id to ViewDataBinding, which returns a concrete subclass;
 * that subclass implements setContentStr and writes mContentStr.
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

public abstract class ItemMessagePollEndBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatImageView iconSystem;

  /**
   * Holds the last value given to setContentStr and is null until set.
   */
  @Bindable
  protected String mContentStr;

  /**
   * Only stores the two view references, which a subclass maps from the inflated hierarchy.
   */
  protected ItemMessagePollEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, AppCompatImageView iconSystem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.iconSystem = iconSystem;
  }

  public abstract void setContentStr(@Nullable String ContentStr);

  @Nullable
  public String getContentStr() {
    return mContentStr;
  }

  @NonNull
  public static ItemMessagePollEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent. With attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemMessagePollEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the poll-end layout and returns its binding typed as this class.
    return ViewDataBinding.<ItemMessagePollEndBinding>inflateInternal(inflater, R.layout.item_message_poll_end, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessagePollEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemMessagePollEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters and is not
    // attached.
    return ViewDataBinding.<ItemMessagePollEndBinding>inflateInternal(inflater, R.layout.item_message_poll_end, null, false, component);
  }

  public static ItemMessagePollEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMessagePollEndBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of the poll-end layout. The binding built for it is cast to
    // this type.
    return (ItemMessagePollEndBinding)bind(component, view, R.layout.item_message_poll_end);
  }
}
