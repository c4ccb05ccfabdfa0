/*
 * Binds the add_path_video layout and exposes its one ImageView as add, so callers need no view
 * lookups. The inflate overloads without a component fetch DataBindingUtil's default component and
 * pass it to the overloads that take one. Those overloads inflate R.layout.add_path_video through
 * ViewDataBinding.inflateInternal. bind instead wraps a view that was already inflated from the
 * same layout.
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

public abstract class AddPathVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  /**
   * Subclasses pass in the views they found in the inflated hierarchy. The base constructor
   * records the component, the root and the count of observed local fields before add is stored.
   */
  protected AddPathVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
  }

  @NonNull
  public static AddPathVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddPathVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddPathVideoBinding>inflateInternal(inflater, R.layout.add_path_video, root, attachToRoot, component);
  }

  @NonNull
  public static AddPathVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddPathVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<AddPathVideoBinding>inflateInternal(inflater, R.layout.add_path_video, null, false, component);
  }

  public static AddPathVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddPathVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view came from add_path_video, because the base bind is keyed by that
    // layout id.
    return (AddPathVideoBinding)bind(component, view, R.layout.add_path_video);
  }
}
