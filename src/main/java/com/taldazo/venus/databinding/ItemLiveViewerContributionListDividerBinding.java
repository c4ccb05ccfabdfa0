/*
 * Abstract data binding class for the item_live_viewer_contribution_list_divider layout. It holds
 * four views, two images and two texts, which a subclass passes into the constructor in the order
 * diamond, diamonds, info, text. The static inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads cast the result of
 * bind for that id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemLiveViewerContributionListDividerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView diamond;

  @NonNull
  public final TextView diamonds;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView text;

  /**
   * _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  protected ItemLiveViewerContributionListDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView diamond, TextView diamonds, ImageView info, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diamond = diamond;
    this.diamonds = diamonds;
    this.info = info;
    this.text = text;
  }

  @NonNull
  public static ItemLiveViewerContributionListDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveViewerContributionListDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root may be null; when attachToRoot is true the inflated view is added to it.
    return ViewDataBinding.<ItemLiveViewerContributionListDividerBinding>inflateInternal(inflater, R.layout.item_live_viewer_contribution_list_divider, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveViewerContributionListDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveViewerContributionListDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the view.
    return ViewDataBinding.<ItemLiveViewerContributionListDividerBinding>inflateInternal(inflater, R.layout.item_live_viewer_contribution_list_divider, null, false, component);
  }

  public static ItemLiveViewerContributionListDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveViewerContributionListDividerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this divider layout.
    return (ItemLiveViewerContributionListDividerBinding)bind(component, view, R.layout.item_live_viewer_contribution_list_divider);
  }
}
