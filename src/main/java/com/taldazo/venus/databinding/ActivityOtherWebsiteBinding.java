/*
 * Gives typed access to the views of the activity_other_website layout as a data binding. The
 * inflate overloads and the bind methods either inflate that layout or wrap a view that already
 * exists. Every path ends in ViewDataBinding, which builds the concrete subclass and hands each
 * view it found to the protected constructor. Callers that pass no component get DataBindingUtil's
 * default one instead. The public final fields are set once in that constructor, so a binding
 * stays tied to one view tree for its whole life.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityOtherWebsiteBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout containerAnim;

  @NonNull
  public final TextView count;

  @NonNull
  public final Button delete;

  @NonNull
  public final View deliver;

  @NonNull
  public final View draftCover;

  @NonNull
  public final LinearLayout edtContainer;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView erase;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView link;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final RelativeLayout previewContainer;

  @NonNull
  public final TextView previewLink;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final RecyclerView websiteList;

  @NonNull
  public final RelativeLayout websiteListLL;

  @NonNull
  public final TextView websiteName;

  /**
   * Subclasses pass the views by position. Two neighbouring arguments of the same type, such as
   * the many TextViews, can be swapped without a compile error, and the fields would then point at
   * the wrong views.
   */
  protected ActivityOtherWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityTitle, AppBarLayout appBar, TextView cancel, ConstraintLayout container,
      FrameLayout containerAnim, TextView count, Button delete, View deliver, View draftCover,
      LinearLayout edtContainer, EditText edtName, ImageView erase, TextView errorTip, TextView link,
      LottieAnimationView loadingAnim, RelativeLayout previewContainer, TextView previewLink,
      TextView save, ImageView selectedIcon, Toolbar toolbar1, RecyclerView websiteList,
      RelativeLayout websiteListLL, TextView websiteName) {
    // The count sizes ViewDataBinding's table of observed local fields; a subclass passing zero
    // tracks none.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTitle = activityTitle;
    this.appBar = appBar;
    this.cancel = cancel;
    this.container = container;
    this.containerAnim = containerAnim;
    this.count = count;
    this.delete = delete;
    this.deliver = deliver;
    this.draftCover = draftCover;
    this.edtContainer = edtContainer;
    this.edtName = edtName;
    this.erase = erase;
    this.errorTip = errorTip;
    this.link = link;
    this.loadingAnim = loadingAnim;
    this.previewContainer = previewContainer;
    this.previewLink = previewLink;
    this.save = save;
    this.selectedIcon = selectedIcon;
    this.toolbar1 = toolbar1;
    this.websiteList = websiteList;
    this.websiteListLL = websiteListLL;
    this.websiteName = websiteName;
  }

  @NonNull
  public static ActivityOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes along the component installed on DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. When root is given, the layout
    // parameters of the layout's root view are resolved against it.
    return ViewDataBinding.<ActivityOtherWebsiteBinding>inflateInternal(inflater, R.layout.activity_other_website, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result, so the caller must add
    // binding.getRoot() to a container or set it as the content view.
    return ViewDataBinding.<ActivityOtherWebsiteBinding>inflateInternal(inflater, R.layout.activity_other_website, null, false, component);
  }

  public static ActivityOtherWebsiteBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherWebsiteBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding class by layout id and returns the general type,
    // which is why the result is cast.
    return (ActivityOtherWebsiteBinding)bind(component, view, R.layout.activity_other_website);
  }
}
