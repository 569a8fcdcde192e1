/*
 * Holds typed references to the scale_view views: a FrameLayout, a LottieAnimationView, three
 * ImageViews and three TextViews. The static bind and inflate methods pass the scale_view layout
 * id to the ViewDataBinding base and cast the binding it returns. ScaleViewBindingImpl supplies
 * the located views, which are set once in the constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.beltador.niuess.R;

/**
 * Typed view references for the scale_view layout. Only chargingAnimation is a Lottie view.
 * offlineImage and goIcon are plain ImageViews, so animation calls apply only to the first.
 */
public abstract class ScaleViewBinding extends ViewDataBinding {
    /**
     * Filled from id batteryManagement.
     */
    @NonNull
    public final FrameLayout detailButton;

    @NonNull
    public final LottieAnimationView chargingAnimation;

    @NonNull
    public final ImageView chargeIcon;

    /**
     * Filled from id devicePowerTv, while powerLabel below comes from indicateTv.
     */
    @NonNull
    public final TextView powerText;

    @NonNull
    public final TextView powerLabel;

    @NonNull
    public final ImageView goIcon;

    @NonNull
    public final ImageView offlineImage;

    /**
     * Filled from id percentage.
     */
    @NonNull
    public final TextView percentText;

    /**
     * Argument order must match ScaleViewBindingImpl's call exactly. Swapping two ImageView or
     * TextView arguments would still compile but would attach the wrong views.
     */
    protected ScaleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout detailButton, LottieAnimationView chargingAnimation,
        ImageView chargeIcon, TextView powerText, TextView powerLabel,
        ImageView goIcon, ImageView offlineImage, TextView percentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailButton = detailButton;
        this.chargingAnimation = chargingAnimation;
        this.chargeIcon = chargeIcon;
        this.powerText = powerText;
        this.powerLabel = powerLabel;
        this.goIcon = goIcon;
        this.offlineImage = offlineImage;
        this.percentText = percentText;
    }

    /**
     * Uses DataBindingUtil's default component for a view that is already inflated.
     */
    public static ScaleViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScaleViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Returns the base's binding for view as the scale_view root, cast to this type.
        return (ScaleViewBinding)bind(component, view, R.layout.scale_view);
    }

    @NonNull
    public static ScaleViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends with a null parent and attachToRoot false, so the caller receives a detached root.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScaleViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the inflated root joins root immediately; otherwise root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScaleViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ScaleViewBinding)inflateInternal(inflater, R.layout.scale_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ScaleViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Without a parent, layout parameters on the layout's root element are not applied.
        return (ScaleViewBinding)inflateInternal(inflater, R.layout.scale_view, null, false, component);
    }
}
