/*
 * Declares the three view handles of the recharge prompt row, namely the message text, a system
 * icon and a recharge button, and its two bindable inputs, the message entity and the clear-screen
 * flag, whose abstract setters a subclass provides. Its static inflate and bind overloads all
 * target item_live_message_recharge_prompt_layout, either inflating it through
 * ViewDataBinding.inflateInternal or binding an existing view. Those without a component argument
 * use DataBindingUtil's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessageRechargePromptLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentView;

    @NonNull
    public final AppCompatImageView iconSystem;

    @NonNull
    public final TextView rechargeBtn;

    /**
     * Protected so the subclass setter can write it; the getter returns the last value set,
     * possibly null.
     */
    @Bindable
    protected MessageEntityWithUser mMessageEntity;

    @Bindable
    protected Boolean mIsClearScreen;

    /**
     * Stores the three views the subclass found in the inflated layout; they are final, so they
     * cannot change after construction.
     */
    protected ItemLiveMessageRechargePromptLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView contentView, AppCompatImageView iconSystem,
        TextView rechargeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.iconSystem = iconSystem;
        this.rechargeBtn = rechargeBtn;
    }

    public abstract void setMessageEntity(@Nullable MessageEntityWithUser messageEntity);

    public abstract void setIsClearScreen(@Nullable Boolean isClearScreen);

    @Nullable
    public MessageEntityWithUser getMessageEntity() {
        return mMessageEntity;
    }

    @Nullable
    public Boolean getIsClearScreen() {
        return mIsClearScreen;
    }

    @NonNull
    public static ItemLiveMessageRechargePromptLayoutBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true the new row is added to the given
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMessageRechargePromptLayoutBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemLiveMessageRechargePromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_recharge_prompt_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLiveMessageRechargePromptLayoutBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMessageRechargePromptLayoutBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the caller must attach the returned root view itself.
        return ViewDataBinding.<ItemLiveMessageRechargePromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_recharge_prompt_layout, null, false, component);
    }
    @NonNull
    public static ItemLiveMessageRechargePromptLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMessageRechargePromptLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an existing view using this layout's id and casts the result to this type.
        return (ItemLiveMessageRechargePromptLayoutBinding)bind(component, view, R.layout.item_live_message_recharge_prompt_layout);
    }
}
