/*
 * Gives typed access to activity_web: a WebView, a ProgressBar and a CustomTitleBar. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads.
 * Those name the layout id, call ViewDataBinding and cast the result to this type. The constructor
 * sets the fields once.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class WebBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    /**
     * CustomTitleBar is this app's own view type; in WebBindingImpl it comes from the view with id
     * title.
     */
    @NonNull
    public final CustomTitleBar titleBar;
    /**
     * Held as the framework WebView; loading pages and changing settings are left to the caller.
     */
    @NonNull
    public final WebView webView;

    protected WebBinding(Object bindingComponent, View root, int localFieldCount
            , ProgressBar progressBar
            , CustomTitleBar titleBar
            , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    /**
     * root may be null, and then the view is returned unattached, whatever attachToRoot says.
     */
    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding built for activity_web is not a WebBinding.
        return (WebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and does not attach, so the caller adds the returned root, for example
        // with setContentView.
        return (WebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web, null, false, bindingComponent);
    }

    /**
     * Wraps an existing activity_web view instead of inflating a new one.
     */
    public static WebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (WebBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_web);
    }
}
