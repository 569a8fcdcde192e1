/*
 * Holds typed references to activity_switch_language: a RecyclerView, the LinearLayout around it
 * and a CustomTitleBar. The static bind and inflate methods pass that layout id to the
 * ViewDataBinding base and cast its result. SwitchLanguageBindingImpl locates the three views for
 * the constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class SwitchLanguageBinding extends ViewDataBinding {
    /**
     * Filled from id recycle, not from an id named recyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout recycleLayout;

    /**
     * Filled from id title; CustomTitleBar's own behavior is defined in its class.
     */
    @NonNull
    public final CustomTitleBar titleBar;

    /**
     * The order must match SwitchLanguageBindingImpl, which passes slots 3, 2 and 1.
     */
    protected SwitchLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, LinearLayout recycleLayout, CustomTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.recycleLayout = recycleLayout;
        this.titleBar = titleBar;
    }

    /**
     * Binds an already inflated view using DataBindingUtil's default component.
     */
    public static SwitchLanguageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwitchLanguageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The base builds or finds the binding for view as the activity_switch_language root; the
        // cast gives this type.
        return (SwitchLanguageBinding)bind(component, view, R.layout.activity_switch_language);
    }

    @NonNull
    public static SwitchLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the root comes back detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwitchLanguageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated root to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SwitchLanguageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SwitchLanguageBinding)inflateInternal(inflater, R.layout.activity_switch_language, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SwitchLanguageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, layout parameters on the layout's root element are not applied.
        return (SwitchLanguageBinding)inflateInternal(inflater, R.layout.activity_switch_language, null, false, component);
    }
}
