package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Binding for the item_chat_wallpaper_choose_from_photos layout. It exposes no child views and
 * declares no variables, so only the root view is reachable.
 */
public abstract class ItemChatWallpaperChooseFromPhotosBinding extends ViewDataBinding {
  protected ItemChatWallpaperChooseFromPhotosBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemChatWallpaperChooseFromPhotosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatWallpaperChooseFromPhotosBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatWallpaperChooseFromPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatWallpaperChooseFromPhotosBinding>inflateInternal(inflater, R.layout.item_chat_wallpaper_choose_from_photos, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemChatWallpaperChooseFromPhotosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemChatWallpaperChooseFromPhotosBinding>inflateInternal(inflater, R.layout.item_chat_wallpaper_choose_from_photos, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must come from this same layout.
   */
  public static ItemChatWallpaperChooseFromPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatWallpaperChooseFromPhotosBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemChatWallpaperChooseFromPhotosBinding)bind(component, view, R.layout.item_chat_wallpaper_choose_from_photos);
  }
}
