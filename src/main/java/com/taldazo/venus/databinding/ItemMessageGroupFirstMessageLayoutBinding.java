/*
 * Declares the abstract binding for a group conversation's first-message layout. It holds public
 * references to the avatar, name and welcome views and three icon-and-subtitle rows, plus two
 * bindable variables: a conversation entity and an owner flag. A concrete subclass fills the views
 * through the protected constructor and implements the setters. Callers get an instance from the
 * static inflate or bind methods, which pass this layout's resource id to the data binding runtime
 * and cast the result to this type.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class ItemMessageGroupFirstMessageLayoutBinding extends ViewDataBinding {

    /**
     * The view fields are final and assigned once, in the constructor, from the slots the subclass
     * mapped.
     */
    @NonNull
    public final android.widget.ImageView avatar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clEdit;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clInvite;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMsg;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final android.widget.TextView conversationName;

    @NonNull
    public final android.widget.ImageView editIcon;

    @NonNull
    public final android.widget.TextView editSubtitle;

    @NonNull
    public final android.widget.ImageView inviteIcon;

    @NonNull
    public final android.widget.TextView inviteSubtitle;

    @NonNull
    public final android.widget.ImageView msgIcon;

    @NonNull
    public final android.widget.TextView msgSubtitle;

    @NonNull
    public final android.widget.TextView welcome;

    /**
     * Protected so subclass setters can write it; the getter returns the last value set, or null
     * before any set.
     */
    @Bindable
    protected com.taldazo.venus.db.entity.ConversationsEntity mConversationEntity;
    @Bindable
    protected Boolean mIsOwner;

    /**
     * _localFieldCount tells the runtime how many observable fields the subclass will track.
     */
    protected ItemMessageGroupFirstMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatar, androidx.constraintlayout.widget.ConstraintLayout clEdit
        , androidx.constraintlayout.widget.ConstraintLayout clInvite, androidx.constraintlayout.widget.ConstraintLayout clMsg
        , androidx.constraintlayout.widget.ConstraintLayout container, android.widget.TextView conversationName
        , android.widget.ImageView editIcon, android.widget.TextView editSubtitle, android.widget.ImageView inviteIcon
        , android.widget.TextView inviteSubtitle, android.widget.ImageView msgIcon, android.widget.TextView msgSubtitle
        , android.widget.TextView welcome
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.clEdit = clEdit;
        this.clInvite = clInvite;
        this.clMsg = clMsg;
        this.container = container;
        this.conversationName = conversationName;
        this.editIcon = editIcon;
        this.editSubtitle = editSubtitle;
        this.inviteIcon = inviteIcon;
        this.inviteSubtitle = inviteSubtitle;
        this.msgIcon = msgIcon;
        this.msgSubtitle = msgSubtitle;
        this.welcome = welcome;
    }
    /**
     * The subclass decides whether setting this value schedules a rebind.
     */
    public abstract void setConversationEntity(@Nullable com.taldazo.venus.db.entity.ConversationsEntity ConversationEntity);
    @Nullable
    public com.taldazo.venus.db.entity.ConversationsEntity getConversationEntity() {
        return mConversationEntity;
    }

    public abstract void setIsOwner(@Nullable Boolean IsOwner);
    @Nullable
    public Boolean getIsOwner() {
        return mIsOwner;
    }

    @NonNull
    public static ItemMessageGroupFirstMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageGroupFirstMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout by resource id, and the cast relies on that layout
        // producing this binding type.
        return (ItemMessageGroupFirstMessageLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_message_group_first_message_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMessageGroupFirstMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageGroupFirstMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemMessageGroupFirstMessageLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_message_group_first_message_layout, null, false, bindingComponent);
    }
    public static ItemMessageGroupFirstMessageLayoutBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, expected to be the root of this layout, using the
        // default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMessageGroupFirstMessageLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes this layout's id so the runtime builds the binding that matches it before the
        // cast.
        return (ItemMessageGroupFirstMessageLayoutBinding)bind(bindingComponent, view, R.layout.item_message_group_first_message_layout);
    }
}
