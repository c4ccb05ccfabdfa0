/*
 * Declares the binding for the user's own chat message row. It holds final references to fourteen
 * views of item_live_message_me_layout and seven bindable values, with abstract setters that a
 * concrete subclass implements to push those values into the views. Static inflate and bind
 * methods either create a new row or attach to an existing view. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads, which do the actual work.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.TryCacheImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

/**
 * The getters return the last stored value, or null before any setter has run, because the fields
 * start unset.
 */
public abstract class ItemLiveMessageMeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TryCacheImageView avatar;
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final TextView extraInfo;
    @NonNull
    public final ImageView icSentError;
    @NonNull
    public final ConstraintLayout levelIconContainer;
    @NonNull
    public final ImageView levelIconView;
    @NonNull
    public final TextView levelTextView;
    @NonNull
    public final RelativeLayout messageContainer;
    @NonNull
    public final TextView messageContent;
    @NonNull
    public final ImageView roleIcon;
    @NonNull
    public final ProgressBar sendingProgress;
    @NonNull
    public final TextView username;
    @NonNull
    public final LinearLayout usernameLL;
    @NonNull
    public final AppCompatImageView vipIcon;
    @Bindable
    protected Boolean mIsGroupChat;
    @Bindable
    protected MessageEntityWithUser mMessageEntity;
    @Bindable
    protected Integer mLevel;
    @Bindable
    protected Boolean mIsPerformer;
    @Bindable
    protected Boolean mIsNewGifter;
    @Bindable
    protected Boolean mIsClearScreen;
    @Bindable
    protected Boolean mShowVipBadge;

    /**
     * The views arrive already located in the inflated hierarchy; the constructor only stores
     * them, and _localFieldCount tells the base class how many observable fields to track.
     */
    protected ItemLiveMessageMeLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TryCacheImageView avatar, RelativeLayout contentContainer,
            TextView extraInfo, ImageView icSentError, ConstraintLayout levelIconContainer,
            ImageView levelIconView, TextView levelTextView, RelativeLayout messageContainer,
            TextView messageContent, ImageView roleIcon, ProgressBar sendingProgress,
            TextView username, LinearLayout usernameLL, AppCompatImageView vipIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.contentContainer = contentContainer;
        this.extraInfo = extraInfo;
        this.icSentError = icSentError;
        this.levelIconContainer = levelIconContainer;
        this.levelIconView = levelIconView;
        this.levelTextView = levelTextView;
        this.messageContainer = messageContainer;
        this.messageContent = messageContent;
        this.roleIcon = roleIcon;
        this.sendingProgress = sendingProgress;
        this.username = username;
        this.usernameLL = usernameLL;
        this.vipIcon = vipIcon;
    }

    /**
     * The setters are abstract, so what a call changes on screen depends on the subclass; the
     * getters only read back the stored field.
     */
    public abstract void setIsClearScreen(@Nullable Boolean IsClearScreen);

    @Nullable
    public Boolean getIsGroupChat() {
        return mIsGroupChat;
    }

    public abstract void setIsGroupChat(@Nullable Boolean IsGroupChat);

    @Nullable
    public MessageEntityWithUser getMessageEntity() {
        return mMessageEntity;
    }

    public abstract void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity);

    @Nullable
    public Integer getLevel() {
        return mLevel;
    }

    public abstract void setLevel(@Nullable Integer Level);

    @Nullable
    public Boolean getIsPerformer() {
        return mIsPerformer;
    }

    public abstract void setIsPerformer(@Nullable Boolean IsPerformer);

    @Nullable
    public Boolean getIsNewGifter() {
        return mIsNewGifter;
    }

    public abstract void setIsNewGifter(@Nullable Boolean IsNewGifter);

    @Nullable
    public Boolean getIsClearScreen() {
        return mIsClearScreen;
    }

    @Nullable
    public Boolean getShowVipBadge() {
        return mShowVipBadge;
    }

    public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);

    @NonNull
    public static ItemLiveMessageMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLiveMessageMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout, attaching it to root only when attachToRoot is
        // true, and returns its binding cast to this type.
        return ViewDataBinding.<ItemLiveMessageMeLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_me_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLiveMessageMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLiveMessageMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and attachToRoot false, the view is created detached and gets no layout
        // params from a parent.
        return ViewDataBinding.<ItemLiveMessageMeLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_me_layout, null, false, component);
    }

    public static ItemLiveMessageMeLayoutBinding bind(@NonNull View view) {
        // For a view that was already inflated from this layout; uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLiveMessageMeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the binding for this layout id, and the cast assumes the view's
        // binding belongs to item_live_message_me_layout.
        return (ItemLiveMessageMeLayoutBinding)bind(component, view, R.layout.item_live_message_me_layout);
    }
}
