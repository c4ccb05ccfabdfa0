/*
 * Declares the typed binding for the item_profile_footer layout, which carries one nullable
 * Boolean loading flag. Callers get an instance from inflate, which builds the views from the
 * layout resource, or from bind, which attaches to a view already inflated from that layout. The
 * overloads without a component pass DataBindingUtil's default component to the overloads that
 * take one. A concrete subclass implements setIsLoading and turns the stored flag into view state.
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

public abstract class ItemProfileFooterBinding extends ViewDataBinding {
  /**
   * Holds the value last given to setIsLoading, so it may be null as well as true or false;
   * getIsLoading returns it as stored.
   */
  @Bindable
  protected Boolean mIsLoading;

  protected ItemProfileFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind; the views change on the next binding
   * pass, not during this call.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the views from R.layout.item_profile_footer; with attachToRoot true the new root
    // view is added to root.
    return ViewDataBinding.<ItemProfileFooterBinding>inflateInternal(inflater, R.layout.item_profile_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a root view that is not attached to any ViewGroup.
    return ViewDataBinding.<ItemProfileFooterBinding>inflateInternal(inflater, R.layout.item_profile_footer, null, false, component);
  }

  public static ItemProfileFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view was inflated from item_profile_footer.
    return (ItemProfileFooterBinding)bind(component, view, R.layout.item_profile_footer);
  }
}
