/*
 * Gives typed access to the views of module_usb_contain_dc_control: a DC power text and indicator,
 * a DC Switch, a divider View, and six port check boxes (four USB, two Type-C). Static bind and
 * inflate overloads either wrap an inflated view or inflate the layout. Without a component they
 * pass DataBindingUtil's default on to the deprecated overloads, which call ViewDataBinding's bind
 * or inflateInternal with R.layout.module_usb_contain_dc_control and cast the result. A concrete
 * subclass supplies every view through the protected constructor, which stores them in final
 * fields.
 */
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

public abstract class UsbContainDcControlBinding extends ViewDataBinding {
  /**
   * UsbContainDcControlBindingImpl fills this from the view with id dc12vCb.
   */
  @NonNull
  public final CheckBox dcIndicator;

  /**
   * Comes from the view with id dcTitle in UsbContainDcControlBindingImpl.
   */
  @NonNull
  public final TextView dcPowerText;

  @NonNull
  public final View line;

  @NonNull
  public final CheckBox typeC1Box;

  @NonNull
  public final CheckBox typeC2Box;

  @NonNull
  public final CheckBox usb1Box;

  @NonNull
  public final CheckBox usb2Box;

  @NonNull
  public final CheckBox usb3Box;

  @NonNull
  public final CheckBox usb4Box;

  /**
   * Declared last but filled from the view with id zlCb, which must therefore be a Switch.
   */
  @NonNull
  public final Switch dcSwitch;

  /**
   * Parameter order does not match the slot order used by the subclass; each argument is stored in
   * the field of the same name.
   */
  protected UsbContainDcControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox dcIndicator, TextView dcPowerText, View line, CheckBox typeC1Box, CheckBox typeC2Box,
      CheckBox usb1Box, CheckBox usb2Box, CheckBox usb3Box, CheckBox usb4Box, Switch dcSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dcIndicator = dcIndicator;
    this.dcPowerText = dcPowerText;
    this.line = line;
    this.typeC1Box = typeC1Box;
    this.typeC2Box = typeC2Box;
    this.usb1Box = usb1Box;
    this.usb2Box = usb2Box;
    this.usb3Box = usb3Box;
    this.usb4Box = usb4Box;
    this.dcSwitch = dcSwitch;
  }

  public static UsbContainDcControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsbContainDcControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only if the binding built for module_usb_contain_dc_control is of this type,
    // because of the cast.
    return (UsbContainDcControlBinding)bind(component, view, R.layout.module_usb_contain_dc_control);
  }

  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the inflated view its layout parameters; the view is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (UsbContainDcControlBinding)inflateInternal(inflater, R.layout.module_usb_contain_dc_control, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static UsbContainDcControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return (UsbContainDcControlBinding)inflateInternal(inflater, R.layout.module_usb_contain_dc_control, null, false, component);
  }
}
