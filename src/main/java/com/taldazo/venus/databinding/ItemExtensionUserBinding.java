/*
 * Exposes the ShapeableImageView avatar of the item_extension_user layout through a typed binding.
 * Overloads without a component fill in the default DataBindingUtil component and delegate to the
 * deprecated forms. Those forms inflate or bind using R.layout.item_extension_user and cast the
 * result.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Only the static factories below produce instances; the protected constructor is left for
 * subclasses.
 */
public abstract class ItemExtensionUserBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  protected ItemExtensionUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }

  @NonNull
  public static ItemExtensionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Any component installed with DataBindingUtil.setDefaultComponent is picked up here at call
    // time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_extension_user, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemExtensionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; then there is no parent to attach to, and the view comes back detached
    // whatever attachToRoot says.
    return ViewDataBinding.<ItemExtensionUserBinding>inflateInternal(inflater, R.layout.item_extension_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExtensionUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_extension_user, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemExtensionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root with attachToRoot false: the returned view has no parent.
    return ViewDataBinding.<ItemExtensionUserBinding>inflateInternal(inflater, R.layout.item_extension_user, null, false, component);
  }

  public static ItemExtensionUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemExtensionUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds with the item_extension_user layout id, so view must be the root of that layout.
    return (ItemExtensionUserBinding)bind(component, view, R.layout.item_extension_user);
  }
}
