/*
 * Holds final, typed references to the twelve views of the activity_edit_nickname layout, and
 * builds itself by inflating that layout or by binding a view already inflated from it. Overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * @Deprecated overloads that take one. Those overloads pass R.layout.activity_edit_nickname to
 * ViewDataBinding. The concrete subclass supplies every view through the protected constructor, so
 * each field is fixed once the binding exists.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityEditNicknameBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView changeTip;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText edtNickname;

  @NonNull
  public final ImageView erase;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView nicknameLength;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives views already cast by the subclass and stores each in the field of the same name.
   * constraintLayout7 and container share a type, so only their position tells them apart;
   * swapping the two arguments would compile yet bind the wrong views.
   */
  protected ActivityEditNicknameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activityTitle, AppBarLayout appBar, TextView cancel,
      TextView changeTip, ConstraintLayout constraintLayout7, ConstraintLayout container,
      EditText edtNickname, ImageView erase, LottieAnimationView loadingAnim,
      TextView nicknameLength, TextView save, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.cancel = cancel;
    this.changeTip = changeTip;
    this.constraintLayout7 = constraintLayout7;
    this.container = container;
    this.edtNickname = edtNickname;
    this.erase = erase;
    this.loadingAnim = loadingAnim;
    this.nicknameLength = nicknameLength;
    this.save = save;
    this.toolbar = toolbar;
  }

  /**
   * parent may be null. When attachToParent is true the inflated root is added to parent before
   * the binding is returned.
   */
  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditNicknameBinding>inflateInternal(inflater, R.layout.activity_edit_nickname, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToParent false, so the returned root has no parent.
   */
  @NonNull
  @Deprecated
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditNicknameBinding>inflateInternal(inflater, R.layout.activity_edit_nickname, null, false, component);
  }

  @NonNull
  public static ActivityEditNicknameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks the binding up by the activity_edit_nickname layout id and casts the result to this
   * type.
   */
  @NonNull
  @Deprecated
  public static ActivityEditNicknameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditNicknameBinding)bind(component, view, R.layout.activity_edit_nickname);
  }
}
