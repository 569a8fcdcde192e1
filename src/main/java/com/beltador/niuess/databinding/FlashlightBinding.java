/*
 * Holds the three CheckBox fields of the module_flashlight layout and the static factories that
 * build a binding for it. The inflate overloads inflate that layout through inflateInternal, and
 * the bind overloads attach to an existing view. The short forms pass DataBindingUtil's default
 * component to the deprecated long forms. A concrete subclass supplies the three views through the
 * protected constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class FlashlightBinding extends ViewDataBinding {
  // views
  @NonNull
  public final CheckBox sos;
  @NonNull
  public final CheckBox strong;
  @NonNull
  public final CheckBox weak;

  /**
   * The parameter order sos, strong, weak is what FlashlightBindingImpl matches when it passes
   * slots 3, 2 and 1.
   */
  protected FlashlightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox sos, CheckBox strong, CheckBox weak) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sos = sos;
    this.strong = strong;
    this.weak = weak;
  }

  @NonNull
  public static FlashlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout params, and attachToRoot decides whether the new
    // view is also added to it.
    return ViewDataBinding.<FlashlightBinding>inflateInternal(inflater, R.layout.module_flashlight, root, attachToRoot, component);
  }

  @NonNull
  public static FlashlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FlashlightBinding>inflateInternal(inflater, R.layout.module_flashlight, null, false, component);
  }

  public static FlashlightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashlightBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FlashlightBinding)ViewDataBinding.bind(component, view, R.layout.module_flashlight);
  }
}
