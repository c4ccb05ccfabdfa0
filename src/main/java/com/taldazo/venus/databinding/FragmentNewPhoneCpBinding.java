/*
 * Gives typed access to the views of the fragment_new_phone_cp layout: an EditText, several
 * TextViews, an ImageView, a ProgressBar and a LinearLayout. The inflate overloads build the tree
 * from the layout, and the bind overloads wrap a tree that already exists. All of them go through
 * ViewDataBinding, which constructs the concrete binding and passes the located views to the
 * protected constructor. The overloads without a component argument supply DataBindingUtil's
 * default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class FragmentNewPhoneCpBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView errText;

  @NonNull
  public final ImageView numberClear;

  @NonNull
  public final LinearLayout phoneOrEmailLogin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectCountry;

  @NonNull
  public final TextView subtitle;

  /**
   * Each argument is stored in the final field of the same name. Parameters are positional and
   * five of them are TextViews, so the concrete subclass must pass its views in exactly this
   * order.
   */
  protected FragmentNewPhoneCpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSend, EditText edtPhone, TextView errText, ImageView numberClear,
      LinearLayout phoneOrEmailLogin, ProgressBar progressBar, TextView selectCountry,
      TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.edtPhone = edtPhone;
    this.errText = errText;
    this.numberClear = numberClear;
    this.phoneOrEmailLogin = phoneOrEmailLogin;
    this.progressBar = progressBar;
    this.selectCountry = selectCountry;
    this.subtitle = subtitle;
  }

  @NonNull
  public static FragmentNewPhoneCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component set with DataBindingUtil.setDefaultComponent, which is null
    // unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentNewPhoneCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_new_phone_cp and returns its binding cast to this type.
    // With attachToRoot false, a non-null root only supplies layout parameters.
    return ViewDataBinding.<FragmentNewPhoneCpBinding>inflateInternal(inflater, R.layout.fragment_new_phone_cp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewPhoneCpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentNewPhoneCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller attaches the returned root, and layout parameters on the
    // layout's root are not resolved.
    return ViewDataBinding.<FragmentNewPhoneCpBinding>inflateInternal(inflater, R.layout.fragment_new_phone_cp, null, false, component);
  }

  /**
   * Takes a view already inflated from fragment_new_phone_cp instead of inflating a new tree.
   */
  public static FragmentNewPhoneCpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentNewPhoneCpBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build, and the cast narrows its
    // ViewDataBinding result to this type.
    return (FragmentNewPhoneCpBinding)bind(component, view, R.layout.fragment_new_phone_cp);
  }
}
