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
import com.taldazo.venus.app.ui.RoundImageView;

/**
 * Binding for item_chat_wallpaper_image, holding its four child views as fields. It declares no
 * variables, so callers fill these views themselves.
 */
public abstract class ItemChatWallpaperImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentTV;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView radioBtn;

  @NonNull
  public final RoundImageView wallpaperImage;

  /**
   * Each view is stored as given. A subclass must pass its mapped views in this parameter order.
   */
  protected ItemChatWallpaperImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentTV, ImageView deleteBtn, ImageView radioBtn, RoundImageView wallpaperImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentTV = currentTV;
    this.deleteBtn = deleteBtn;
    this.radioBtn = radioBtn;
    this.wallpaperImage = wallpaperImage;
  }

  @NonNull
  public static ItemChatWallpaperImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatWallpaperImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatWallpaperImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatWallpaperImageBinding>inflateInternal(inflater, R.layout.item_chat_wallpaper_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemChatWallpaperImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatWallpaperImageBinding>inflateInternal(inflater, R.layout.item_chat_wallpaper_image, null, false, component);
  }

  public static ItemChatWallpaperImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatWallpaperImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from item_chat_wallpaper_image.
    return (ItemChatWallpaperImageBinding)bind(component, view, R.layout.item_chat_wallpaper_image);
  }
}
