/*
 * Declares the binding for the important-prompt message row. It holds two views from the layout
 * and one bindable message entity, plus static helpers that either inflate the layout or attach to
 * a view that already exists. Storing the entity is left to a concrete subclass, and the getter
 * returns whatever value was last stored.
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
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;

public abstract class ItemMessageImportantPromptLayoutBinding extends ViewDataBinding {

   /**
    * Both views are final and set once, by the constructor.
    */
   public final TextView contentView;
   public final AppCompatImageView iconSystem;

    /**
     * The subclass setter writes this field and getMessageEntity reads it; it stays null until a
     * value is set.
     */
    @Bindable
    protected MessageEntityWithUser mMessageEntity;

    protected ItemMessageImportantPromptLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView contentView, AppCompatImageView iconSystem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.iconSystem = iconSystem;
    }
    public abstract void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity);
    @Nullable
    public MessageEntityWithUser getMessageEntity() {
        return mMessageEntity;
    }
    @NonNull
    public static ItemMessageImportantPromptLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil to the overload that takes a
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageImportantPromptLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_message_important_prompt_layout and returns its binding. With attachToRoot
        // false, root only supplies layout params and the new view is not added to it.
        return androidx.databinding.ViewDataBinding.<ItemMessageImportantPromptLayoutBinding>inflateInternal(inflater, R.layout.item_message_important_prompt_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMessageImportantPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageImportantPromptLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent given, the inflated root is not attached to anything.
        return androidx.databinding.ViewDataBinding.<ItemMessageImportantPromptLayoutBinding>inflateInternal(inflater, R.layout.item_message_important_prompt_layout, null, false, component);
    }
    public static ItemMessageImportantPromptLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMessageImportantPromptLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that the library returns for this view and this layout id.
        return (ItemMessageImportantPromptLayoutBinding)bind(component, view, R.layout.item_message_important_prompt_layout);
    }
}
