/*
 * Abstract typed view holder for the password-setting screen, with static factories that inflate
 * R.layout.activity_setting_password or bind an existing view of it through ViewDataBinding's
 * inflateInternal and bind. The short overloads add DataBindingUtil's default component and call
 * the deprecated overloads that take a component. A subclass such as SettingPasswordBindingImpl
 * finds the views by id and passes them to the protected constructor, which stores each one in a
 * final field.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

/**
 * Base binding for activity_setting_password. It has the same eleven view fields as
 * UpdatePasswordActivityBinding: a back icon, a title, two password inputs with their lines,
 * error texts and visibility icons, and the submit button.
 */
public abstract class ActivitySettingPasswordBinding extends ViewDataBinding {
  /**
   * First password input; SettingPasswordBindingImpl fills it from the view with id et_password.
   */
  @NonNull
  public final AppCompatEditText passwordEdit;

  /**
   * Repeated password input; SettingPasswordBindingImpl fills it from et_password_again.
   */
  @NonNull
  public final AppCompatEditText passwordAgainEdit;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPasswordVisible;

  @NonNull
  public final AppCompatImageView ivPasswordVisibleAgain;

  @NonNull
  public final View linePassword;

  @NonNull
  public final View linePasswordAgain;

  /**
   * Submit button; SettingPasswordBindingImpl fills it from the id tv_determine with a
   * MaterialButton cast, so that view must be a MaterialButton.
   */
  @NonNull
  public final MaterialButton determineButton;

  @NonNull
  public final AppCompatTextView passwordErrorText;

  @NonNull
  public final AppCompatTextView passwordErrorAgainText;

  @NonNull
  public final AppCompatTextView settingPasswordText;

  /**
   * Views are matched by position only, so swapping two arguments of the same type (the two edit
   * texts, or the three text views) compiles but wires the wrong views. _localFieldCount is how
   * many observable fields the subclass tracks; SettingPasswordBindingImpl passes 0.
   */
  protected ActivitySettingPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText passwordEdit, AppCompatEditText passwordAgainEdit,
      AppCompatImageView ivBack, AppCompatImageView ivPasswordVisible,
      AppCompatImageView ivPasswordVisibleAgain, View linePassword, View linePasswordAgain,
      MaterialButton determineButton, AppCompatTextView passwordErrorText,
      AppCompatTextView passwordErrorAgainText, AppCompatTextView settingPasswordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordEdit = passwordEdit;
    this.passwordAgainEdit = passwordAgainEdit;
    this.ivBack = ivBack;
    this.ivPasswordVisible = ivPasswordVisible;
    this.ivPasswordVisibleAgain = ivPasswordVisibleAgain;
    this.linePassword = linePassword;
    this.linePasswordAgain = linePasswordAgain;
    this.determineButton = determineButton;
    this.passwordErrorText = passwordErrorText;
    this.passwordErrorAgainText = passwordErrorAgainText;
    this.settingPasswordText = settingPasswordText;
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for it. With attachToRoot
    // false, root only supplies layout params.
    return (ActivitySettingPasswordBinding)inflateInternal(inflater, R.layout.activity_setting_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root is not attached and gets no layout params from a container.
    return (ActivitySettingPasswordBinding)inflateInternal(inflater, R.layout.activity_setting_password, null, false, component);
  }

  public static ActivitySettingPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_setting_password instead of inflating a new one.
    return (ActivitySettingPasswordBinding)bind(component, view, R.layout.activity_setting_password);
  }
}
