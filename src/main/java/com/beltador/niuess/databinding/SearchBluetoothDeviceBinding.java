/*
 * Abstract holder for the views of the activity_search_bluetooth_device layout. It holds image,
 * text and container views, and three nested bindings for the result list, the empty state and the
 * not-open state. Static factories inflate the layout or bind a view that exists, adding
 * DataBindingUtil.getDefaultComponent() when the caller gives no component. A concrete subclass
 * supplies every view and nested binding through the protected constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class SearchBluetoothDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The three include fields are bindings of nested layouts, not views, and the subclass watches
   * them for changes.
   */
  @NonNull
  public final ScanningResultListBinding listInclude;

  @NonNull
  public final ScanEmptyBinding emptyInclude;

  @NonNull
  public final ConstraintLayout scanLayout;

  @NonNull
  public final ScanNoOpenBinding bluetoothInclude;

  /**
   * Field names need not match view ids; the subclass fills this from R.id.scan_text.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout scanTextLayout;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final RelativeLayout statusBarView;

  @NonNull
  public final TextView titleBarTitle;

  /**
   * Arguments are taken in this exact order and stored as-is, so a subclass that passes slots in
   * the wrong order would put views in the wrong fields.
   */
  protected SearchBluetoothDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout linearLayout, ScanningResultListBinding listInclude,
      ScanEmptyBinding emptyInclude, ConstraintLayout scanLayout,
      ScanNoOpenBinding bluetoothInclude, TextView hintText, ConstraintLayout scanTextLayout,
      TextView refresh, ImageView setting, RelativeLayout statusBarView,
      TextView titleBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.linearLayout = linearLayout;
    this.listInclude = listInclude;
    this.emptyInclude = emptyInclude;
    this.scanLayout = scanLayout;
    this.bluetoothInclude = bluetoothInclude;
    this.hintText = hintText;
    this.scanTextLayout = scanTextLayout;
    this.refresh = refresh;
    this.setting = setting;
    this.statusBarView = statusBarView;
    this.titleBarTitle = titleBarTitle;
  }

  @NonNull
  public static SearchBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is always activity_search_bluetooth_device, and the binding that comes back is of
    // the subclass the library picks for it.
    return ViewDataBinding.<SearchBluetoothDeviceBinding>inflateInternal(inflater, R.layout.activity_search_bluetooth_device, root, attachToRoot, component);
  }

  @NonNull
  public static SearchBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates a detached tree.
    return ViewDataBinding.<SearchBluetoothDeviceBinding>inflateInternal(inflater, R.layout.activity_search_bluetooth_device, null, false, component);
  }

  public static SearchBluetoothDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBluetoothDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout, and the cast expects the resulting
    // binding to be this class.
    return (SearchBluetoothDeviceBinding)bind(component, view, R.layout.activity_search_bluetooth_device);
  }
}
