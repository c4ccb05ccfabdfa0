/*
 * Gives the activity_scan_qr_code layout a binding type with no view fields of its own. Every
 * factory ends in a base ViewDataBinding helper called with R.layout.activity_scan_qr_code: the
 * inflate overloads in inflateInternal and the bind overloads in bind.
 * DataBindingUtil.getDefaultComponent is filled in wherever the caller gives no component.
 */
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
 * Holds the views of the activity_scan_qr_code layout; the screen finds its views itself.
 */
public abstract class ActivityScanQrCodeBinding extends ViewDataBinding {
  /**
   * Protected, so instances come only from subclasses reached through inflate or bind.
   */
  protected ActivityScanQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null as root and false for attachToRoot leaves the inflated root without a parent,
    // for the caller to place.
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, null, false, component);
  }

  public static ActivityScanQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_scan_qr_code.
    return (ActivityScanQrCodeBinding)bind(component, view, R.layout.activity_scan_qr_code);
  }
}
