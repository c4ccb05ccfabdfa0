/*
 * Gives typed access to the item_add_conversation layout, exposing an ImageView named addBG and a
 * ConstraintLayout named container. Every inflate and bind overload resolves the concrete subclass
 * through ViewDataBinding using this layout id. The shorter forms only add the default component
 * and, for inflation without a parent, null and false.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemAddConversationBinding extends ViewDataBinding {
  /**
   * Both view fields are set once in the constructor from views the subclass resolves, and they
   * stay fixed for the life of the binding.
   */
  @NonNull
  public final ImageView addBG;

  @NonNull
  public final ConstraintLayout container;

  protected ItemAddConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addBG, ConstraintLayout container) {
    // The superclass records the component and root before the two views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addBG = addBG;
    this.container = container;
  }

  @NonNull
  public static ItemAddConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only lends its layout
    // parameters.
    return ViewDataBinding.<ItemAddConversationBinding>inflateInternal(inflater, R.layout.item_add_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the resulting root view.
    return ViewDataBinding.<ItemAddConversationBinding>inflateInternal(inflater, R.layout.item_add_conversation, null, false, component);
  }

  public static ItemAddConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from item_add_conversation rather than creating new
    // views.
    return (ItemAddConversationBinding)bind(component, view, R.layout.item_add_conversation);
  }
}
