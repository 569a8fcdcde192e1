/*
 * Gives typed access to the views of the activity_update_password layout: two edit fields, three
 * image views, two divider views, a MaterialButton and three text views. Static factories inflate
 * that layout or bind an existing view of it. The simple overloads supply DataBindingUtil's
 * default component and forward to deprecated overloads. Those pass
 * R.layout.activity_update_password to the base class and cast the result to this type. A subclass
 * supplies the eleven views through the constructor, in the parameter order shown.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class UpdatePasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText passwordEdit;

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

  @NonNull
  public final MaterialButton determineButton;

  @NonNull
  public final AppCompatTextView passwordErrorText;

  @NonNull
  public final AppCompatTextView passwordErrorAgainText;

  @NonNull
  public final AppCompatTextView settingPasswordText;

  protected UpdatePasswordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText passwordEdit, AppCompatEditText passwordAgainEdit,
      AppCompatImageView ivBack, AppCompatImageView ivPasswordVisible,
      AppCompatImageView ivPasswordVisibleAgain, View linePassword, View linePasswordAgain,
      MaterialButton determineButton, AppCompatTextView passwordErrorText,
      AppCompatTextView passwordErrorAgainText, AppCompatTextView settingPasswordText) {
    // After the base class records the component, root and observed-field count, the eleven view
    // references are stored in parameter order; a subclass that passes them in a different order
    // would put the wrong view in a field of the same type.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are final, so each view reference is fixed once the binding is built.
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
  public static UpdatePasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdatePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters and
    // leaves attaching to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdatePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths reach inflateInternal with the same layout id, so the resulting hierarchy
    // matches the fields above.
    return (UpdatePasswordActivityBinding)inflateInternal(inflater, R.layout.activity_update_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UpdatePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent until the caller attaches it, for example as an activity's
    // content view.
    return (UpdatePasswordActivityBinding)inflateInternal(inflater, R.layout.activity_update_password, null, false, component);
  }

  public static UpdatePasswordActivityBinding bind(@NonNull View view) {
    // Use this when the layout is already inflated and only typed references are needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdatePasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_update_password layout.
    return (UpdatePasswordActivityBinding)bind(component, view, R.layout.activity_update_password);
  }
}
