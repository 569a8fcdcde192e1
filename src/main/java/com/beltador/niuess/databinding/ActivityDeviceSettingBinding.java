/*
 * Declares the typed holder for the device settings layout. Each named view is a final field,
 * filled once by the constructor from arguments supplied by a subclass. Every static bind and
 * inflate overload ends in the data binding library's lookup or inflation for
 * R.layout.activity_device_setting. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class ActivityDeviceSettingBinding extends ViewDataBinding {

    /**
     * The fields are public and final, so callers reach views directly and no field can be
     * repointed after construction.
     */
    @NonNull
    public final RelativeLayout dcTypeLayout;

    @NonNull
    public final ConstraintLayout changeDeviceName;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView chargeType;

    @NonNull
    public final LinearLayout chargeTypeChoice;

    @NonNull
    public final TextView chargeTypeValue;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final RelativeLayout firmware;

    @NonNull
    public final RelativeLayout help;

    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View dcTypeChoiceLayout;

    @NonNull
    public final TextView lowCharge;

    /**
     * lowChargeCb and soundCb are separate Switch views.
     */
    @NonNull
    public final Switch lowChargeCb;

    @NonNull
    public final TextView upperLimitValue;

    @NonNull
    public final RelativeLayout screenRestTime;

    @NonNull
    public final TextView screenRestTimeValue;

    @NonNull
    public final Switch soundCb;

    @NonNull
    public final RelativeLayout specifications;

    @NonNull
    public final RelativeLayout standbyTime;

    @NonNull
    public final TextView standbyTimeValue;

    /**
     * The app's own CustomTitleBar view type rather than a platform widget.
     */
    @NonNull
    public final CustomTitleBar titleBar;

    @NonNull
    public final TextView unBind;

    @NonNull
    public final ImageView extraIcon;

    @NonNull
    public final View loadingView;

    @NonNull
    public final RelativeLayout upperLimit;


    /**
     * Each parameter is copied into the field of the same name. The subclass must pass views in
     * exactly this order, because arguments of the same type, such as the many TextViews, compile
     * in any order and would be wired to the wrong fields.
     */
    protected ActivityDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout dcTypeLayout, ConstraintLayout changeDeviceName, TextView titleText, TextView chargeType, LinearLayout chargeTypeChoice, TextView chargeTypeValue, TextView deviceName, ImageView arrowImage, RelativeLayout firmware, RelativeLayout help, View dcTypeChoiceLayout,
            TextView lowCharge, Switch lowChargeCb, TextView upperLimitValue, RelativeLayout screenRestTime, TextView screenRestTimeValue, Switch soundCb, RelativeLayout specifications, RelativeLayout standbyTime, TextView standbyTimeValue, CustomTitleBar titleBar, TextView unBind, ImageView extraIcon, View loadingView, RelativeLayout upperLimit) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.dcTypeLayout = dcTypeLayout;
        this.changeDeviceName = changeDeviceName;
        this.titleText = titleText;
        this.chargeType = chargeType;
        this.chargeTypeChoice = chargeTypeChoice;
        this.chargeTypeValue = chargeTypeValue;
        this.deviceName = deviceName;
        this.arrowImage = arrowImage;
        this.firmware = firmware;
        this.help = help;
        this.dcTypeChoiceLayout = dcTypeChoiceLayout;
        this.lowCharge = lowCharge;
        this.lowChargeCb = lowChargeCb;
        this.upperLimitValue = upperLimitValue;
        this.screenRestTime = screenRestTime;
        this.screenRestTimeValue = screenRestTimeValue;
        this.soundCb = soundCb;
        this.specifications = specifications;
        this.standbyTime = standbyTime;
        this.standbyTimeValue = standbyTimeValue;
        this.titleBar = titleBar;
        this.unBind = unBind;
        this.extraIcon = extraIcon;
        this.loadingView = loadingView;
        this.upperLimit = upperLimit;
    }

    /**
     * Wraps an already inflated view, using the default binding component.
     */
    public static ActivityDeviceSettingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the binding that the library returns for R.layout.activity_device_setting on this
     * view.
     */
    @Deprecated
    public static ActivityDeviceSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDeviceSettingBinding)bind(component, view, R.layout.activity_device_setting);
    }

    /**
     * Inflates with no parent and without attaching, through the component overload below.
     */
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated view is added to root. Otherwise root, if given,
     * only supplies layout parameters.
     */
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityDeviceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_setting, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form, with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDeviceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_setting, null, false, component);
    }
}
