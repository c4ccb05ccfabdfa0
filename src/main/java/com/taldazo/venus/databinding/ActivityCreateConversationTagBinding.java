/*
 * Exposes the eleven views of the activity_create_conversation_tag layout as final fields and
 * provides static factories to inflate or bind that layout. The views include an EditText with an
 * eraser ImageView, an error TextView, a next TextView paired with a ProgressBar, and a root
 * ConstraintLayout. Every inflate and bind path goes through ViewDataBinding with
 * R.layout.activity_create_conversation_tag, and the concrete subclass it returns passes the views
 * into the protected constructor. Callers never construct the class directly; they obtain it from
 * inflate or bind and then read the fields.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ActivityCreateConversationTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ProgressBar btnNextProgress;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText editTagName;

  @NonNull
  public final TextView nameErrorTipTV;

  @NonNull
  public final ImageView picTagIV;

  @NonNull
  public final ImageView tagNameEraser;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final View view7;

  /**
   * The parameters arrive in field order, and the subclass is responsible for casting each view to
   * the matching type before the call; a wrong slot would surface as a ClassCastException there,
   * not here.
   */
  protected ActivityCreateConversationTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, TextView btnNext, ProgressBar btnNextProgress,
      ConstraintLayout container, EditText editTagName, TextView nameErrorTipTV, ImageView picTagIV,
      ImageView tagNameEraser, TextView textView6, TextView titleTV, View view7) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; zero means no
    // listeners are registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnNextProgress = btnNextProgress;
    this.container = container;
    this.editTagName = editTagName;
    this.nameErrorTipTV = nameErrorTipTV;
    this.picTagIV = picTagIV;
    this.tagNameEraser = tagNameEraser;
    this.textView6 = textView6;
    this.titleTV = titleTV;
    this.view7 = view7;
  }

  /**
   * Delegates to the four-argument overload, using the default component from DataBindingUtil.
   */
  @NonNull
  public static ActivityCreateConversationTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateConversationTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params even when attachToParent is false; when it is true the root is
    // added to parent and is still the root of the returned binding.
    return ViewDataBinding.<ActivityCreateConversationTagBinding>inflateInternal(inflater, R.layout.activity_create_conversation_tag, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCreateConversationTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, so the root is built
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateConversationTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent forces attachToParent to false, so the caller must add binding.getRoot() to a
    // container, for example through setContentView.
    return ViewDataBinding.<ActivityCreateConversationTagBinding>inflateInternal(inflater, R.layout.activity_create_conversation_tag, null, false, component);
  }

  public static ActivityCreateConversationTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateConversationTagBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view was inflated from activity_create_conversation_tag, because
    // the binding class is looked up by that layout id.
    return (ActivityCreateConversationTagBinding)bind(component, view, R.layout.activity_create_conversation_tag);
  }
}
