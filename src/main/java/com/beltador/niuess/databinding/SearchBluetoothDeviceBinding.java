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

/**
 * Base binding for activity_search_bluetooth_device. Views are public final fields. The three
 * included subviews are exposed as their own binding objects, not as views.
 */
public abstract class SearchBluetoothDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScanningResultListBinding subviewScanning;

  @NonNull
  public final ScanEmptyBinding subviewScanEmpty;

  @NonNull
  public final ConstraintLayout scanLayout;

  @NonNull
  public final ScanNoOpenBinding subviewScanNoOpen;

  @NonNull
  public final TextView scanText;

  @NonNull
  public final ConstraintLayout scanTextLayout;

  @NonNull
  public final TextView scanTextRefresh;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleBarTitle;

  /**
   * _localFieldCount is the number of observable local fields the subclass tracks.
   * BluetoothScanBinding passes 3, one per included binding.
   */
  protected SearchBluetoothDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout linearLayout, ScanningResultListBinding subviewScanning,
      ScanEmptyBinding subviewScanEmpty, ConstraintLayout scanLayout,
      ScanNoOpenBinding subviewScanNoOpen, TextView scanText, ConstraintLayout scanTextLayout,
      TextView scanTextRefresh, ImageView settingButton, RelativeLayout titleBarLayout,
      TextView titleBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.subviewScanning = subviewScanning;
    this.subviewScanEmpty = subviewScanEmpty;
    this.scanLayout = scanLayout;
    this.subviewScanNoOpen = subviewScanNoOpen;
    this.scanText = scanText;
    this.scanTextLayout = scanTextLayout;
    this.scanTextRefresh = scanTextRefresh;
    this.settingButton = settingButton;
    this.titleBarLayout = titleBarLayout;
    this.titleBarTitle = titleBarTitle;
  }

  @NonNull
  public static SearchBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is not added to root, but the LayoutInflater still uses
    // root for layout params.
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
    // A null parent gives the inflated root no parent layout params.
    return ViewDataBinding.<SearchBluetoothDeviceBinding>inflateInternal(inflater, R.layout.activity_search_bluetooth_device, null, false, component);
  }

  public static SearchBluetoothDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBluetoothDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_search_bluetooth_device.
    return (SearchBluetoothDeviceBinding)bind(component, view, R.layout.activity_search_bluetooth_device);
  }
}
