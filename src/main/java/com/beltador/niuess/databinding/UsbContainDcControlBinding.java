package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

/**
 * Base type for the module_usb_contain_dc_control layout. It holds the DC check box and switch, a
 * divider line and four USB and two Type-C check boxes.
 */
public abstract class UsbContainDcControlBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox dc12vCb;

  @NonNull
  public final TextView dcTitle;

  @NonNull
  public final View line;

  @NonNull
  public final CheckBox typeC1Cb;

  @NonNull
  public final CheckBox typeC2Cb;

  @NonNull
  public final CheckBox usb1Cb;

  @NonNull
  public final CheckBox usb2Cb;

  @NonNull
  public final CheckBox usb3Cb;

  @NonNull
  public final CheckBox usb4Cb;

  @NonNull
  public final Switch zlSwitch;

  /**
   * The fields are final and set once here. line is typed as a plain View, so any view type fits
   * that slot.
   */
  protected UsbContainDcControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox dc12vCb, TextView dcTitle, View line, CheckBox typeC1Cb, CheckBox typeC2Cb,
      CheckBox usb1Cb, CheckBox usb2Cb, CheckBox usb3Cb, CheckBox usb4Cb, Switch zlSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dc12vCb = dc12vCb;
    this.dcTitle = dcTitle;
    this.line = line;
    this.typeC1Cb = typeC1Cb;
    this.typeC2Cb = typeC2Cb;
    this.usb1Cb = usb1Cb;
    this.usb2Cb = usb2Cb;
    this.usb3Cb = usb3Cb;
    this.usb4Cb = usb4Cb;
    this.zlSwitch = zlSwitch;
  }

  public static UsbContainDcControlBinding bind(@NonNull View view) {
    // Uses the app's default binding component, which is null when none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsbContainDcControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from module_usb_contain_dc_control.
    return (UsbContainDcControlBinding)bind(component, view, R.layout.module_usb_contain_dc_control);
  }

  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and no attach, so the view is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null for the inflated view to be attached.
    return (UsbContainDcControlBinding)inflateInternal(inflater, R.layout.module_usb_contain_dc_control, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (UsbContainDcControlBinding)inflateInternal(inflater, R.layout.module_usb_contain_dc_control, null, false, component);
  }
}
