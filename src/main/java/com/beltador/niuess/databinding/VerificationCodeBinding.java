/*
 * Holds final references to the nine views of activity_verification_code, among them a
 * VerificationCodeEditText, a countdown text and a submit button. It builds the binding by
 * inflating that layout or by binding an already inflated root. Overloads without a component use
 * DataBindingUtil's default component, and those without a parent inflate detached. All of them
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and a
 * concrete subclass supplies the views once through the protected constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.beltador.niuess.R;

public abstract class VerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final VerificationCodeEditText codeEditView;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView errorTipText;

  @NonNull
  public final TextView etValueText;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView noMsgTipText;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView accountNameText;

  /**
   * Six of the nine parameters are TextView, so the compiler cannot tell countdownText from
   * errorTipText or phoneNumberText. The subclass must therefore pass its slots in exactly this
   * order.
   */
  protected VerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerificationCodeEditText codeEditView, TextView countdownText, TextView errorTipText, TextView etValueText,
      ImageView leftImage, TextView noMsgTipText, TextView phoneNumberText, MaterialButton submitButton,
      TextView accountNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEditView = codeEditView;
    this.countdownText = countdownText;
    this.errorTipText = errorTipText;
    this.etValueText = etValueText;
    this.leftImage = leftImage;
    this.noMsgTipText = noMsgTipText;
    this.phoneNumberText = phoneNumberText;
    this.submitButton = submitButton;
    this.accountNameText = accountNameText;
  }

  @NonNull
  public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the returned root carries no layout
    // parameters from the XML.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (VerificationCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_verification_code, root, attachToRoot, component);
  }

  public static VerificationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerificationCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_verification_code inflation. The cast relies on
    // the library returning a subclass of this type.
    return (VerificationCodeBinding) ViewDataBinding.bind(component, view, R.layout.activity_verification_code);
  }
}
