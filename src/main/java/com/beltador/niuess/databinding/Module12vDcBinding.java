/*
 * Exposes three views of the module_12v_dc layout as typed fields: a CheckBox, a TextView and a
 * Switch. Static factories either inflate the layout or bind an existing view. Inflation goes
 * through ViewDataBinding.inflateInternal and binding goes through ViewDataBinding.bind, both
 * keyed by R.layout.module_12v_dc. The short overloads add DataBindingUtil's default component.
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

public abstract class Module12vDcBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox dcIndicator;

  @NonNull
  public final TextView dcPowerText;

  @NonNull
  public final Switch dcSwitch;

  /**
   * Argument order is CheckBox, TextView, Switch. A subclass must pass its views in that order,
   * each matching its declared type.
   */
  protected Module12vDcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox dcIndicator, TextView dcPowerText, Switch dcSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dcIndicator = dcIndicator;
    this.dcPowerText = dcPowerText;
    this.dcSwitch = dcSwitch;
  }

  @NonNull
  public static Module12vDcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Module12vDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Module12vDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<Module12vDcBinding>inflateInternal(inflater, R.layout.module_12v_dc, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static Module12vDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and no attachment, so the returned root has no parent.
    return ViewDataBinding.<Module12vDcBinding>inflateInternal(inflater, R.layout.module_12v_dc, null, false, bindingComponent);
  }

  public static Module12vDcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Module12vDcBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Works only on a view inflated from module_12v_dc, since the result is cast to this type.
    return (Module12vDcBinding)bind(bindingComponent, view, R.layout.module_12v_dc);
  }
}
