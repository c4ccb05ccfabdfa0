/*
 * Declares typed access to the icon and selection image of the item_website layout and holds the
 * WebsiteData that the layout is bound to. mWebsiteData is written by the subclass's
 * setWebsiteData and read back by getWebsiteData. The getter therefore returns whatever was last
 * set, or null before the first set. The static inflate and bind methods share one path: the short
 * overloads add the default DataBindingComponent, and all of them end in inflateInternal or bind
 * for R.layout.item_website.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldazo.venus.R;
import com.taldazo.venus.model.WebsiteData;

public abstract class ItemWebsiteBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView websiteIcon;

  @NonNull
  public final ImageView websiteSelect;

  /**
   * Marked bindable so property-change listeners can track it; the subclass setter calls
   * notifyPropertyChanged after writing it.
   */
  @Bindable
  protected WebsiteData mWebsiteData;

  protected ItemWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView websiteIcon, ImageView websiteSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.websiteIcon = websiteIcon;
    this.websiteSelect = websiteSelect;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; null is accepted and is
   * bound as empty data.
   */
  public abstract void setWebsiteData(@Nullable WebsiteData websiteData);

  @Nullable
  public WebsiteData getWebsiteData() {
    return mWebsiteData;
  }

  @NonNull
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the root to the parent; with false, the parent only shapes the layout
    // params.
    return ViewDataBinding.<ItemWebsiteBinding>inflateInternal(inflater, R.layout.item_website, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<ItemWebsiteBinding>inflateInternal(inflater, R.layout.item_website, null, false, component);
  }

  public static ItemWebsiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWebsiteBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for a view already inflated from item_website; the cast
    // depends on that layout.
    return (ItemWebsiteBinding)bind(component, view, R.layout.item_website);
  }
}
