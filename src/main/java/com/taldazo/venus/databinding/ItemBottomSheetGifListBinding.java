/*
 * Gives typed access to the item_bottom_sheet_gif_list layout, exposing a RoundImageView named
 * gifImageView and a ProgressBar named gifLoadingBar; it declares no variables. Each static
 * inflate and bind overload reaches ViewDataBinding with this layout id. The shorter forms only
 * supply the default component or a null parent. Every path ends with the registered subclass
 * resolving the two views.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;

public abstract class ItemBottomSheetGifListBinding extends ViewDataBinding {
  /**
   * Both fields are final. The subclass fills them from its view array, slot 1 for the image and
   * slot 2 for the bar.
   */
  @NonNull
  public final RoundImageView gifImageView;

  @NonNull
  public final ProgressBar gifLoadingBar;

  protected ItemBottomSheetGifListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView gifImageView, ProgressBar gifLoadingBar) {
    // The superclass is initialised first, and the two views are stored after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.gifImageView = gifImageView;
    this.gifLoadingBar = gifLoadingBar;
  }

  @NonNull
  public static ItemBottomSheetGifListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBottomSheetGifListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, or whether root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemBottomSheetGifListBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_gif_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBottomSheetGifListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBottomSheetGifListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view that the caller must place itself.
    return ViewDataBinding.<ItemBottomSheetGifListBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_gif_list, null, false, component);
  }

  public static ItemBottomSheetGifListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomSheetGifListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated item view, and the cast depends on the type registered for this
    // layout id.
    return (ItemBottomSheetGifListBinding)bind(component, view, R.layout.item_bottom_sheet_gif_list);
  }
}
