/*
 * Binds the dialog_emoji_user_list layout and exposes four views. These are an empty-state
 * TextView, a RecyclerView for emojis, a Lottie loading animation and a ViewPager2 for the user
 * lists. The overloads without a component resolve DataBindingUtil's default component, then
 * delegate to the component-taking overloads. Those inflate R.layout.dialog_emoji_user_list
 * through ViewDataBinding.inflateInternal. bind wraps a hierarchy that was already inflated from
 * that layout.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class DialogEmojiUserListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emojiEmptyTV;

  @NonNull
  public final RecyclerView emojiRecycler;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final ViewPager2 userListViewPager;

  /**
   * The base constructor runs first with the component, root and observed-field count. The four
   * views found by the subclass are then stored in declaration order.
   */
  protected DialogEmojiUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emojiEmptyTV, RecyclerView emojiRecycler, LottieAnimationView loadingAnimationView,
      ViewPager2 userListViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiEmptyTV = emojiEmptyTV;
    this.emojiRecycler = emojiRecycler;
    this.loadingAnimationView = loadingAnimationView;
    this.userListViewPager = userListViewPager;
  }

  @NonNull
  public static DialogEmojiUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so every caller of this form inflates with the same
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojiUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEmojiUserListBinding>inflateInternal(inflater, R.layout.dialog_emoji_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEmojiUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojiUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached and attachToRoot is forced to false.
    return ViewDataBinding.<DialogEmojiUserListBinding>inflateInternal(inflater, R.layout.dialog_emoji_user_list, null, false, component);
  }

  public static DialogEmojiUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEmojiUserListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of dialog_emoji_user_list, because the base
    // bind looks the binding up by that layout id.
    return (DialogEmojiUserListBinding)bind(component, view, R.layout.dialog_emoji_user_list);
  }
}
