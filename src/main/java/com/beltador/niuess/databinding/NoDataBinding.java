/*
 * Gives typed access to activity_no_data: a RelativeLayout root holding a tip text and a tip icon.
 * Here the three-argument inflate is deprecated as well, which leaves inflate(inflater) and
 * bind(view) as the entry points that are not deprecated. Each path reaches ViewDataBinding with
 * the activity_no_data layout id and casts the result.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class NoDataBinding extends ViewDataBinding {

    /**
     * The layout root, exposed as a public field here, unlike the bindings that keep their root
     * private in the subclass.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Filled from the view with id textTip; see NoDataBindingImpl.
     */
    @NonNull
    public final TextView tipText;
    @NonNull
    public final ImageView tipIcon;

    protected NoDataBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout
            , TextView tipText
            , ImageView tipIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tipText = tipText;
        this.tipIcon = tipIcon;
    }

    /**
     * Deprecated, yet it only supplies the default component to the four-argument form.
     */
    @Deprecated
    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding built for activity_no_data is not a
        // NoDataBinding.
        return (NoDataBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_no_data, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root.
     */
    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (NoDataBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_no_data, null, false, bindingComponent);
    }

    public static NoDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component comes first and the view second, the reverse of this method's parameter order.
     */
    @Deprecated
    public static NoDataBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (NoDataBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_no_data);
    }
}
