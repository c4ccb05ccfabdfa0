/*
 * Declares the typed binding for the fragment_emoji_user_list layout, whose only exposed view is a
 * RecyclerView. A subclass supplies that view through the protected constructor. Static factories
 * inflate the layout or bind an existing view. Short overloads add
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads, which call
 * ViewDataBinding and cast the result to this type.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEmojiUserListBinding extends ViewDataBinding {
    /**
     * A RecyclerView shows no rows until a caller gives it a layout manager and an adapter;
     * nothing here sets them.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView userListRecycler;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, which uses it to size its
     * observed-field tracking.
     */
    protected FragmentEmojiUserListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView userListRecycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userListRecycler = userListRecycler;
    }

    @NonNull
    public static FragmentEmojiUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmojiUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, a non-null root only supplies layout params and the view is
        // returned detached.
        return (FragmentEmojiUserListBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_emoji_user_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEmojiUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmojiUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned view to
        // a hierarchy itself.
        return (FragmentEmojiUserListBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_emoji_user_list, null, false, component);
    }
    @NonNull
    public static FragmentEmojiUserListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmojiUserListBinding bind(@NonNull View view, @Nullable Object component) {
        // If the binding found for the view is not this type, the cast throws ClassCastException.
        return (FragmentEmojiUserListBinding)bind(component, view, com.taldazo.venus.R.layout.fragment_emoji_user_list);
    }
}
