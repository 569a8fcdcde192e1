/*
 * Gives typed access to module_in_out_tab_no_connect, whose one exposed view is the LinearLayout
 * statusLayout. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * their deprecated twins. Those twins call ViewDataBinding with the layout id and cast the result
 * to this type.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class InOutTabNoConnectBinding extends ViewDataBinding {

    /**
     * In InOutTabNoConnectBindingImpl this is the layout's root view, taken from slot 0.
     */
    @NonNull
    public final LinearLayout statusLayout;

    protected InOutTabNoConnectBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout statusLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.statusLayout = statusLayout;
    }

    /**
     * With a null root nothing is attached, whatever attachToRoot says.
     */
    @NonNull
    public static InOutTabNoConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InOutTabNoConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding built for this layout is of another type.
        return (InOutTabNoConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.module_in_out_tab_no_connect, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InOutTabNoConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InOutTabNoConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and does not attach, so the caller adds the returned root to a container.
        return (InOutTabNoConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.module_in_out_tab_no_connect, null, false, bindingComponent);
    }

    /**
     * Wraps an existing view from this layout rather than inflating a new one.
     */
    public static InOutTabNoConnectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InOutTabNoConnectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (InOutTabNoConnectBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.module_in_out_tab_no_connect);
    }
}
