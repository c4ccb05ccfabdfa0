/*
 * Exposes the twelve views of the activity_debug_layout layout: eleven LinearLayout rows,
 * including the root wrapper, and one Switch. Static factories inflate
 * R.layout.activity_debug_layout or bind a tree that already exists. Both routes go through
 * ViewDataBinding, which returns a concrete subclass that passes the views into the protected
 * constructor. Callers read the final fields and attach their own listeners, since nothing in this
 * binding reacts to the views.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ActivityDebugLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout anchor;

  @NonNull
  public final LinearLayout audience;

  @NonNull
  public final LinearLayout debugWrapper;

  @NonNull
  public final LinearLayout eventToast;

  @NonNull
  public final Switch eventToastSwitch;

  @NonNull
  public final LinearLayout forceLogout;

  @NonNull
  public final LinearLayout restoreMessages;

  @NonNull
  public final LinearLayout skipAppealRecord;

  @NonNull
  public final LinearLayout testOpenFaceDetection;

  @NonNull
  public final LinearLayout testUrl;

  @NonNull
  public final LinearLayout testUrlJin;

  @NonNull
  public final LinearLayout throwException;

  /**
   * Ten LinearLayout parameters sit in a row, so a swapped argument in the subclass would compile
   * and quietly bind the wrong row.
   */
  protected ActivityDebugLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout anchor, LinearLayout audience, LinearLayout debugWrapper, LinearLayout eventToast,
      Switch eventToastSwitch, LinearLayout forceLogout, LinearLayout restoreMessages,
      LinearLayout skipAppealRecord, LinearLayout testOpenFaceDetection, LinearLayout testUrl,
      LinearLayout testUrlJin, LinearLayout throwException) {
    // A _localFieldCount of zero means ViewDataBinding registers no observable-field listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.audience = audience;
    this.debugWrapper = debugWrapper;
    this.eventToast = eventToast;
    this.eventToastSwitch = eventToastSwitch;
    this.forceLogout = forceLogout;
    this.restoreMessages = restoreMessages;
    this.skipAppealRecord = skipAppealRecord;
    this.testOpenFaceDetection = testOpenFaceDetection;
    this.testUrl = testUrl;
    this.testUrlJin = testUrlJin;
    this.throwException = throwException;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityDebugLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDebugLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The root takes layout params from parent and is added to it only when attachToParent is
    // true.
    return ViewDataBinding.<ActivityDebugLayoutBinding>inflateInternal(inflater, R.layout.activity_debug_layout, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityDebugLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that uses no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDebugLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root detached, so it has to be placed in a window or container by
    // the caller.
    return ViewDataBinding.<ActivityDebugLayoutBinding>inflateInternal(inflater, R.layout.activity_debug_layout, null, false, component);
  }

  public static ActivityDebugLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from activity_debug_layout, since
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (ActivityDebugLayoutBinding)bind(component, view, R.layout.activity_debug_layout);
  }
}
