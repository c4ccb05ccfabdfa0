/*
 * Holds final references to the views of the activity_make_performer layout and provides static
 * factories that either inflate that layout or bind an existing view to it. The overloads without
 * a component argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * Object-typed overloads. Those overloads call inflateInternal or bind with
 * R.layout.activity_make_performer and cast the result to this type. The constructor only stores
 * what the subclass passes in.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityMakePerformerBinding extends ViewDataBinding {

    @NonNull
    public final TextView activityTitle;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RoundImageView avatar;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView descFirst;

    @NonNull
    public final TextView descSecond;

    @NonNull
    public final TextView descThird;

    @NonNull
    public final LinearLayoutCompat firstTipNumber;

    @NonNull
    public final LottieAnimationView loadingAnim;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView save;

    @NonNull
    public final LinearLayoutCompat secondTipNumber;

    @NonNull
    public final TextView takeRate;

    @NonNull
    public final TextView takeRateTap;

    @NonNull
    public final LinearLayoutCompat thirdTipNumber;

    @NonNull
    public final TextView tipTxt;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView usernameText;

    @NonNull
    public final TextView validTime;

    @NonNull
    public final TextView validTimeTap;

    /**
     * Parameters are positional, and many share a type, such as the TextViews. If a subclass
     * passes them in a different order, the code still compiles but wires the wrong views to the
     * fields.
     */
    protected ActivityMakePerformerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView activityTitle, AppBarLayout appBar,
        RoundImageView avatar, ImageView close, TextView descFirst, TextView descSecond,
        TextView descThird, LinearLayoutCompat firstTipNumber, LottieAnimationView loadingAnim,
        TextView nicknameText, TextView save, LinearLayoutCompat secondTipNumber,
        TextView takeRate, TextView takeRateTap, LinearLayoutCompat thirdTipNumber,
        TextView tipTxt, Toolbar toolbar, TextView usernameText, TextView validTime,
        TextView validTimeTap) {
        // _localFieldCount sizes the base class's table of observed fields;
        // ActivityMakePerformerBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityTitle = activityTitle;
        this.appBar = appBar;
        this.avatar = avatar;
        this.close = close;
        this.descFirst = descFirst;
        this.descSecond = descSecond;
        this.descThird = descThird;
        this.firstTipNumber = firstTipNumber;
        this.loadingAnim = loadingAnim;
        this.nicknameText = nicknameText;
        this.save = save;
        this.secondTipNumber = secondTipNumber;
        this.takeRate = takeRate;
        this.takeRateTap = takeRateTap;
        this.thirdTipNumber = thirdTipNumber;
        this.tipTxt = tipTxt;
        this.toolbar = toolbar;
        this.usernameText = usernameText;
        this.validTime = validTime;
        this.validTimeTap = validTimeTap;
    }

    /**
     * Adds the inflated view to root only when attachToRoot is true; a non-null root with
     * attachToRoot false only supplies layout params.
     */
    @NonNull
    public static ActivityMakePerformerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityMakePerformerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates the layout and returns its binding, which is cast here to this
        // abstract type.
        return (ActivityMakePerformerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_make_performer, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so no container supplies layout params for the root view.
     */
    @NonNull
    public static ActivityMakePerformerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityMakePerformerBinding inflate(@NonNull LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Passes a null parent and attachToRoot false, matching the one-argument overload above.
        return (ActivityMakePerformerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_make_performer, null, false, component);
    }

    /**
     * Used for a view that is already inflated, with the default component.
     */
    public static ActivityMakePerformerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityMakePerformerBinding bind(@NonNull View view, @Nullable java.lang.Object component) {
        // The layout id tells the base bind which binding to create for the view.
        return (ActivityMakePerformerBinding)bind(component, view, R.layout.activity_make_performer);
    }
}
