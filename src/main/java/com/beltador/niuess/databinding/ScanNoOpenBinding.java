/*
 * Creates the binding for subview_scan_no_open either by inflating the layout or by attaching to a
 * view already inflated from it. Its three views sit in final fields that the protected
 * constructor sets once. Inflate overloads without a component use DataBindingUtil's default one,
 * and those without a parent inflate detached. All inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads end in
 * ViewDataBinding.bind the same way.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

/**
 * Exposes the two images of subview_scan_no_open. It also exposes the root as bluetoothContainer,
 * because the root carries an id.
 */
public abstract class ScanNoOpenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bluetoothNoOpenIv;

  @NonNull
  public final ConstraintLayout bluetoothContainer;

  @NonNull
  public final ImageView scanNoOpenIv;

  /**
   * The subclass fills bluetoothContainer from slot 0, the root itself. The images come from slots 1 and
   * 2.
   */
  protected ScanNoOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bluetoothNoOpenIv, ConstraintLayout bluetoothContainer, ImageView scanNoOpenIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothNoOpenIv = bluetoothNoOpenIv;
    this.bluetoothContainer = bluetoothContainer;
    this.scanNoOpenIv = scanNoOpenIv;
  }

  @NonNull
  public static ScanNoOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanNoOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, without the layout
    // parameters from its XML.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ScanNoOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanNoOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the library creates a subclass of this type for subview_scan_no_open.
    return (ScanNoOpenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.subview_scan_no_open, root, attachToRoot, component);
  }

  public static ScanNoOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanNoOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of this layout. That same root object is what the subclass later
    // places in bluetoothContainer.
    return (ScanNoOpenBinding) ViewDataBinding.bind(component, view, R.layout.subview_scan_no_open);
  }
}
