/*
 * Exposes the views of the activity_device_detail layout as typed final fields, so a screen can
 * reach them without looking each one up. The static inflate overloads build the view tree, and
 * bind wraps a tree that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on, so only the deprecated overloads name the layout id.
 * Every path ends in a ViewDataBinding call whose result is cast to this type, and the constructor
 * sets the fields once and never reassigns them.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.BatteryView;

/**
 * Abstract: a subclass locates the views and passes them up, so this type only stores references
 * into the live view hierarchy.
 */
public abstract class DeviceDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView availableTimeText;
    @NonNull
    public final ImageView backButton;
    /**
     * BatteryView is this app's own view type, so the subclass cast to it throws if the layout
     * holds a different view under that id.
     */
    @NonNull
    public final BatteryView batteryView;
    @NonNull
    public final LinearLayout chargeLayout;
    @NonNull
    public final LinearLayout connectLayout;
    @NonNull
    public final LinearLayout detailLayout;
    /**
     * One of four CheckBox fields, with weakCheckBox, strongCheckBox and sosCheckBox; nothing in
     * this type links their checked states.
     */
    @NonNull
    public final CheckBox dtCheckBox;
    @NonNull
    public final TextView inputText;
    @NonNull
    public final LinearLayout jlCloseLayout;
    @NonNull
    public final LinearLayout jlOpenLayout;
    @NonNull
    public final LinearLayout lightLayout;
    @NonNull
    public final TextView outputText;
    @NonNull
    public final TextView serialText;
    @NonNull
    public final CheckBox sosCheckBox;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final CheckBox strongCheckBox;
    @NonNull
    public final TextView temperatureText;
    /**
     * The only RelativeLayout among the fields; the rest are text views, image views, check boxes,
     * linear layouts and the battery view.
     */
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleBarText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView useText;
    @NonNull
    public final LinearLayout usingLayout;
    @NonNull
    public final CheckBox weakCheckBox;
    @NonNull
    public final LinearLayout zlCloseLayout;
    @NonNull
    public final LinearLayout zlOpenLayout;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; the subclass shown passes 0 because it
     * tracks no observable fields.
     */
    protected DeviceDetailBinding(Object bindingComponent, View root, int localFieldCount
            , TextView availableTimeText
            , ImageView backButton
            , BatteryView batteryView
            , LinearLayout chargeLayout
            , LinearLayout connectLayout
            , LinearLayout detailLayout
            , CheckBox dtCheckBox
            , TextView inputText
            , LinearLayout jlCloseLayout
            , LinearLayout jlOpenLayout
            , LinearLayout lightLayout
            , TextView outputText
            , TextView serialText
            , CheckBox sosCheckBox
            , LinearLayout statusLayout
            , CheckBox strongCheckBox
            , TextView temperatureText
            , RelativeLayout titleLayout
            , TextView titleBarText
            , TextView unitText
            , TextView useText
            , LinearLayout usingLayout
            , CheckBox weakCheckBox
            , LinearLayout zlCloseLayout
            , LinearLayout zlOpenLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.availableTimeText = availableTimeText;
        this.backButton = backButton;
        this.batteryView = batteryView;
        this.chargeLayout = chargeLayout;
        this.connectLayout = connectLayout;
        this.detailLayout = detailLayout;
        this.dtCheckBox = dtCheckBox;
        this.inputText = inputText;
        this.jlCloseLayout = jlCloseLayout;
        this.jlOpenLayout = jlOpenLayout;
        this.lightLayout = lightLayout;
        this.outputText = outputText;
        this.serialText = serialText;
        this.sosCheckBox = sosCheckBox;
        this.statusLayout = statusLayout;
        this.strongCheckBox = strongCheckBox;
        this.temperatureText = temperatureText;
        this.titleLayout = titleLayout;
        this.titleBarText = titleBarText;
        this.unitText = unitText;
        this.useText = useText;
        this.usingLayout = usingLayout;
        this.weakCheckBox = weakCheckBox;
        this.zlCloseLayout = zlCloseLayout;
        this.zlOpenLayout = zlOpenLayout;
    }

    /**
     * root may be null, and then the view comes back unattached whatever attachToRoot says.
     */
    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding built for activity_device_detail is not a
        // DeviceDetailBinding.
        return (DeviceDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root itself, for example
     * through setContentView(binding.getRoot()).
     */
    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DeviceDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail, null, false, bindingComponent);
    }

    /**
     * Wraps an existing activity_device_detail view instead of inflating a new one.
     */
    public static DeviceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The component comes first and the view second, the reverse of this method's parameter
        // order.
        return (DeviceDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_device_detail);
    }
}
