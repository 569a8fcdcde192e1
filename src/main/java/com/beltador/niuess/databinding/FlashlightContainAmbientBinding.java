/*
 * Exposes the five check boxes and the separator view of module_flashlight_contain_ambient as
 * final fields, and offers factory methods that inflate that layout or bind to an existing root of
 * it. Overloads without a component use DataBindingUtil's default component, and those without a
 * parent inflate with none and do not attach. All of them reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the concrete subclass supplies the views through
 * the protected constructor.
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

public abstract class FlashlightContainAmbientBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox ambient;

  @NonNull
  public final CheckBox sdt;

  @NonNull
  public final View separator;

  @NonNull
  public final CheckBox sos;

  @NonNull
  public final CheckBox strong;

  @NonNull
  public final CheckBox weak;

  /**
   * The parameter order is ambient, sdt, separator, sos, strong, weak, which is alphabetical by
   * field rather than by position in the layout. The subclass must pass its slots in exactly this
   * order, since four neighbouring parameters share the CheckBox type.
   */
  protected FlashlightContainAmbientBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox ambient, CheckBox sdt, View separator, CheckBox sos,
      CheckBox strong, CheckBox weak) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ambient = ambient;
    this.sdt = sdt;
    this.separator = separator;
    this.sos = sos;
    this.strong = strong;
    this.weak = weak;
  }

  @NonNull
  public static FlashlightContainAmbientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashlightContainAmbientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and carries no layout parameters
    // from the XML.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static FlashlightContainAmbientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashlightContainAmbientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FlashlightContainAmbientBinding) ViewDataBinding.inflateInternal(inflater, R.layout.module_flashlight_contain_ambient, root, attachToRoot, component);
  }

  public static FlashlightContainAmbientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashlightContainAmbientBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout. The cast holds only if the
    // library builds a subclass of this type for that view.
    return (FlashlightContainAmbientBinding) ViewDataBinding.bind(component, view, R.layout.module_flashlight_contain_ambient);
  }
}
