/*
 * Wraps the module_ac_input layout, whose only exposed view is inputText. The static inflate and
 * bind overloads add DataBindingUtil's default component where none is given. They then reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.module_ac_input, and cast
 * the result to this abstract type.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class ModuleAcInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView inputText;

  /**
   * Stores the one view passed in, after ViewDataBinding has taken the component, root view and
   * count of observed local fields.
   */
  protected ModuleAcInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inputText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
  }

  @NonNull
  public static ModuleAcInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, no attaching and the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleAcInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAcInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot true adds the inflated views to root. The cast relies on the layout id being
    // R.layout.module_ac_input.
    return (ModuleAcInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_ac_input, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ModuleAcInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ModuleAcInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_ac_input, null, false, _bindingComponent);
  }

  /**
   * Expects the root of an already inflated module_ac_input layout, and uses the default
   * component.
   */
  public static ModuleAcInputBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAcInputBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ModuleAcInputBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.module_ac_input);
  }
}
