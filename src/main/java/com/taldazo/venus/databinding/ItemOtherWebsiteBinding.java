/*
 * Declares the binding for the item_other_website layout. It holds four view references, a
 * RelativeLayout container, two TextViews and an ImageView, and has no bindable variables, so
 * callers fill the views themselves through these fields. The static inflate overloads build a new
 * view tree from the layout, and bind wraps one already inflated; the overloads without a
 * component use DataBindingUtil's default.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemOtherWebsiteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow7;

  @NonNull
  public final TextView carrie;

  /**
   * Receives the layout's root view, which the subclass passes from slot 0.
   */
  @NonNull
  public final RelativeLayout instagramContainer;

  @NonNull
  public final TextView linkName;

  /**
   * Each field is final and set once here; the subclass passes 0 for _localFieldCount because
   * nothing is observed.
   */
  protected ItemOtherWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow7, TextView carrie, RelativeLayout instagramContainer, TextView linkName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow7 = arrow7;
    this.carrie = carrie;
    this.instagramContainer = instagramContainer;
    this.linkName = linkName;
  }

  @NonNull
  public static ItemOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root at once; the binding is returned either
    // way.
    return ViewDataBinding.<ItemOtherWebsiteBinding>inflateInternal(inflater, R.layout.item_other_website, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return ViewDataBinding.<ItemOtherWebsiteBinding>inflateInternal(inflater, R.layout.item_other_website, null, false, component);
  }

  public static ItemOtherWebsiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOtherWebsiteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOtherWebsiteBinding)bind(component, view, R.layout.item_other_website);
  }
}
