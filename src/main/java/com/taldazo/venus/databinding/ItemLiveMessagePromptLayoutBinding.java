/*
 * Declares the view handle and the bindable inputs of the prompt message row: one TextView, plus
 * the message entity and the clear-screen flag, whose abstract setters a subclass implements. The
 * static inflate and bind methods all resolve to the item_live_message_prompt_layout resource,
 * either inflating it through ViewDataBinding.inflateInternal or binding an existing view. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemLiveMessagePromptLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentView;

    /**
     * Protected so that the implementing subclass can write it in its setter; the getter returns
     * whatever was last set, which may be null.
     */
    @Bindable
    protected MessageEntityWithUser mMessageEntity;

    @Bindable
    protected Boolean mIsClearScreen;

    /**
     * The subclass passes the view it found for the text, and this constructor keeps it in the
     * public final field.
     */
    protected ItemLiveMessagePromptLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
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
    public static ItemLiveMessagePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so these two inflate paths differ only in where
        // the component comes from.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMessagePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLiveMessagePromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_prompt_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLiveMessagePromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMessagePromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the root view to
        // a container itself.
        return ViewDataBinding.<ItemLiveMessagePromptLayoutBinding>inflateInternal(inflater, R.layout.item_live_message_prompt_layout, null, false, component);
    }
    @NonNull
    public static ItemLiveMessagePromptLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMessagePromptLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds a view that already exists instead of inflating one; the result is cast to this
        // type using the layout id.
        return (ItemLiveMessagePromptLayoutBinding)bind(component, view, R.layout.item_live_message_prompt_layout);
    }
}
