/*
 * Wraps the item_website_list layout, exposes its single ImageView websiteIcon, and provides the
 * ways to obtain that binding. Inflating without a component uses the default component from
 * DataBindingUtil. Every inflate path ends in inflateInternal for R.layout.item_website_list, and
 * bind attaches to a view already inflated from it. The layout declares no variables here, so
 * callers set the image directly on websiteIcon.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemWebsiteListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView websiteIcon;

  protected ItemWebsiteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView websiteIcon) {
    // _localFieldCount goes straight to ViewDataBinding; the view is stored as passed, with no
    // null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.websiteIcon = websiteIcon;
  }

  @NonNull
  public static ItemWebsiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWebsiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params; with true, the new view is added
    // to it.
    return ViewDataBinding.<ItemWebsiteListBinding>inflateInternal(inflater, R.layout.item_website_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWebsiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWebsiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a container.
    return ViewDataBinding.<ItemWebsiteListBinding>inflateInternal(inflater, R.layout.item_website_list, null, false, component);
  }

  public static ItemWebsiteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWebsiteListBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for a view inflated from item_website_list; the cast depends
    // on that layout.
    return (ItemWebsiteListBinding)bind(component, view, R.layout.item_website_list);
  }
}
