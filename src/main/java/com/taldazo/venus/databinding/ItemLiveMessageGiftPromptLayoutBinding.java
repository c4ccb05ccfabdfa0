/*
 * Holds the typed view references and bindable values for one gift-prompt chat row. Twelve views
 * are fixed at construction, and nine bindable values each get an abstract setter plus a getter
 * that returns the stored field. Static inflate and bind methods create or attach an instance for
 * the item_live_message_gift_prompt_layout resource through the data-binding runtime. The subclass
 * decides how each setter schedules a redraw. Callers inflate or bind first, then push values
 * through the setters, and the views change on a later binding pass rather than inside the setter.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Kept abstract so that the layout-specific binding work lives in a subclass. The public final,
 * non-null view fields let a holder such as a list adapter reach each view directly, without
 * looking it up again.
 */
public abstract class ItemLiveMessageGiftPromptLayoutBinding extends ViewDataBinding {
    /**
     * Each view is assigned once in the constructor and never reassigned. Views that no binding
     * expression touches, such as messageContainer and usernameLL, are still exposed here.
     */
    @NonNull
    public final TryCacheImageView avatar;

    @NonNull
    public final TextView content;

    @NonNull
    public final TryCacheImageView giftIcon;

    @NonNull
    public final ConstraintLayout giftMessageContainer;

    @NonNull
    public final ConstraintLayout levelIconContainer;

    @NonNull
    public final ImageView levelIconView;

    @NonNull
    public final TextView levelTextView;

    @NonNull
    public final RelativeLayout messageContainer;

    @NonNull
    public final ImageView roleIcon;

    @NonNull
    public final TextView username;

    @NonNull
    public final LinearLayout usernameLL;

    @NonNull
    public final AppCompatImageView vipIcon;

    /**
     * Each bindable field holds the last value given to its setter and stays null until that
     * setter runs. The subclass reads a null Boolean as false and a null Integer as 0 when it
     * binds.
     */
    @Bindable
    protected String mContentStr;

    @Bindable
    protected Integer mHighlight;

    @Bindable
    protected Boolean mIsClearScreen;

    @Bindable
    protected Boolean mIsGroup;

    @Bindable
    protected Boolean mIsNewGifter;

    @Bindable
    protected Boolean mIsPerformer;

    @Bindable
    protected Integer mLevel;

    /**
     * Source of the portrait, name and user role shown in the avatar, the username and the role
     * icon.
     */
    @Bindable
    protected MessageEntityWithUser mMessageEntity;

    @Bindable
    protected Boolean mShowVipBadge;

    /**
     * Takes views that the subclass has already located and hands the component, root and
     * observable-field count to ViewDataBinding. The view parameters must arrive in this exact
     * order, because each one is stored by position.
     */
    protected ItemLiveMessageGiftPromptLayoutBinding(Object _bindingComponent, View _root,
                                                     int _localFieldCount, TryCacheImageView avatar, TextView content,
                                                     TryCacheImageView giftIcon, ConstraintLayout giftMessageContainer,
                                                     ConstraintLayout levelIconContainer, ImageView levelIconView,
                                                     TextView levelTextView, RelativeLayout messageContainer,
                                                     ImageView roleIcon, TextView username, LinearLayout usernameLL,
                                                     AppCompatImageView vipIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.giftIcon = giftIcon;
        this.giftMessageContainer = giftMessageContainer;
        this.levelIconContainer = levelIconContainer;
        this.levelIconView = levelIconView;
        this.levelTextView = levelTextView;
        this.messageContainer = messageContainer;
        this.roleIcon = roleIcon;
        this.username = username;
        this.usernameLL = usernameLL;
        this.vipIcon = vipIcon;
    }

    /**
     * Abstract so that the subclass can record the change. The paired getter only returns the
     * stored field and never reads back from the views.
     */
    public abstract void setIsGroup(@Nullable Boolean isGroup);

    @Nullable
    public Boolean getIsGroup() {
        return mIsGroup;
    }

    public abstract void setIsPerformer(@Nullable Boolean isPerformer);

    @Nullable
    public Boolean getIsPerformer() {
        return mIsPerformer;
    }

    public abstract void setIsClearScreen(@Nullable Boolean isClearScreen);

    @Nullable
    public Boolean getIsClearScreen() {
        return mIsClearScreen;
    }

    public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

    @Nullable
    public MessageEntityWithUser getMessageEntity() {
        return mMessageEntity;
    }

    public abstract void setHighlight(@Nullable Integer highlight);

    @Nullable
    public Integer getHighlight() {
        return mHighlight;
    }

    public abstract void setContentStr(@Nullable String contentStr);

    @Nullable
    public String getContentStr() {
        return mContentStr;
    }

    public abstract void setShowVipBadge(@Nullable Boolean showVipBadge);

    @Nullable
    public Boolean getShowVipBadge() {
        return mShowVipBadge;
    }

    public abstract void setIsNewGifter(@Nullable Boolean isNewGifter);

    @Nullable
    public Boolean getIsNewGifter() {
        return mIsNewGifter;
    }

    public abstract void setLevel(@Nullable Integer level);

    @Nullable
    public Integer getLevel() {
        return mLevel;
    }

    /**
     * Uses the default binding component. Passing a parent lets the inflater build layout params
     * from it. Pass attachToRoot as false when the parent, for example a list, adds the view
     * itself.
     */
    @NonNull
    public static ItemLiveMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLiveMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_live_message_gift_prompt_layout and returns the binding created for its
        // root.
        return ViewDataBinding.<ItemLiveMessageGiftPromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_gift_prompt_layout, root, attachToRoot, component);
    }

    /**
     * With no parent, the returned root has no container layout params until something adds it.
     */
    @NonNull
    public static ItemLiveMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLiveMessageGiftPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable Object component) {
        // Passes a null root and false, so the row is never attached here.
        return ViewDataBinding.<ItemLiveMessageGiftPromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_gift_prompt_layout, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, such as one held by a recycled view holder.
     */
    public static ItemLiveMessageGiftPromptLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLiveMessageGiftPromptLayoutBinding bind(@NonNull View view,
                                                              @Nullable Object component) {
        // The cast holds only when the view's binding belongs to this layout resource.
        return (ItemLiveMessageGiftPromptLayoutBinding)bind(component, view, R.layout.item_live_message_gift_prompt_layout);
    }
}
