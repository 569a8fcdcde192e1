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
 * fields, tapView and secondTapView, are kept apart by name only.
 */
public abstract class FragmentGetUpdateFirmwareInfoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final ImageView refreshImage;

    @NonNull
    public final CustomTitleBar titleBar;

    @NonNull
    public final TapView tapView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TapView secondTapView;


    /**
     * All fourteen views are passed positionally. A subclass must supply them in this exact order,
     * because neighbouring parameters share types and a swap still compiles.
     */
    protected FragmentGetUpdateFirmwareInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentLayout, View divider, ConstraintLayout bottomLayout, ImageView iconImage, TextView titleText, TextView subtitleText, TextView statusText, TextView tipText, ImageView refreshImage, CustomTitleBar titleBar, TapView tapView, TextView valueText, ProgressBar progressBar, TapView secondTapView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.bottomLayout = bottomLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.tipText = tipText;
        this.refreshImage = refreshImage;
        this.titleBar = titleBar;
        this.tapView = tapView;
        this.valueText = valueText;
        this.progressBar = progressBar;
        this.secondTapView = secondTapView;
    }

    /**
     * Defaults the component. The view must be the root of this fragment layout.
     */
    public static FragmentGetUpdateFirmwareInfoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGetUpdateFirmwareInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds by the fragment_get_update_firmware_info layout id. The cast assumes that id
        // resolves to this binding type.
        return (FragmentGetUpdateFirmwareInfoBinding)bind(component, view, R.layout.fragment_get_update_firmware_info);
    }

    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same inflate as the four-argument form, with the default component filled in.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and binding happen in one step. attachToRoot decides whether root gains the
        // new view or only lends its layout params.
        return (FragmentGetUpdateFirmwareInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_get_update_firmware_info, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentGetUpdateFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view.
        return (FragmentGetUpdateFirmwareInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_get_update_firmware_info, null, false, component);
    }
}
