/*
 * Exposes the views of the fragment_simple_text_viewer layout through Android data binding: a
 * close image, a RelativeLayout container and the TextView that shows the message. Each inflate
 * and bind overload resolves to ViewDataBinding.inflateInternal or bind with this one layout id.
 * The shorter overloads fill in DataBindingUtil's default component, so the two-step overloads and
 * the component-taking ones give the same result when the default is used.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class FragmentSimpleTextViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView messageContent;

  /**
   * A subclass must pass the three views in this order. The base constructor keeps the root and
   * the count of watched observable fields.
   */
  protected FragmentSimpleTextViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, RelativeLayout container, TextView messageContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.container = container;
    this.messageContent = messageContent;
  }

  @NonNull
  public static FragmentSimpleTextViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimpleTextViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree becomes a child of root. When it is false, root
    // is only consulted for layout params and may be null.
    return ViewDataBinding.<FragmentSimpleTextViewerBinding>inflateInternal(inflater, R.layout.fragment_simple_text_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimpleTextViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimpleTextViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout params from the root element of the XML are not applied
    // against any container.
    return ViewDataBinding.<FragmentSimpleTextViewerBinding>inflateInternal(inflater, R.layout.fragment_simple_text_viewer, null, false, component);
  }

  public static FragmentSimpleTextViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimpleTextViewerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is resolved from the layout id. If view was not inflated from
    // fragment_simple_text_viewer, the result may not be this type and the cast fails.
    return (FragmentSimpleTextViewerBinding)bind(component, view, R.layout.fragment_simple_text_viewer);
  }
}
