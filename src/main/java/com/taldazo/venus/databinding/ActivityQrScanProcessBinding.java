/*
 * Gives typed access to the nine views with ids in the activity_qr_scan_process layout. The static
 * inflate and bind methods route through ViewDataBinding with that layout id, and ViewDataBinding
 * creates ActivityQrScanProcessBindingImpl. That subclass finds the views and passes them to the
 * protected constructor, which stores them in final fields. The root view is not among these
 * fields.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityQrScanProcessBinding extends ViewDataBinding {
  /**
   * All nine view fields are final and are set once in the constructor, so each one points at the
   * same view for the binding's lifetime.
   */
  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView nonGifterDesc;

  @NonNull
  public final RelativeLayout nonGifterPrompt;

  @NonNull
  public final TextView sendGiftReJoinBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views arrive in alphabetical field order, while the subclass reads them from slots out of
   * order (activityCover from slot 6, for example). The two argument lists must therefore stay
   * aligned.
   */
  protected ActivityQrScanProcessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView activityCover, AppBarLayout appBar, ImageView close,
      TextView conversationName, LottieAnimationView loading, TextView nonGifterDesc,
      RelativeLayout nonGifterPrompt, TextView sendGiftReJoinBtn, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityCover = activityCover;
    this.appBar = appBar;
    this.close = close;
    this.conversationName = conversationName;
    this.loading = loading;
    this.nonGifterDesc = nonGifterDesc;
    this.nonGifterPrompt = nonGifterPrompt;
    this.sendGiftReJoinBtn = sendGiftReJoinBtn;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default binding component; root and attachToRoot behave as they do in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityQrScanProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrScanProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrScanProcessBinding>inflateInternal(inflater, R.layout.activity_qr_scan_process, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrScanProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrScanProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller decides where the returned root
    // goes.
    return ViewDataBinding.<ActivityQrScanProcessBinding>inflateInternal(inflater, R.layout.activity_qr_scan_process, null, false, component);
  }

  public static ActivityQrScanProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrScanProcessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that already holds this layout instead of inflating it. The cast narrows the
    // base return type.
    return (ActivityQrScanProcessBinding)bind(component, view, R.layout.activity_qr_scan_process);
  }
}
