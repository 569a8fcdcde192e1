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

/**
 * Exposes the nine views of activity_verification_code. The fields are filled once in the
 * constructor and never change afterwards.
 */
public abstract class VerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final VerificationCodeEditText codeEdit;

  @NonNull
  public final TextView djs;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView etValue;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView noMsgTip;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final TextView tvAccountName;

  /**
   * Parameters are in field order, and the subclass passes each view by its slot index. Two
   * TextViews swapped here would compile but show the wrong text.
   */
  protected VerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerificationCodeEditText codeEdit, TextView djs, TextView errorTip, TextView etValue,
      ImageView left, TextView noMsgTip, TextView phoneNumber, MaterialButton submit,
      TextView tvAccountName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEdit = codeEdit;
    this.djs = djs;
    this.errorTip = errorTip;
    this.etValue = etValue;
    this.left = left;
    this.noMsgTip = noMsgTip;
    this.phoneNumber = phoneNumber;
    this.submit = submit;
    this.tvAccountName = tvAccountName;
  }

  @NonNull
  public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's declared layout params are not applied.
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
    // The cast relies on this layout id producing this binding type.
    return (VerificationCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_verification_code, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an activity_verification_code inflation, not a child of it.
   */
  public static VerificationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerificationCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (VerificationCodeBinding) ViewDataBinding.bind(component, view, R.layout.activity_verification_code);
  }
}
