/*
 * Declares typed fields for the views of the activity_connect_net layout, plus static factories
 * that inflate that layout or bind an existing view to it. Overloads without a component argument
 * fill in DataBindingUtil's default component and forward to the overloads that take one. Those
 * overloads call ViewDataBinding with R.layout.activity_connect_net and cast the result to this
 * type. The four public fields are final and are set once by the protected constructor, which a
 * subclass calls with the views it found in the layout.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

/**
 * AIM:连接网络页面
 */
public abstract class ConnectNetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Takes the views in the order contentLayout, leftIcon, rightIcon, titleBar. leftIcon and
   * rightIcon share a type, so swapping them would still compile and would bind the wrong view.
   */
  protected ConnectNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ImageView leftIcon, ImageView rightIcon,
      CustomTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ConnectNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return (ConnectNetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_connect_net, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ConnectNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated view has no parent and no parent-based layout
    // parameters.
    return (ConnectNetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_connect_net, null, false, component);
  }

  /**
   * Expects a view inflated from activity_connect_net, since the layout id passed further down is
   * fixed.
   */
  public static ConnectNetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectNetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConnectNetBinding)ViewDataBinding.bind(component, view, R.layout.activity_connect_net);
  }
}
