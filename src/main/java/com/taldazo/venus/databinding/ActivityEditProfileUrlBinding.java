/*
 * Exposes the views of the activity_edit_profile_url layout as typed final fields, so callers
 * reach them without looking views up by id. The static inflate and bind methods go through
 * ViewDataBinding, which builds the binding for this layout and fills the fields through the
 * protected constructor. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityEditProfileUrlBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final Button delete1;

  @NonNull
  public final LinearLayout edtContainer;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView erase;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView previewLink;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each view is stored as given, so the NonNull promise on the fields holds only if the subclass
   * passes views it actually found. _localFieldCount goes to ViewDataBinding, which sizes its
   * tracking of observed fields from it.
   */
  protected ActivityEditProfileUrlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityTitle, AppBarLayout appBar, TextView cancel, ConstraintLayout container,
      TextView count, Button delete1, LinearLayout edtContainer, EditText edtName, ImageView erase,
      ImageView icon, TextView link, TextView name, TextView previewLink, TextView save,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.cancel = cancel;
    this.container = container;
    this.count = count;
    this.delete1 = delete1;
    this.edtContainer = edtContainer;
    this.edtName = edtName;
    this.erase = erase;
    this.icon = icon;
    this.link = link;
    this.name = name;
    this.previewLink = previewLink;
    this.save = save;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated hierarchy is added to root. With false, root may be null
    // and only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument on inflateInternal fixes the return type, so no cast is needed here.
    return ViewDataBinding.<ActivityEditProfileUrlBinding>inflateInternal(inflater, R.layout.activity_edit_profile_url, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is detached until the caller
    // adds it somewhere.
    return ViewDataBinding.<ActivityEditProfileUrlBinding>inflateInternal(inflater, R.layout.activity_edit_profile_url, null, false, component);
  }

  public static ActivityEditProfileUrlBinding bind(@NonNull View view) {
    // Used for a hierarchy already inflated from this layout; it returns a binding for those views
    // instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditProfileUrlBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is keyed by layout id and returns a plain ViewDataBinding, hence the
    // cast.
    return (ActivityEditProfileUrlBinding)bind(component, view, R.layout.activity_edit_profile_url);
  }
}
