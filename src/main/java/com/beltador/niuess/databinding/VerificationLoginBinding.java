/*
 * Declares typed, final, public fields for the fifteen views of the activity_verification_login
 * layout and static factories that inflate that layout or bind an existing view. Overloads without
 * a component argument fill in DataBindingUtil's default component and forward to the overloads
 * that take one. Those overloads call ViewDataBinding with R.layout.activity_verification_login
 * and cast the result to this type. The protected constructor, called by a subclass, sets every
 * field once, in the order of its parameters.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

/**
 * AIM: 验证码登录页面databinding
 */
public abstract class VerificationLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView errorCodeText;

  @NonNull
  public final TextView errorTipText;

  /**
   * getCodeButton is typed as a TextView rather than a button, so only TextView members are
   * available without a cast.
   */
  @NonNull
  public final TextView getCodeButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView backIcon;

  /**
   * loginButton is a Material Components MaterialButton, so this class depends on that library.
   */
  @NonNull
  public final MaterialButton loginButton;

  /**
   * phoneNumberInput and verificationInput are both EditTexts, so their types alone do not tell
   * them apart.
   */
  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final TextView pwdLoginText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView breakText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText verificationInput;

  /**
   * Takes fifteen views in a fixed order. Several runs share a type: errorCodeText, errorTipText
   * and getCodeButton are TextViews, pwdLoginText and registerText are TextViews, and so are
   * breakText and titleText. Swapping views within a run would compile and would bind the wrong
   * view.
   */
  protected VerificationLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearIcon, TextView errorCodeText, TextView errorTipText, TextView getCodeButton,
      LinearLayout inputLayout, ImageView backIcon, MaterialButton loginButton,
      EditText phoneNumberInput, TextView pwdLoginText, TextView registerText,
      LinearLayout registerLayout, RelativeLayout topLayout, TextView breakText,
      TextView titleText, EditText verificationInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.errorCodeText = errorCodeText;
    this.errorTipText = errorTipText;
    this.getCodeButton = getCodeButton;
    this.inputLayout = inputLayout;
    this.backIcon = backIcon;
    this.loginButton = loginButton;
    this.phoneNumberInput = phoneNumberInput;
    this.pwdLoginText = pwdLoginText;
    this.registerText = registerText;
    this.registerLayout = registerLayout;
    this.topLayout = topLayout;
    this.breakText = breakText;
    this.titleText = titleText;
    this.verificationInput = verificationInput;
  }

  @NonNull
  public static VerificationLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VerificationLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VerificationLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (VerificationLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_verification_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VerificationLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return (VerificationLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_verification_login, null, false, component);
  }

  /**
   * Expects a view inflated from activity_verification_login, since the layout id passed further
   * down is fixed.
   */
  public static VerificationLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerificationLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library hands back a binding of this type for this layout id.
    return (VerificationLoginBinding)ViewDataBinding.bind(component, view, R.layout.activity_verification_login);
  }
}
