/*
 * Exposes the views of R.layout.activity_register as public final fields, filled once by the
 * protected constructor from a subclass that locates them, plus static inflate and bind entry
 * points keyed to that layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which call into
 * ViewDataBinding. Nothing here sets text, visibility or listeners, so all input handling and
 * error display are left to the caller.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final EditText accountNumber;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clear;

  /**
   * errorPassword, errorPasswordAgain and errorTip are plain TextViews whose text and visibility
   * are set only by callers; this class never changes them.
   */
  @NonNull
  public final TextView errorPassword;

  @NonNull
  public final TextView errorPasswordAgain;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwordAgain;

  @NonNull
  public final ImageView passwordVisible;

  @NonNull
  public final ImageView passwordVisibleAgain;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextView registerLabel;

  /**
   * Parameter order differs from field order: backButton comes after inputLayout, and accountIcon
   * and registerLabel come last. Many parameters share a type, five TextViews, five ImageViews and
   * three EditTexts, so an argument in the wrong position still compiles but binds the wrong view.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText accountNumber, ImageView clear, TextView errorPassword,
      TextView errorPasswordAgain, TextView errorTip, LinearLayout inputLayout, ImageView backButton,
      TextView login, EditText password, EditText passwordAgain, ImageView passwordVisible,
      ImageView passwordVisibleAgain, MaterialButton registerButton, ImageView accountIcon,
      TextView registerLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumber = accountNumber;
    this.accountIcon = accountIcon;
    this.backButton = backButton;
    this.clear = clear;
    this.errorPassword = errorPassword;
    this.errorPasswordAgain = errorPasswordAgain;
    this.errorTip = errorTip;
    this.inputLayout = inputLayout;
    this.login = login;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.passwordVisible = passwordVisible;
    this.passwordVisibleAgain = passwordVisibleAgain;
    this.registerButton = registerButton;
    this.registerLabel = registerLabel;
  }

  /**
   * Inflates R.layout.activity_register with no parent and without attaching, through the default
   * binding component.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * Expects a view inflated from R.layout.activity_register; the cast relies on
   * ViewDataBinding.bind producing the binding for that layout id.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegisterBinding)ViewDataBinding.bind(component, view, R.layout.activity_register);
  }
}
