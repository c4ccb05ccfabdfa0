/*
 * Exposes the eight views with ids in the activity_qrcode_scan layout as final typed fields,
 * including the root view as container. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which builds ActivityQrcodeScanBindingImpl. That subclass finds the views and
 * fills the fields through the protected constructor.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityQrcodeScanBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView cancel;

  /**
   * container is the layout's root view (slot 0 in the subclass's array), not a child looked up by
   * id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView light;

  @NonNull
  public final TextView lightText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared with its library view type, ZXingView, so that type's own methods can be called
   * without a cast.
   */
  @NonNull
  public final ZXingView zxingview;

  /**
   * Parameters are in alphabetical order. The subclass supplies them from slots 5, 2, 4, 0, 6, 7,
   * 3 and 1, in that order.
   */
  protected ActivityQrcodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityTitle, AppBarLayout appBar, ImageView cancel, ConstraintLayout container,
      ImageView light, TextView lightText, Toolbar toolbar, ZXingView zxingview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.cancel = cancel;
    this.container = container;
    this.light = light;
    this.lightText = lightText;
    this.toolbar = toolbar;
    this.zxingview = zxingview;
  }

  /**
   * Uses the default binding component; root and attachToRoot keep their LayoutInflater meaning.
   */
  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrcodeScanBinding>inflateInternal(inflater, R.layout.activity_qrcode_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching; component is passed to inflateInternal unchanged.
    return ViewDataBinding.<ActivityQrcodeScanBinding>inflateInternal(inflater, R.layout.activity_qrcode_scan, null, false, component);
  }

  public static ActivityQrcodeScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrcodeScanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the view against the activity_qrcode_scan layout id and narrows the result to this
    // type.
    return (ActivityQrcodeScanBinding)bind(component, view, R.layout.activity_qrcode_scan);
  }
}
