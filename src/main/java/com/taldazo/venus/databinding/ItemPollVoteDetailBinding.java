/*
 * Declares the binding for item_poll_vote_detail: eight public final view references, among them a
 * ConstraintLayout container, a progress view, two text views, three round avatar images and a
 * plain View, with no bindable variables. Callers fill these views directly after getting the
 * binding through inflate, which builds a new view tree from the layout, or bind, which wraps one
 * that already exists. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.app.ui.RoundedProgressView;

public abstract class ItemPollVoteDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundImageView firstAvatar;

  @NonNull
  public final TextView optionContentTV;

  @NonNull
  public final RoundedProgressView progressView;

  @NonNull
  public final RoundImageView secondAvatar;

  @NonNull
  public final RoundImageView thirdAvatar;

  @NonNull
  public final TextView voteRatioTV;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View voteUserDataView;

  /**
   * Arguments arrive in field order, not layout order; the subclass picks each one from its slot
   * in the bindings array.
   */
  protected ItemPollVoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, RoundImageView firstAvatar, TextView optionContentTV,
      RoundedProgressView progressView, RoundImageView secondAvatar, RoundImageView thirdAvatar,
      TextView voteRatioTV, View voteUserDataView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.firstAvatar = firstAvatar;
    this.optionContentTV = optionContentTV;
    this.progressView = progressView;
    this.secondAvatar = secondAvatar;
    this.thirdAvatar = thirdAvatar;
    this.voteRatioTV = voteRatioTV;
    this.voteUserDataView = voteUserDataView;
  }

  @NonNull
  public static ItemPollVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPollVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPollVoteDetailBinding>inflateInternal(inflater, R.layout.item_poll_vote_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPollVoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPollVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return ViewDataBinding.<ItemPollVoteDetailBinding>inflateInternal(inflater, R.layout.item_poll_vote_detail, null, false, component);
  }

  public static ItemPollVoteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPollVoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPollVoteDetailBinding)bind(component, view, R.layout.item_poll_vote_detail);
  }
}
