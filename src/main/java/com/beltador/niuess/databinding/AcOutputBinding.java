package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.beltador.niuess.R;

import a.m0_2;
import a.o0_2;

/**
 * Base binding for module_ac_output: an icon, a progress bar, a divider, title and value text, and
 * a LineChart from the charting library.
 */
public abstract class AcOutputBinding extends ViewDataBinding {
  @m0_2
  public final ImageView iconView;

  @m0_2
  public final ProgressBar progressBar;

  @m0_2
  public final View divider;

  @m0_2
  public final TextView titleText;

  @m0_2
  public final LineChart lineChart;

  @m0_2
  public final TextView valueText;

  /**
   * View parameters are positional. A subclass passing them in another order assigns views to the
   * wrong fields or fails its casts.
   */
  protected AcOutputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ProgressBar progressBar, View divider, TextView titleText,
      LineChart lineChart, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.divider = divider;
    this.titleText = titleText;
    this.lineChart = lineChart;
    this.valueText = valueText;
  }

  @m0_2
  public static AcOutputBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  public static AcOutputBinding inflate(@m0_2 LayoutInflater inflater, @o0_2 ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  @Deprecated
  public static AcOutputBinding inflate(@m0_2 LayoutInflater inflater, @o0_2 ViewGroup root,
      boolean attachToRoot, @o0_2 Object component) {
    return (AcOutputBinding)inflateInternal(inflater, R.layout.module_ac_output, root, attachToRoot, component);
  }

  @m0_2
  @Deprecated
  public static AcOutputBinding inflate(@m0_2 LayoutInflater inflater, @o0_2 Object component) {
    // No parent and not attached, so the caller must add the root view to a container itself.
    return (AcOutputBinding)inflateInternal(inflater, R.layout.module_ac_output, null, false, component);
  }

  public static AcOutputBinding bind(@m0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcOutputBinding bind(@m0_2 View view, @o0_2 Object component) {
    return (AcOutputBinding)bind(component, view, R.layout.module_ac_output);
  }
}
