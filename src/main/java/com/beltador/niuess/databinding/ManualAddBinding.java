/*
 * Exposes the input field, help image, submit button and title bar of the activity_manually_add
 * layout as final typed fields. The inflate overloads inflate that layout through inflateInternal,
 * and the bind overloads wrap a view tree already inflated from it. The overloads without a
 * component pass DataBindingUtil's default. A concrete subclass fills the fields through the
 * protected constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class ManualAddBinding extends ViewDataBinding {
  // views
  @NonNull
  public final EditText serialNumberInput;
  @NonNull
  public final ImageView helpButton;
  @NonNull
  public final MaterialButton submitButton;
  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Each argument is stored as given, and this parameter order is what ManualAddBindingImpl
   * follows when it passes its slots.
   */
  protected ManualAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText serialNumberInput, ImageView helpButton, MaterialButton submitButton,
      CustomTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serialNumberInput = serialNumberInput;
    this.helpButton = helpButton;
    this.submitButton = submitButton;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ManualAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ManualAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ManualAddBinding>inflateInternal(inflater, R.layout.activity_manually_add, root, attachToRoot, component);
  }

  @NonNull
  public static ManualAddBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the result is detached and gets no
    // parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ManualAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ManualAddBinding>inflateInternal(inflater, R.layout.activity_manually_add, null, false, component);
  }

  public static ManualAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManualAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ManualAddBinding)ViewDataBinding.bind(component, view, R.layout.activity_manually_add);
  }
}
