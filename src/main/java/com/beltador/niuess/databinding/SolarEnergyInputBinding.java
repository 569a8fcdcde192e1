/*
 * Abstract holder for the solar energy input module's two views: a text view for the charge power
 * and a line chart from the imported charting library. Static factories inflate
 * module_solar_energy_input or bind a view that already exists. Each overload without a component
 * adds DataBindingUtil.getDefaultComponent() before forwarding.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.beltador.niuess.R;

public abstract class SolarEnergyInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView chargePowerText;

  @NonNull
  public final LineChart chargeChart;

  /**
   * The subclass passes the text view and then the chart, and both are stored once in final
   * fields.
   */
  protected SolarEnergyInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chargePowerText, LineChart chargeChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargePowerText = chargePowerText;
    this.chargeChart = chargeChart;
  }

  @NonNull
  public static SolarEnergyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SolarEnergyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout parameters; whether the view is added to it depends on
    // attachToRoot.
    return ViewDataBinding.<SolarEnergyInputBinding>inflateInternal(inflater, R.layout.module_solar_energy_input, root, attachToRoot, component);
  }

  @NonNull
  public static SolarEnergyInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SolarEnergyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view.
    return ViewDataBinding.<SolarEnergyInputBinding>inflateInternal(inflater, R.layout.module_solar_energy_input, null, false, component);
  }

  public static SolarEnergyInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SolarEnergyInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding the library creates for this layout to be this class.
    return (SolarEnergyInputBinding)bind(component, view, R.layout.module_solar_energy_input);
  }
}
