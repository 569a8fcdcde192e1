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

import a.m0_2;
import a.o0_2;

/**
 * Base binding for search_bluetooth_item. It exposes the title and subtitle text, the card and a
 * ProgressBarView.
 */
public abstract class SearchBluetoothItemBinding extends ViewDataBinding {
  @m0_2
  public final TextView titleText;

  @m0_2
  public final MaterialCardView cardView;

  @m0_2
  public final TextView subtitleText;

  @m0_2
  public final ProgressBarView progressView;

  /**
   * Views arrive positionally, so any change to this order must be matched in every subclass
   * constructor call.
   */
  protected SearchBluetoothItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, MaterialCardView cardView, TextView subtitleText,
      ProgressBarView progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
    this.progressView = progressView;
  }

  @m0_2
  public static SearchBluetoothItemBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  public static SearchBluetoothItemBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent's layout params apply to the inflated root,
    // but the root is not added. The caller adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  @Deprecated
  public static SearchBluetoothItemBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup root, boolean attachToRoot, @o0_2 Object component) {
    return (SearchBluetoothItemBinding)inflateInternal(inflater, R.layout.search_bluetooth_item, root, attachToRoot, component);
  }

  @m0_2
  @Deprecated
  public static SearchBluetoothItemBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 Object component) {
    return (SearchBluetoothItemBinding)inflateInternal(inflater, R.layout.search_bluetooth_item, null, false, component);
  }

  public static SearchBluetoothItemBinding bind(@m0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBluetoothItemBinding bind(@m0_2 View view, @o0_2 Object component) {
    // The cast is to this type, so the view must come from search_bluetooth_item.
    return (SearchBluetoothItemBinding)bind(component, view, R.layout.search_bluetooth_item);
  }
}
