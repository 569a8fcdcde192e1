/*
 * Declares the switch, container and title bar fields of the activity_upgrade_tip layout, along
 * with the static factories that create the binding. The inflating overloads go through
 * inflateInternal with that layout id, and the binding overloads wrap a view already inflated from
 * it. The overloads that lack a component use DataBindingUtil's default. A subclass supplies the
 * three views through the protected constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class UpgradeTipBinding extends ViewDataBinding {
  // views
  @NonNull
  public final Switch toggle;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Stores the arguments as passed, and UpgradeTipBindingImpl matches this order with slots 3, 2
   * and 1.
   */
  protected UpgradeTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch toggle, LinearLayout container, CustomTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
    this.container = container;
    this.titleBar = titleBar;
  }

  @NonNull
  public static UpgradeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpgradeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpgradeTipBinding>inflateInternal(inflater, R.layout.activity_upgrade_tip, root, attachToRoot, component);
  }

  @NonNull
  public static UpgradeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpgradeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and without layout
    // params from a parent.
    return ViewDataBinding.<UpgradeTipBinding>inflateInternal(inflater, R.layout.activity_upgrade_tip, null, false, component);
  }

  public static UpgradeTipBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_upgrade_tip and delegates with DataBindingUtil's
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpgradeTipBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UpgradeTipBinding)ViewDataBinding.bind(component, view, R.layout.activity_upgrade_tip);
  }
}
