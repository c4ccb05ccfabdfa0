/*
 * Declares the binding for a chat message row. It holds seventeen views from item_message_layout,
 * one of which is an included emoji-reply layout kept as its own binding. It also holds six
 * bindable nullable variables: the entity, the group-chat flag, the level, the performer flag, the
 * new-gifter flag and the VIP-badge flag. Each getter returns the field last written by the
 * matching abstract setter, which a concrete subclass must implement. The static inflate and bind
 * helpers create the binding for that layout, or attach it to an existing view, using either the
 * default component or a given one.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemMessageLayoutBinding extends ViewDataBinding {

   public final RoundImageView avatar;
   public final ConstraintLayout contentContainer;
   public final TextView contentTV;
   /**
    * This member is a nested binding with its own variables, not a plain view.
    */
   public final IncEmojiReplyFlexboxLayoutBinding emojiLayout;
   public final ImageView icSentError;
   public final LinearLayout levelIconContainer;
   public final ImageView levelIconView;
   public final TextView levelTextView;
   public final FrameLayout messageState;
   public final TextView nickname;
   public final LinearLayout nicknameLL;
   public final RelativeLayout replyContainer;
   public final TextView replyContent;
   public final ImageView replyImage;
   public final ImageView roleIcon;
   public final ProgressBar sendingProgress;
   public final ImageView vipIcon;

    /**
     * The bindable fields start as null and are written only through the abstract setters, so the
     * getters return null until a value is set.
     */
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
    protected Boolean mShowVipBadge;

    /**
     * The views arrive in this fixed order from the subclass constructor; _localFieldCount is
     * passed on to ViewDataBinding unchanged.
     */
    protected ItemMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView avatar, ConstraintLayout contentContainer, TextView contentTV, IncEmojiReplyFlexboxLayoutBinding emojiLayout, ImageView icSentError, LinearLayout levelIconContainer, ImageView levelIconView, TextView levelTextView, FrameLayout messageState, TextView nickname, LinearLayout nicknameLL, RelativeLayout replyContainer, TextView replyContent, ImageView replyImage, ImageView roleIcon, ProgressBar sendingProgress, ImageView vipIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.contentContainer = contentContainer;
        this.contentTV = contentTV;
        this.emojiLayout = emojiLayout;
        this.icSentError = icSentError;
        this.levelIconContainer = levelIconContainer;
        this.levelIconView = levelIconView;
        this.levelTextView = levelTextView;
        this.messageState = messageState;
        this.nickname = nickname;
        this.nicknameLL = nicknameLL;
        this.replyContainer = replyContainer;
        this.replyContent = replyContent;
        this.replyImage = replyImage;
        this.roleIcon = roleIcon;
        this.sendingProgress = sendingProgress;
        this.vipIcon = vipIcon;
    }
    public abstract void setIsGroupChat(@Nullable Boolean IsGroupChat);
    @Nullable
    public Boolean getIsGroupChat() {
        return mIsGroupChat;
    }
    public abstract void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity);
    @Nullable
    public MessageEntityWithUser getMessageEntity() {
        return mMessageEntity;
    }
    public abstract void setLevel(@Nullable Integer Level);
    @Nullable
    public Integer getLevel() {
        return mLevel;
    }
    public abstract void setIsPerformer(@Nullable Boolean IsPerformer);
    @Nullable
    public Boolean getIsPerformer() {
        return mIsPerformer;
    }
    public abstract void setIsNewGifter(@Nullable Boolean IsNewGifter);
    @Nullable
    public Boolean getIsNewGifter() {
        return mIsNewGifter;
    }
    /**
     * The getter below returns the last value passed here, or null if none has been set.
     */
    public abstract void setShowVipBadge(@Nullable Boolean ShowVipBadge);
    @Nullable
    public Boolean getShowVipBadge() {
        return mShowVipBadge;
    }
    @NonNull
    public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_message_layout under root; the view is added to root only when
        // attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<ItemMessageLayoutBinding>inflateInternal(inflater, R.layout.item_message_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root view is not attached to anything.
        return androidx.databinding.ViewDataBinding.<ItemMessageLayoutBinding>inflateInternal(inflater, R.layout.item_message_layout, null, false, component);
    }
    public static ItemMessageLayoutBinding bind(@NonNull View view) {
        // Attaches using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMessageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that the library returns for this view and item_message_layout.
        return (ItemMessageLayoutBinding)bind(component, view, R.layout.item_message_layout);
    }
}
