/*
 * Holds typed references to one search_bluetooth_item view: two text views, a MaterialCardView and
 * a ProgressBarView. Static factories inflate that layout or wrap an existing instance. The plain
 * overloads add the default binding component and forward to deprecated ones, which call the base
 * class with R.layout.search_bluetooth_item and cast the result. The constructor stores the four
 * views passed in by a subclass.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.beltador.niuess.R;
import com.beltador.niuess.view.ProgressBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SearchBluetoothItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressBarView progressView;

  protected SearchBluetoothItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, MaterialCardView cardView, TextView subtitleText,
      ProgressBarView progressView) {
    // Each field is final and set once here, in constructor argument order.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
    this.progressView = progressView;
  }

  @NonNull
  public static SearchBluetoothItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchBluetoothItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives correct layout parameters without attaching
    // the view, the usual way for an item view that its container adds itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchBluetoothItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate forms end in inflateInternal with the same layout id.
    return (SearchBluetoothItemBinding)inflateInternal(inflater, R.layout.search_bluetooth_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchBluetoothItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root has no parent layout parameters.
    return (SearchBluetoothItemBinding)inflateInternal(inflater, R.layout.search_bluetooth_item, null, false, component);
  }

  public static SearchBluetoothItemBinding bind(@NonNull View view) {
    // Wraps an already inflated item view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBluetoothItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is search_bluetooth_item.
    return (SearchBluetoothItemBinding)bind(component, view, R.layout.search_bluetooth_item);
  }
}
