/*
 * Declares the typed binding for the item_recommend layout, which has no bindable variables and
 * exposes one TextView for callers to fill in. Instances come from inflate, which builds the views
 * from the layout resource, or from bind, which wraps an existing view of that layout, and the
 * overloads without a component pass the default binding component on.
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

public abstract class ItemRecommendBinding extends ViewDataBinding {
  /**
   * Callers set its text directly, since this binding has no variable that writes to it.
   */
  @NonNull
  public final TextView recommendContent;

  /**
   * The subclass passes in the TextView it found in the layout; this constructor only stores it.
   */
  protected ItemRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView recommendContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendContent = recommendContent;
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the views from R.layout.item_recommend; with attachToRoot true the root is added to
    // root.
    return ViewDataBinding.<ItemRecommendBinding>inflateInternal(inflater, R.layout.item_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is left detached.
    return ViewDataBinding.<ItemRecommendBinding>inflateInternal(inflater, R.layout.item_recommend, null, false, component);
  }

  public static ItemRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_recommend.
    return (ItemRecommendBinding)bind(component, view, R.layout.item_recommend);
  }
}
