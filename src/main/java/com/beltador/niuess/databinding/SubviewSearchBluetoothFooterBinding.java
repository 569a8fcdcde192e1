/*
 * Wraps R.layout.subview_search_bluetooth_footer and exposes its one tracked view, footerLayout.
 * Its static inflate and bind methods follow the same pattern as the other bindings:
 * component-free overloads pass DataBindingUtil.getDefaultComponent() to deprecated ones that call
 * into ViewDataBinding.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class SubviewSearchBluetoothFooterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * A subclass supplies footerLayout after locating it; the field is assigned once and never
   * changes.
   */
  protected SubviewSearchBluetoothFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLayout = footerLayout;
  }

  /**
   * With no parent, no LayoutParams are built from the root's layout attributes until the footer
   * is added to a container.
   */
  @NonNull
  public static SubviewSearchBluetoothFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass the list or parent container with attachToRoot false when the caller adds the footer
   * itself; true adds it to root at once.
   */
  @NonNull
  public static SubviewSearchBluetoothFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewSearchBluetoothFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubviewSearchBluetoothFooterBinding>inflateInternal(inflater, R.layout.subview_search_bluetooth_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SubviewSearchBluetoothFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubviewSearchBluetoothFooterBinding>inflateInternal(inflater, R.layout.subview_search_bluetooth_footer, null, false, component);
  }

  public static SubviewSearchBluetoothFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes ViewDataBinding.bind returns the binding for
   * R.layout.subview_search_bluetooth_footer.
   */
  @Deprecated
  public static SubviewSearchBluetoothFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SubviewSearchBluetoothFooterBinding)ViewDataBinding.bind(component, view, R.layout.subview_search_bluetooth_footer);
  }
}
