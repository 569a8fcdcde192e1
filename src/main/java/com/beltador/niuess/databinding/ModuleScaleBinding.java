/*
 * Declares the typed holder for the module_scale layout, whose one exposed member is the nested
 * ScaleViewBinding batteryCard. The bind and inflate overloads go through the data binding library
 * for R.layout.module_scale, using DataBindingUtil's default component when none is given.
 * ActivityDeviceOperationBindingImpl includes this layout in its slot 4 and records its changes as
 * flag 0x2.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class ModuleScaleBinding extends ViewDataBinding {

    /**
     * A binding of an included layout rather than a view, so its own views are reached through its
     * fields.
     */
    @NonNull
    public final ScaleViewBinding batteryCard;

    /**
     * The subclass supplies batteryCard already built.
     */
    protected ModuleScaleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScaleViewBinding batteryCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryCard = batteryCard;
    }

    /**
     * Wraps an already inflated module_scale root, using the default component.
     */
    public static ModuleScaleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModuleScaleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Adds the view to root only when attachToRoot is true.
     */
    @NonNull
    public static ModuleScaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModuleScaleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ModuleScaleBinding)bind(component, view, R.layout.module_scale);
    }

    /**
     * With a null parent and attachToRoot false, the returned root is not attached to anything.
     */
    @Deprecated
    @NonNull
    public static ModuleScaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ModuleScaleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_scale, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ModuleScaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ModuleScaleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_scale, root, attachToRoot, component);
    }
}
