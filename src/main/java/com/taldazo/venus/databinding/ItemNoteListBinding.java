/*
 * Declares the binding for the item_note_list layout, which exposes no view fields and a single
 * String note variable; the subclass supplies setNote and puts the note into the layout's text
 * view. The static inflate and bind overloads create or attach that binding, and those without a
 * component use DataBindingUtil's default one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemNoteListBinding extends ViewDataBinding {
  /**
   * Null until setNote is called; getNote returns this stored value, not the text currently shown.
   */
  @Bindable
  protected String mNote;

  /**
   * No view references are passed up, because the subclass keeps this layout's views in private
   * fields.
   */
  protected ItemNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNote(@Nullable String note);

  @Nullable
  public String getNote() {
    return mNote;
  }

  @NonNull
  public static ItemNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNoteListBinding>inflateInternal(inflater, R.layout.item_note_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNoteListBinding>inflateInternal(inflater, R.layout.item_note_list, null, false, component);
  }

  public static ItemNoteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoteListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNoteListBinding)bind(component, view, R.layout.item_note_list);
  }
}
