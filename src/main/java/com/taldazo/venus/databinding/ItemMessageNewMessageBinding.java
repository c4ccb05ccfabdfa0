/*
 * Holds the single text view of a new-message row and offers inflate and bind entry points that
 * all resolve to the item_message_new_message layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemMessageNewMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView9;

  /**
   * textView9 is stored once in a final field and stays fixed for the life of the binding.
   */
  protected ItemMessageNewMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView9 = textView9;
  }

  @NonNull
  public static ItemMessageNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageNewMessageBinding>inflateInternal(inflater, R.layout.item_message_new_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.<ItemMessageNewMessageBinding>inflateInternal(inflater, R.layout.item_message_new_message, null, false, component);
  }

  public static ItemMessageNewMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageNewMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from item_message_new_message and casts the result to this
    // type.
    return (ItemMessageNewMessageBinding)bind(component, view, R.layout.item_message_new_message);
  }
}
