/*
 * Holds typed references to the QR-code dialog's views: the code image inside a square container,
 * the group picture and name, an expiry text, a builder text, and the close and save controls.
 * Instances come from an inflate overload, which inflates R.layout.dialog_qrcode, or from bind on
 * a view already inflated from that layout. Overloads without a component argument use
 * DataBindingUtil's default component. The constructor stores only what a concrete subclass passes
 * in.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public abstract class DialogQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView expiresOn;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView inviteGroupProfile;

  @NonNull
  public final ImageView inviteQRCodeImage;

  @NonNull
  public final TextView qrCodeBuilder;

  @NonNull
  public final ConstraintLayout qrCodeContainer;

  @NonNull
  public final SquareRelativeLayout qrCodeSRl;

  @NonNull
  public final ImageView qrcodeClose;

  @NonNull
  public final TextView saveQR;

  /**
   * Among these parameters are four TextViews and three ImageViews, so swapping two of the same
   * type still compiles but points a field at the wrong view. A subclass must therefore keep this
   * exact order.
   */
  protected DialogQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expiresOn, TextView groupName, ImageView inviteGroupProfile,
      ImageView inviteQRCodeImage, TextView qrCodeBuilder, ConstraintLayout qrCodeContainer,
      SquareRelativeLayout qrCodeSRl, ImageView qrcodeClose, TextView saveQR) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expiresOn = expiresOn;
    this.groupName = groupName;
    this.inviteGroupProfile = inviteGroupProfile;
    this.inviteQRCodeImage = inviteQRCodeImage;
    this.qrCodeBuilder = qrCodeBuilder;
    this.qrCodeContainer = qrCodeContainer;
    this.qrCodeSRl = qrCodeSRl;
    this.qrcodeClose = qrcodeClose;
    this.saveQR = saveQR;
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout params; the inflated view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogQrcodeBinding>inflateInternal(inflater, R.layout.dialog_qrcode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the dialog's root detached and without parent layout params.
    return ViewDataBinding.<DialogQrcodeBinding>inflateInternal(inflater, R.layout.dialog_qrcode, null, false, component);
  }

  public static DialogQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_qrcode for the lookup and cast to succeed.
    return (DialogQrcodeBinding)bind(component, view, R.layout.dialog_qrcode);
  }
}
