/*
 * Holds typed references to the views of the module_ac_output layout: image, progress bar, plain
 * view, text views and a LineChart. It also offers static factories that either inflate that
 * layout or attach to an already inflated view. Each inflate overload narrows to a form that
 * passes the fixed layout id to inflateInternal and casts the result; each bind overload does the
 * same through the base bind. The constructor only stores the views a subclass hands it.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AcOutputBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acButton;

  @NonNull
  public final ProgressBar acProgressBar;

  @NonNull
  public final View acOffMask;

  @NonNull
  public final TextView acPressHint;

  @NonNull
  public final LineChart acChart;

  @NonNull
  public final TextView acPowerText;

  protected AcOutputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acButton, ProgressBar acProgressBar, View acOffMask, TextView acPressHint,
      LineChart acChart, TextView acPowerText) {
    // The views are final and assigned once here, so each reference stays fixed for the life of
    // the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.acButton = acButton;
    this.acProgressBar = acProgressBar;
    this.acOffMask = acOffMask;
    this.acPressHint = acPressHint;
    this.acChart = acChart;
    this.acPowerText = acPowerText;
  }

  @NonNull
  public static AcOutputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root; when false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (AcOutputBinding)inflateInternal(inflater, R.layout.module_ac_output, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AcOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, no layout parameters from a container are applied and nothing is attached,
    // so the caller must add the returned root view itself.
    return (AcOutputBinding)inflateInternal(inflater, R.layout.module_ac_output, null, false, component);
  }

  public static AcOutputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcOutputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a module_ac_output layout, since the layout id
    // picks which binding class is built.
    return (AcOutputBinding)bind(component, view, R.layout.module_ac_output);
  }
}
