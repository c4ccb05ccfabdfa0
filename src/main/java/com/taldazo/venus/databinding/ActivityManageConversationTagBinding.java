/*
 * Exposes final references to the views of the activity_manage_conversation_tag layout, plus
 * static factories that inflate that layout or bind a view already inflated from it. Each factory
 * without a component argument supplies DataBindingUtil.getDefaultComponent() and calls the
 * deprecated Object-typed overload. That overload calls inflateInternal or the base bind with the
 * layout id and casts the result to this type. Each field is set once, in the constructor.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;

public abstract class ActivityManageConversationTagBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final TextView btnManage;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final ProgressBar btnSaveProgress;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView conversationEmptyTV;

    @NonNull
    public final RecyclerView conversationIndexRecycler;

    @NonNull
    public final RecyclerView conversationRecycler;

    @NonNull
    public final View coverView;

    @NonNull
    public final EditText editTagName;

    @NonNull
    public final LottieAnimationView loadingAnim;

    @NonNull
    public final FrameLayout loadingAnimContainer;

    @NonNull
    public final FrameLayout manageFL;

    @NonNull
    public final TextView nameErrorTipTV;

    @NonNull
    public final TextView nameSubtitle;

    @NonNull
    public final ImageView tagNameEraser;

    @NonNull
    public final TextView titleTV;

    @NonNull
    public final View view7;

    /**
     * Views arrive in one fixed order, and the View, TextView and ImageView parameters repeat. A
     * subclass that mismatches the order still compiles but assigns, for example, the btnClose
     * view where btnDelete belongs.
     */
    protected ActivityManageConversationTagBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView btnClose, ImageView btnDelete, TextView btnManage,
        TextView btnSave, ProgressBar btnSaveProgress, ConstraintLayout container,
        TextView conversationEmptyTV, RecyclerView conversationIndexRecycler,
        RecyclerView conversationRecycler, View coverView, EditText editTagName,
        LottieAnimationView loadingAnim, FrameLayout loadingAnimContainer,
        FrameLayout manageFL, TextView nameErrorTipTV, TextView nameSubtitle,
        ImageView tagNameEraser, TextView titleTV, View view7) {
        // The base class learns how many observable fields the subclass tracks before any field
        // here is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnDelete = btnDelete;
        this.btnManage = btnManage;
        this.btnSave = btnSave;
        this.btnSaveProgress = btnSaveProgress;
        this.container = container;
        this.conversationEmptyTV = conversationEmptyTV;
        this.conversationIndexRecycler = conversationIndexRecycler;
        this.conversationRecycler = conversationRecycler;
        this.coverView = coverView;
        this.editTagName = editTagName;
        this.loadingAnim = loadingAnim;
        this.loadingAnimContainer = loadingAnimContainer;
        this.manageFL = manageFL;
        this.nameErrorTipTV = nameErrorTipTV;
        this.nameSubtitle = nameSubtitle;
        this.tagNameEraser = tagNameEraser;
        this.titleTV = titleTV;
        this.view7 = view7;
    }

    /**
     * With a non-null root and attachToRoot false, the view takes root's layout params but is not
     * added to it.
     */
    @NonNull
    public static ActivityManageConversationTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityManageConversationTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // The layout id tells inflateInternal what to inflate; the returned binding is cast to
        // this abstract type.
        return (ActivityManageConversationTagBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_manage_conversation_tag, root, attachToRoot, component);
    }

    /**
     * No parent is used, so the new root view is not attached anywhere.
     */
    @NonNull
    public static ActivityManageConversationTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityManageConversationTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable java.lang.Object component) {
        // The null parent and false flag give a detached inflation, the same as the one-argument
        // overload.
        return (ActivityManageConversationTagBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_manage_conversation_tag, null, false, component);
    }

    /**
     * Wraps a view that was inflated elsewhere from this layout, using the default component.
     */
    public static ActivityManageConversationTagBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityManageConversationTagBinding bind(@NonNull View view, @Nullable java.lang.Object component) {
        // Passing the layout id lets the base bind choose the binding for
        // activity_manage_conversation_tag.
        return (ActivityManageConversationTagBinding)bind(component, view, R.layout.activity_manage_conversation_tag);
    }
}
