/*
 * Declares the refresh text, container and icon fields of the subview_scan_empty layout and the
 * static factories that build them. The inflate overloads go through inflateInternal with that
 * layout id, and the bind overloads wrap a view already inflated from it. Each overload without a
 * component passes DataBindingUtil's default to its deprecated counterpart. The protected
 * constructor assigns the three final fields from the views a subclass passes in.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

/**
 * Binding for the empty-scan subview. Here emptyContainer is a public field set from slot 0 rather
 * than a private field of the subclass.
 */
public abstract class ScanEmptyBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView scanTextRefresh;
  @NonNull
  public final ConstraintLayout emptyContainer;
  @NonNull
  public final ImageView emptyIcon;

  /**
   * The parameter order is scanTextRefresh, emptyContainer, emptyIcon, and ScanEmptyBindingImpl
   * passes slots 2, 0 and 1 to match it.
   */
  protected ScanEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView scanTextRefresh, ConstraintLayout emptyContainer, ImageView emptyIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanTextRefresh = scanTextRefresh;
    this.emptyContainer = emptyContainer;
    this.emptyIcon = emptyIcon;
  }

  @NonNull
  public static ScanEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; if it is given, it supplies layout params, and attachToRoot decides
    // whether the new view is added to it.
    return ViewDataBinding.<ScanEmptyBinding>inflateInternal(inflater, R.layout.subview_scan_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ScanEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanEmptyBinding>inflateInternal(inflater, R.layout.subview_scan_empty, null, false, component);
  }

  public static ScanEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree against the subview_scan_empty layout id and narrows the result
    // to this type.
    return (ScanEmptyBinding)ViewDataBinding.bind(component, view, R.layout.subview_scan_empty);
  }
}
