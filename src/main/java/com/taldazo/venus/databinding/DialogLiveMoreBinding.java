/*
 * Binds the dialog_live_more layout and exposes its RecyclerView as btnRecycler. The overloads
 * that take no component fetch DataBindingUtil's default component and forward to the overloads
 * that accept one. Those inflate R.layout.dialog_live_more via ViewDataBinding.inflateInternal.
 * bind attaches a binding to an already-inflated view of that layout.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldazo.venus.R;

public abstract class DialogLiveMoreBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView btnRecycler;

  /**
   * The base constructor receives the component, root and observed-field count before the
   * subclass's RecyclerView is stored.
   */
  protected DialogLiveMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView btnRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecycler = btnRecycler;
  }

  @NonNull
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveMoreBinding>inflateInternal(inflater, R.layout.dialog_live_more, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent, so the returned root is detached and must be
    // attached by the caller.
    return ViewDataBinding.<DialogLiveMoreBinding>inflateInternal(inflater, R.layout.dialog_live_more, null, false, component);
  }

  public static DialogLiveMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_live_more, since the base bind looks up
    // the binding by that layout id.
    return (DialogLiveMoreBinding)bind(component, view, R.layout.dialog_live_more);
  }
}
