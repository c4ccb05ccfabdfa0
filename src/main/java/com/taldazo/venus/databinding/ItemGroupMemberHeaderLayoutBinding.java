/*
 * Declares the view handles of the group header layout, plus static factories that inflate that
 * layout or attach to a view already inflated from it. Each public field holds one view and is
 * assigned once in the constructor. The inflate overloads go through inflateInternal with
 * R.layout.item_group_member_header_layout, and the bind overloads wrap an existing view.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), and a
 * subclass supplies the view lookup and binding passes.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.SquareImageView;
import com.taldazo.venus.app.ui.SquareLinearLayout;

public abstract class ItemGroupMemberHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View background1;

    @NonNull
    public final View background2;

    @NonNull
    public final ImageView blurProfile;

    /**
     * A ConstraintLayout helper that positions constrained siblings rather than drawing anything
     * itself.
     */
    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final ImageView diamond;

    @NonNull
    public final FrameLayout diamondFL;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView groupDesc;

    @NonNull
    public final ScrollView groupDescScroll;

    @NonNull
    public final LinearLayout groupDetailBtn;

    /**
     * The implementation passes slot 0 here, the layout's root container.
     */
    @NonNull
    public final ConstraintLayout groupHeaderContainer;

    @NonNull
    public final ImageView groupLive;

    @NonNull
    public final FrameLayout groupLiveFL;

    @NonNull
    public final ImageView groupMute;

    @NonNull
    public final FrameLayout groupMuteFl;

    @NonNull
    public final ImageView groupQRCode;

    @NonNull
    public final FrameLayout groupQRCodeFl;

    @NonNull
    public final ConstraintLayout headerCCL;

    @NonNull
    public final TextView inviteMembers;

    @NonNull
    public final SquareImageView ivBackground;

    @NonNull
    public final ImageView ivBackground1;

    @NonNull
    public final ImageView ivBackground2;

    @NonNull
    public final TextView onlineCount;

    @NonNull
    public final TextView searchEdt;

    @NonNull
    public final View shadow;

    @NonNull
    public final FrameLayout squareRelativeLayout;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final View toolbarView;

    @NonNull
    public final SquareLinearLayout twoIvBackground;

    @NonNull
    public final TextView txtGroupName;

    /**
     * Views arrive in alphabetical field order. Many neighbours share a type (View, ImageView,
     * FrameLayout, TextView), so swapped arguments would compile yet bind the wrong view.
     */
    protected ItemGroupMemberHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 View background1, View background2, ImageView blurProfile,
                                                 Barrier bottomBarrier, ImageView diamond, FrameLayout diamondFL, View divider,
                                                 TextView groupDesc, ScrollView groupDescScroll, LinearLayout groupDetailBtn,
                                                 ConstraintLayout groupHeaderContainer, ImageView groupLive, FrameLayout groupLiveFL,
                                                 ImageView groupMute, FrameLayout groupMuteFl, ImageView groupQRCode,
                                                 FrameLayout groupQRCodeFl, ConstraintLayout headerCCL, TextView inviteMembers,
                                                 SquareImageView ivBackground, ImageView ivBackground1, ImageView ivBackground2,
                                                 TextView onlineCount, TextView searchEdt, View shadow,
                                                 FrameLayout squareRelativeLayout, TextView textView5, View toolbarView,
                                                 SquareLinearLayout twoIvBackground, TextView txtGroupName) {
        // _localFieldCount sizes ViewDataBinding's observable-field tracking; the implementation
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.background1 = background1;
        this.background2 = background2;
        this.blurProfile = blurProfile;
        this.bottomBarrier = bottomBarrier;
        this.diamond = diamond;
        this.diamondFL = diamondFL;
        this.divider = divider;
        this.groupDesc = groupDesc;
        this.groupDescScroll = groupDescScroll;
        this.groupDetailBtn = groupDetailBtn;
        this.groupHeaderContainer = groupHeaderContainer;
        this.groupLive = groupLive;
        this.groupLiveFL = groupLiveFL;
        this.groupMute = groupMute;
        this.groupMuteFl = groupMuteFl;
        this.groupQRCode = groupQRCode;
        this.groupQRCodeFl = groupQRCodeFl;
        this.headerCCL = headerCCL;
        this.inviteMembers = inviteMembers;
        this.ivBackground = ivBackground;
        this.ivBackground1 = ivBackground1;
        this.ivBackground2 = ivBackground2;
        this.onlineCount = onlineCount;
        this.searchEdt = searchEdt;
        this.shadow = shadow;
        this.squareRelativeLayout = squareRelativeLayout;
        this.textView5 = textView5;
        this.toolbarView = toolbarView;
        this.twoIvBackground = twoIvBackground;
        this.txtGroupName = txtGroupName;
    }

    /**
     * When attachToRoot is false, the parent only supplies layout params and the caller adds the
     * returned root itself.
     */
    @NonNull
    public static ItemGroupMemberHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload takes an explicit binding component; root and attachToRoot pass straight
     * through to inflation of the fixed layout id.
     */
    @Deprecated
    @NonNull
    public static ItemGroupMemberHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot,
                                                             @Nullable Object component) {
        // inflateInternal inflates the fixed layout id and returns the binding built for it; the
        // type argument only types the result.
        return ViewDataBinding.<ItemGroupMemberHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_group_member_header_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no container layout params until
     * the caller adds it.
     */
    @NonNull
    public static ItemGroupMemberHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the two-argument form but with an explicit component, and always without parent or
     * attachment.
     */
    @Deprecated
    @NonNull
    public static ItemGroupMemberHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        return ViewDataBinding.<ItemGroupMemberHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_group_member_header_layout, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ItemGroupMemberHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGroupMemberHeaderLayoutBinding bind(@NonNull View view,
                                                          @Nullable Object component) {
        // The layout id selects which binding is created, and the result is cast back to this
        // type.
        return (ItemGroupMemberHeaderLayoutBinding)bind(component, view, R.layout.item_group_member_header_layout);
    }
}
