/*
 * Declares the typed binding for the fragment_full_name layout. It exposes nine views, including
 * an EditText, a ProgressBar, a Toolbar and an AppBarLayout. A subclass maps the views and passes
 * them to the protected constructor, which stores each one once in a final field. Static factories
 * inflate the layout or bind an existing view. Short overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which cast the result
 * to this type.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFullNameBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.TextView errText;
    @NonNull
    public final android.widget.ImageView fullNameErase;
    /**
     * The EditText is the only view here that takes typed input. Text is read from it directly,
     * because this binding declares no variables.
     */
    @NonNull
    public final android.widget.EditText fullNameInput;
    @NonNull
    public final android.widget.TextView next;
    /**
     * A ProgressBar has no link to the other views; callers change its visibility themselves.
     */
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.TextView subTitle;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Parameters follow the alphabetical order of the field names and are stored one to one. A
     * subclass must pass them in this order, because two TextViews swapped would still compile but
     * land in the wrong fields.
     */
    protected FragmentFullNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.TextView errText
        , android.widget.ImageView fullNameErase
        , android.widget.EditText fullNameInput
        , android.widget.TextView next
        , android.widget.ProgressBar progress
        , android.widget.TextView subTitle
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // Hands the root and the observed-field count to ViewDataBinding before the view fields
        // are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.errText = errText;
        this.fullNameErase = fullNameErase;
        this.fullNameInput = fullNameInput;
        this.next = next;
        this.progress = progress;
        this.subTitle = subTitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentFullNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the layout is added to root. Otherwise a non-null root only
        // supplies layout params.
        return (FragmentFullNameBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_full_name, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFullNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view is returned unattached.
        return (FragmentFullNameBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_full_name, null, false, component);
    }
    @NonNull
    public static FragmentFullNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullNameBinding bind(@NonNull View view, @Nullable Object component) {
        // If the binding found for the view is of another class, this cast throws
        // ClassCastException.
        return (FragmentFullNameBinding)bind(component, view, com.taldazo.venus.R.layout.fragment_full_name);
    }
}
