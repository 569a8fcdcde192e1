/*
 * Declares the typed holder for the firmware update info fragment layout. Its views are a checking
 * layout, an info layout with device type, version and size texts, a download text with a
 * ProgressBar, and two TapView controls, all set once by the constructor. The static bind and
 * inflate overloads reach the data binding library for R.layout.fragment_get_update_firmware_info.
 * They supply DataBindingUtil's default component when none is given.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;
import com.beltador.niuess.view.TapView;

/**
 * Holds the views of fragment_get_update_firmware_info as final, non-null fields. Two TapView
 * fields, updateDownloadTapView and updatePerformTapView, are kept apart by name only.
 */
public abstract class FragmentGetUpdateFirmwareInfoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout checkingLayout;

    /**
     * A plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView checkingText;

    @NonNull
    public final TextView deviceTypeText;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final ImageView deviceImage;

    /**
     * CustomTitleBar and TapView are the app's own view types.
     */
    @NonNull
    public final CustomTitleBar titleBar;

    @NonNull
    public final TapView updateDownloadTapView;

    @NonNull
    public final TextView downloadText;

    /**
     * A platform ProgressBar; nothing here sets its value.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TapView updatePerformTapView;


    /**
     * Fields receive the parameters one to one, in this order. A subclass that swaps the two
     * TapView arguments or any TextView arguments still compiles, but it wires the wrong views.
     */
    protected FragmentGetUpdateFirmwareInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout checkingLayout, View divider, ConstraintLayout infoLayout, ImageView iconImage, TextView checkingText, TextView deviceTypeText, TextView versionText, TextView sizeText, ImageView deviceImage, CustomTitleBar titleBar, TapView updateDownloadTapView, TextView downloadText, ProgressBar progressBar, TapView updatePerformTapView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkingLayout = checkingLayout;
        this.divider = divider;
        this.infoLayout = infoLayout;
        this.iconImage = iconImage;
        this.checkingText = checkingText;
        this.deviceTypeText = deviceTypeText;
        this.versionText = versionText;
        this.sizeText = sizeText;
        this.deviceImage = deviceImage;
        this.titleBar = titleBar;
        this.updateDownloadTapView = updateDownloadTapView;
        this.downloadText = downloadText;
        this.progressBar = progressBar;
        this.updatePerformTapView = updatePerformTapView;
    }

    /**
     * Wraps an already inflated root, using the default component.
     */
    public static FragmentGetUpdateFirmwareInfoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the binding that the library returns for this layout id on the view.
     */
    @Deprecated
    public static FragmentGetUpdateFirmwareInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentGetUpdateFirmwareInfoBinding)bind(component, view, R.layout.fragment_get_update_firmware_info);
    }

    /**
     * Inflates detached, through the component overload with a null parent.
     */
    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Adds the view to root only when attachToRoot is true; otherwise root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentGetUpdateFirmwareInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_get_update_firmware_info, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form, with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentGetUpdateFirmwareInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_get_update_firmware_info, null, false, component);
    }
}
