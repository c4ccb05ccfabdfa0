/*
 * Declares the typed binding for the fragment_call_empty layout, which holds a single ImageView.
 * Static factories either inflate that layout or bind a view that already exists. Each shorter
 * overload fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload
 * that takes an explicit component. That overload does the inflating or binding and casts the
 * result to this type.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCallEmptyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icGift;

    /**
     * Subclasses pass in the view already found in the layout. _localFieldCount tells
     * ViewDataBinding how many observable fields this binding tracks.
     */
    protected FragmentCallEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icGift
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icGift = icGift;
    }

    @NonNull
    public static FragmentCallEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCallEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new layout is added to root. Otherwise a non-null root
        // only supplies layout params.
        return (FragmentCallEmptyBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_call_empty, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCallEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCallEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view comes back detached and the
        // caller must add it to a hierarchy.
        return (FragmentCallEmptyBinding)ViewDataBinding.inflateInternal(inflater, com.taldazo.venus.R.layout.fragment_call_empty, null, false, component);
    }
    @NonNull
    public static FragmentCallEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCallEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // If the binding returned for the view is not a FragmentCallEmptyBinding, this cast throws
        // ClassCastException.
        return (FragmentCallEmptyBinding)bind(component, view, com.taldazo.venus.R.layout.fragment_call_empty);
    }
}
