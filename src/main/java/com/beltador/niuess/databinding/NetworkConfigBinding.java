/*
 * Declares typed, final, public fields for the eight views of the activity_network_config layout
 * and static factories that inflate that layout or bind an existing view. Overloads without a
 * component argument fill in DataBindingUtil's default component and forward to the overloads that
 * take one. Those overloads call ViewDataBinding with R.layout.activity_network_config and cast
 * the result to this type. The protected constructor, called by a subclass, sets each field once.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

/**
 * AIM:网络配网页面databinding
 */
public abstract class NetworkConfigBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * titleTextView and netConfigButton are both plain TextViews, so their types alone do not tell
   * them apart.
   */
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView netConfigButton;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Takes eight views in a fixed order. closeIcon and wifiIcon are both ImageViews, and
   * titleTextView and netConfigButton are both TextViews. Swapping either pair would compile and
   * would bind the wrong view.
   */
  protected NetworkConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout contentLayout, EditText passwordInput, ImageView closeIcon,
      ImageView wifiIcon, TextView titleTextView, TextView netConfigButton,
      CustomTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.passwordInput = passwordInput;
    this.closeIcon = closeIcon;
    this.wifiIcon = wifiIcon;
    this.titleTextView = titleTextView;
    this.netConfigButton = netConfigButton;
    this.titleBar = titleBar;
  }

  @NonNull
  public static NetworkConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NetworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (NetworkConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_network_config, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NetworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return (NetworkConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_network_config, null, false, component);
  }

  /**
   * Expects a view inflated from activity_network_config, since the layout id passed further down
   * is fixed.
   */
  public static NetworkConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library hands back a binding of this type for this layout id.
    return (NetworkConfigBinding)ViewDataBinding.bind(component, view, R.layout.activity_network_config);
  }
}
