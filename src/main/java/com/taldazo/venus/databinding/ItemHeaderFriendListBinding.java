/*
 * Declares the six view handles of the friend-list header layout, plus static factories that
 * inflate R.layout.item_header_friend_list or attach to a view already inflated from it. The
 * constructor assigns each field once from views a subclass locates. Factory overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemHeaderFriendListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView friendRequests;

    @NonNull
    public final View line;

    @NonNull
    public final ImageView next;

    @NonNull
    public final TextView number;

    @NonNull
    public final ImageView requestsAvatar;

    /**
     * Parameters follow alphabetical field order. friendRequests and number are both TextViews,
     * and next and requestsAvatar are both ImageViews, so swapped arguments would compile yet bind
     * the wrong view.
     */
    protected ItemHeaderFriendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, TextView friendRequests, View line, ImageView next,
            TextView number, ImageView requestsAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.friendRequests = friendRequests;
        this.line = line;
        this.next = next;
        this.number = number;
        this.requestsAvatar = requestsAvatar;
    }

    /**
     * When attachToRoot is false, the parent only supplies layout params and the caller adds the
     * returned root itself.
     */
    @NonNull
    public static ItemHeaderFriendListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderFriendListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable Object component) {
        return ViewDataBinding.<ItemHeaderFriendListBinding>inflateInternal(inflater, R.layout.item_header_friend_list, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view has no container layout params until it is added
     * somewhere.
     */
    @NonNull
    public static ItemHeaderFriendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderFriendListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        return ViewDataBinding.<ItemHeaderFriendListBinding>inflateInternal(inflater, R.layout.item_header_friend_list, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout rather than inflating a new one.
     */
    public static ItemHeaderFriendListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHeaderFriendListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id selects which binding is created.
        return (ItemHeaderFriendListBinding)bind(component, view, R.layout.item_header_friend_list);
    }

}
