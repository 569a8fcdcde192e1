/*
 * Abstract binding for the USB module that exposes a ConstraintLayout, four check boxes and a
 * power text as final fields. Static factories inflate R.layout.module_usb or bind an existing
 * view of it. The short overloads add DataBindingUtil's default component and call the deprecated
 * ones, which go to ViewDataBinding.inflateInternal or bind. A subclass supplies the views through
 * the protected constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

/**
 * Typed view holder for R.layout.module_usb: the root layout, a power title and the USB and Type-C
 * check boxes.
 */
public abstract class UsbModuleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout usbLayout;

  @NonNull
  public final CheckBox typeC1Box;

  @NonNull
  public final CheckBox typeC2Box;

  @NonNull
  public final CheckBox usb1Box;

  @NonNull
  public final CheckBox usb2Box;

  @NonNull
  public final TextView usbPowerText;

  /**
   * The order is layout, Type-C 1, Type-C 2, USB 1, USB 2, power text. The four check boxes share
   * a type, so a swapped argument compiles but wires the wrong box.
   */
  protected UsbModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout usbLayout, CheckBox typeC1Box, CheckBox typeC2Box, CheckBox usb1Box,
      CheckBox usb2Box, TextView usbPowerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usbLayout = usbLayout;
    this.typeC1Box = typeC1Box;
    this.typeC2Box = typeC2Box;
    this.usb1Box = usb1Box;
    this.usb2Box = usb2Box;
    this.usbPowerText = usbPowerText;
  }

  @NonNull
  public static UsbModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UsbModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsbModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot false, root
    // only supplies layout params.
    return ViewDataBinding.<UsbModuleBinding>inflateInternal(inflater, R.layout.module_usb, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static UsbModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<UsbModuleBinding>inflateInternal(inflater, R.layout.module_usb, null, false, bindingComponent);
  }

  public static UsbModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsbModuleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view already inflated from module_usb instead of inflating a new one.
    return (UsbModuleBinding)bind(bindingComponent, view, R.layout.module_usb);
  }
}
