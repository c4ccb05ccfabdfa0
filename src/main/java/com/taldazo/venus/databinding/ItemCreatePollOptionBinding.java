package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Binding for item_create_poll_option. It declares no variables, so callers drive the option text,
 * the index label and both buttons through these fields.
 */
public abstract class ItemCreatePollOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final EditText editAOptions;

  @NonNull
  public final TextView optionIndexTV;

  /**
   * Each view is stored as given. A subclass must pass its views in this parameter order.
   */
  protected ItemCreatePollOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnDelete, ImageView btnRemove, EditText editAOptions, TextView optionIndexTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnRemove = btnRemove;
    this.editAOptions = editAOptions;
    this.optionIndexTV = optionIndexTV;
  }

  @NonNull
  public static ItemCreatePollOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreatePollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the row is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCreatePollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCreatePollOptionBinding>inflateInternal(inflater, R.layout.item_create_poll_option, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCreatePollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCreatePollOptionBinding>inflateInternal(inflater, R.layout.item_create_poll_option, null, false, component);
  }

  public static ItemCreatePollOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCreatePollOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from item_create_poll_option.
    return (ItemCreatePollOptionBinding)bind(component, view, R.layout.item_create_poll_option);
  }
}
