/*
 * Declares the binding for the message-time row: one TextView plus a nullable timestamp that a
 * subclass binds through the abstract setTimestamp. Every static inflate and bind overload ends at
 * the layout item_message_time_layout, so callers get an instance without naming the concrete
 * subclass.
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

public abstract class ItemMessageTimeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView time;

  @Bindable
  protected Long mTimestamp;

  protected ItemMessageTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.time = time;
  }

  /**
   * The subclass stores the value and schedules a rebind; getTimestamp returns whatever was last
   * stored, including null.
   */
  public abstract void setTimestamp(@Nullable Long timestamp);

  @Nullable
  public Long getTimestamp() {
    return mTimestamp;
  }

  @NonNull
  public static ItemMessageTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument pass DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageTimeLayoutBinding>inflateInternal(inflater, R.layout.item_message_time_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ItemMessageTimeLayoutBinding>inflateInternal(inflater, R.layout.item_message_time_layout, null, false, component);
  }

  @NonNull
  public static ItemMessageTimeLayoutBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageTimeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMessageTimeLayoutBinding)bind(component, view, R.layout.item_message_time_layout);
  }
}
