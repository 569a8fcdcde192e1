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

/**
 * Holds the views of activity_device_setting: a root container, five item rows, an extra row and a
 * title bar. All are final and non-null once constructed.
 */
public abstract class ActivityDeviceSettingBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout deviceSettingRoot;

    @NonNull
    public final ConstraintLayout settingsContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final RelativeLayout itemOneLayout;

    @NonNull
    public final RelativeLayout itemTwoLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView itemTwoText;

    /**
     * itemOneSwitch and itemTwoSwitch are separate Switch views. Their names do not follow the
     * order of the item rows.
     */
    @NonNull
    public final Switch itemOneSwitch;

    @NonNull
    public final TextView itemThreeText;

    @NonNull
    public final RelativeLayout itemThreeLayout;

    @NonNull
    public final TextView itemFourText;

    @NonNull
    public final Switch itemTwoSwitch;

    @NonNull
    public final RelativeLayout itemFourLayout;

    @NonNull
    public final RelativeLayout itemFiveLayout;

    @NonNull
    public final TextView itemFiveText;

    @NonNull
    public final CustomTitleBar titleBar;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final ImageView extraIcon;

    @NonNull
    public final View extraDivider;

    @NonNull
    public final RelativeLayout extraLayout;


    /**
     * Twenty-five views are passed positionally. Many neighbours share a type (TextView,
     * RelativeLayout, Switch), so a swap compiles and only shows up as the wrong view at run time.
     */
    protected ActivityDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout deviceSettingRoot, ConstraintLayout settingsContainer, TextView titleText, TextView subtitleText, LinearLayout infoLayout, TextView labelOne, TextView labelTwo, ImageView arrowImage, RelativeLayout itemOneLayout, RelativeLayout itemTwoLayout, View divider,
            TextView itemTwoText, Switch itemOneSwitch, TextView itemThreeText, RelativeLayout itemThreeLayout, TextView itemFourText, Switch itemTwoSwitch, RelativeLayout itemFourLayout, RelativeLayout itemFiveLayout, TextView itemFiveText, CustomTitleBar titleBar, TextView extraText, ImageView extraIcon, View extraDivider, RelativeLayout extraLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceSettingRoot = deviceSettingRoot;
        this.settingsContainer = settingsContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.arrowImage = arrowImage;
        this.itemOneLayout = itemOneLayout;
        this.itemTwoLayout = itemTwoLayout;
        this.divider = divider;
        this.itemTwoText = itemTwoText;
        this.itemOneSwitch = itemOneSwitch;
        this.itemThreeText = itemThreeText;
        this.itemThreeLayout = itemThreeLayout;
        this.itemFourText = itemFourText;
        this.itemTwoSwitch = itemTwoSwitch;
        this.itemFourLayout = itemFourLayout;
        this.itemFiveLayout = itemFiveLayout;
        this.itemFiveText = itemFiveText;
        this.titleBar = titleBar;
        this.extraText = extraText;
        this.extraIcon = extraIcon;
        this.extraDivider = extraDivider;
        this.extraLayout = extraLayout;
    }

    /**
     * Defaults the component. The view must be the root of activity_device_setting.
     */
    public static ActivityDeviceSettingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds by the activity_device_setting layout id. The cast relies on that id mapping to
        // this class.
        return (ActivityDeviceSettingBinding)bind(component, view, R.layout.activity_device_setting);
    }

    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate, using the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, root receives the new view. With false, root only lends its
        // layout params.
        return (ActivityDeviceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_setting, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, so the caller must add the returned view.
        return (ActivityDeviceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_setting, null, false, component);
    }
}
