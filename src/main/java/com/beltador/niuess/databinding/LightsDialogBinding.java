/*
 * Holds typed references to the views of the lights_dialog layout: two SwitchCompat switches, a
 * SeekBar with an AppCompatTextView label, three RadioGroups, eleven AppCompatRadioButtons, an
 * ImageView and a LinearLayoutCompat. Callers obtain an instance only through the static bind and
 * inflate methods. These pass the lights_dialog layout id to the ViewDataBinding base and cast
 * what it returns. LightsDialogBindingImpl locates the views and hands them to the constructor.
 * Every field is final and set once there, so a binding keeps the same view objects for its whole
 * life.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class LightsDialogBinding extends ViewDataBinding {
    /**
     * Filled from the view with id cb, not from an id matching the field name; renaming that id
     * also needs the Impl's map changed.
     */
    @NonNull
    public final SwitchCompat cbSwitch;

    @NonNull
    public final AppCompatRadioButton colorRadio1;

    @NonNull
    public final AppCompatRadioButton colorRadio2;

    @NonNull
    public final AppCompatRadioButton colorRadio3;

    @NonNull
    public final AppCompatRadioButton colorRadio4;

    @NonNull
    public final AppCompatRadioButton colorRadio5;

    @NonNull
    public final AppCompatRadioButton colorRadio6;

    /**
     * colorGroup comes from id colorGroup and colorGroup1 from id colorGroup1; the layout, not
     * this class, decides which of the six color buttons each group holds.
     */
    @NonNull
    public final RadioGroup colorGroup;

    @NonNull
    public final RadioGroup colorGroup1;

    @NonNull
    public final LinearLayoutCompat dialogLayout;

    /**
     * Filled from the view with id dlClose.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RadioGroup effectGroup;

    @NonNull
    public final AppCompatRadioButton group1Radio;

    @NonNull
    public final AppCompatRadioButton group2Radio;

    @NonNull
    public final AppCompatRadioButton group3Radio;

    @NonNull
    public final AppCompatRadioButton group4Radio;

    @NonNull
    public final AppCompatRadioButton group5Radio;

    @NonNull
    public final SwitchCompat lightSwitch;

    /**
     * Filled from the view with id percentage.
     */
    @NonNull
    public final AppCompatTextView percentageText;

    @NonNull
    public final SeekBar seekBar;

    /**
     * Views arrive already located and in this fixed order, and the Impl passes its array slots in
     * the same order, so adding or moving a view means changing both. _localFieldCount is
     * forwarded to the base, which sizes its observable-field tracking from it; the Impl passes 0.
     */
    protected LightsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SwitchCompat cbSwitch, AppCompatRadioButton colorRadio1,
        AppCompatRadioButton colorRadio2, AppCompatRadioButton colorRadio3,
        AppCompatRadioButton colorRadio4, AppCompatRadioButton colorRadio5,
        AppCompatRadioButton colorRadio6, RadioGroup colorGroup, RadioGroup colorGroup1,
        LinearLayoutCompat dialogLayout, ImageView closeButton, RadioGroup effectGroup,
        AppCompatRadioButton group1Radio, AppCompatRadioButton group2Radio,
        AppCompatRadioButton group3Radio, AppCompatRadioButton group4Radio,
        AppCompatRadioButton group5Radio, SwitchCompat lightSwitch,
        AppCompatTextView percentageText, SeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSwitch = cbSwitch;
        this.colorRadio1 = colorRadio1;
        this.colorRadio2 = colorRadio2;
        this.colorRadio3 = colorRadio3;
        this.colorRadio4 = colorRadio4;
        this.colorRadio5 = colorRadio5;
        this.colorRadio6 = colorRadio6;
        this.colorGroup = colorGroup;
        this.colorGroup1 = colorGroup1;
        this.dialogLayout = dialogLayout;
        this.closeButton = closeButton;
        this.effectGroup = effectGroup;
        this.group1Radio = group1Radio;
        this.group2Radio = group2Radio;
        this.group3Radio = group3Radio;
        this.group4Radio = group4Radio;
        this.group5Radio = group5Radio;
        this.lightSwitch = lightSwitch;
        this.percentageText = percentageText;
        this.seekBar = seekBar;
    }

    /**
     * Wraps a view that is already inflated, using the default component held by DataBindingUtil.
     */
    public static LightsDialogBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks the base for the binding of this view treated as the lights_dialog root, then casts the
     * result to this type.
     */
    @Deprecated
    public static LightsDialogBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (LightsDialogBinding)bind(component, view, com.beltador.niuess.R.layout.lights_dialog);
    }

    /**
     * Delegates to the two-argument form below, which inflates with a null parent and attachToRoot
     * false, so the returned root is detached until the caller adds it somewhere.
     */
    @NonNull
    public static LightsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated root is added to root at once; with false, root only
     * supplies layout parameters for it.
     */
    @NonNull
    public static LightsDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method and the next are the only ones that call inflateInternal, both with the
     * lights_dialog id.
     */
    @Deprecated
    @NonNull
    public static LightsDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LightsDialogBinding)inflateInternal(inflater, com.beltador.niuess.R.layout.lights_dialog, root, attachToRoot, component);
    }

    /**
     * Behaves like the four-argument form with a null parent and attachToRoot false; with no
     * parent, layout parameters on the layout's root element are not applied.
     */
    @Deprecated
    @NonNull
    public static LightsDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (LightsDialogBinding)inflateInternal(inflater, com.beltador.niuess.R.layout.lights_dialog, null, false, component);
    }
}
