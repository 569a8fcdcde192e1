/*
 * Gives typed access to subview_scanning: a ConstraintLayout root with two ImageViews, one for
 * connecting and one for retry. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads. Those name the layout id,
 * call ViewDataBinding and cast the result to this type.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class ScanningBinding extends ViewDataBinding {

    /**
     * Filled from the view with id bluetoothConnectingIv.
     */
    @NonNull
    public final ImageView connectingIcon;
    /**
     * Filled from the view with id bluetoothRetryIv.
     */
    @NonNull
    public final ImageView retryIcon;
    /**
     * The layout root from slot 0, exposed publicly so callers can reach the whole subview.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    protected ScanningBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView connectingIcon
            , ImageView retryIcon
            , ConstraintLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.connectingIcon = connectingIcon;
        this.retryIcon = retryIcon;
        this.rootLayout = rootLayout;
    }

    /**
     * root may be null, and then nothing is attached, whatever attachToRoot says.
     */
    @NonNull
    public static ScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding built for subview_scanning is not a
        // ScanningBinding.
        return (ScanningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.subview_scanning, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and does not attach, so the caller places the returned root.
        return (ScanningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.subview_scanning, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated subview_scanning view rather than inflating one.
     */
    public static ScanningBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScanningBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ScanningBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.subview_scanning);
    }
}
