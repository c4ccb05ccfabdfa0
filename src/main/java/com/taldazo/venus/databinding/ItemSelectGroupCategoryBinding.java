/*
 * Binding for item_select_group_category that exposes the category icon image and category name
 * text as final fields. It has no bindable variables, so whoever creates it sets the icon and text
 * directly. Callers obtain it through the inflate overloads, which build the layout, or through
 * bind, which wraps an existing view of that layout. The overloads without a component argument
 * use the library's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemSelectGroupCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoryIconIv;

  @NonNull
  public final TextView categoryName;

  /**
   * Both views come from the inflated layout and are stored once; they never change for this
   * binding.
   */
  protected ItemSelectGroupCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView categoryIconIv, TextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryIconIv = categoryIconIv;
    this.categoryName = categoryName;
  }

  @NonNull
  public static ItemSelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot false leaves adding the root view to the
    // parent up to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectGroupCategoryBinding>inflateInternal(inflater, R.layout.item_select_group_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSelectGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false attach gives a root view that belongs to no parent yet.
    return ViewDataBinding.<ItemSelectGroupCategoryBinding>inflateInternal(inflater, R.layout.item_select_group_category, null, false, component);
  }

  public static ItemSelectGroupCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSelectGroupCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting succeeds only for a view built from item_select_group_category, the layout id passed
    // here.
    return (ItemSelectGroupCategoryBinding)bind(component, view, R.layout.item_select_group_category);
  }
}
