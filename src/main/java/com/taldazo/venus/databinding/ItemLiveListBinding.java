/*
 * Gives typed access to the seven named views of the item_live_list layout: the cover image,
 * title, host name, an icon container with two icons and a Lottie loading animation. It also holds
 * one bindable Boolean, mIsChangeSize. The static inflate and bind methods all route to the
 * library with that layout id. An implementing class supplies setIsChangeSize, and its binding
 * code uses the value to size the item. getIsChangeSize returns the stored value, which may be
 * null.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;

public abstract class ItemLiveListBinding extends ViewDataBinding {
  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView iconIVExtension;

  @NonNull
  public final ImageView iconIVPaidLive;

  @NonNull
  public final RoundImageView liveCover;

  @NonNull
  public final LinearLayout liveIconContainer;

  @NonNull
  public final TextView liveTitleTV;

  /**
   * A boxed Boolean, so it can be null; plain unboxing of null would throw NullPointerException,
   * which is why the implementation goes through safeUnbox.
   */
  @Bindable
  protected Boolean mIsChangeSize;

  @NonNull
  public final LottieAnimationView loadingAnim;

  /**
   * Views must arrive in this parameter order; the implementation does this by passing slots 7, 6,
   * 5, 1, 3, 2 and 4 of its bindings array.
   */
  protected ItemLiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hostName, ImageView iconIVExtension, ImageView iconIVPaidLive,
      RoundImageView liveCover, LinearLayout liveIconContainer, TextView liveTitleTV,
      LottieAnimationView loadingAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hostName = hostName;
    this.iconIVExtension = iconIVExtension;
    this.iconIVPaidLive = iconIVPaidLive;
    this.liveCover = liveCover;
    this.liveIconContainer = liveIconContainer;
    this.liveTitleTV = liveTitleTV;
    this.loadingAnim = loadingAnim;
  }

  /**
   * Null is allowed; the implementation's safeUnbox treats it as false.
   */
  public abstract void setIsChangeSize(@Nullable Boolean isChangeSize);

  @Nullable
  public Boolean getIsChangeSize() {
    return mIsChangeSize;
  }

  @NonNull
  public static ItemLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the item is added to root or root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveListBinding>inflateInternal(inflater, R.layout.item_live_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the item detached from any parent.
    return ViewDataBinding.<ItemLiveListBinding>inflateInternal(inflater, R.layout.item_live_list, null, false, component);
  }

  public static ItemLiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the library's binding for an already inflated item_live_list view, cast to this
    // type.
    return (ItemLiveListBinding)bind(component, view, R.layout.item_live_list);
  }
}
