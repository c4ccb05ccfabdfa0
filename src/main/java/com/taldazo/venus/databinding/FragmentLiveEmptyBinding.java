/*
 * Abstract binding type for the fragment_live_empty layout, exposing its root ConstraintLayout and
 * one ImageView as final fields. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_live_empty. The overloads without a component argument fill in
 * DataBindingUtil's default component before delegating.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public abstract class FragmentLiveEmptyBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icGift;
    /**
     * Only a subclass can call this. It passes the two views, already found in the inflated tree,
     * along with the local field count for the superclass.
     */
    protected FragmentLiveEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container, ImageView icGift) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icGift = icGift;
    }
    @NonNull
    public static FragmentLiveEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLiveEmptyBinding>inflateInternal(inflater, R.layout.fragment_live_empty, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLiveEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false leaves the view detached, so the caller must add
        // it to a hierarchy itself.
        return ViewDataBinding.<FragmentLiveEmptyBinding>inflateInternal(inflater, R.layout.fragment_live_empty, null, false, component);
    }
    @NonNull
    public static FragmentLiveEmptyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLiveEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated fragment_live_empty layout.
        return (FragmentLiveEmptyBinding)bind(component, view, R.layout.fragment_live_empty);
    }
}
