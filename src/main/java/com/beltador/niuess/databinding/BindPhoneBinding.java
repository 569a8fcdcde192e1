/*
 * Gives typed, final access to the nine views of the activity_bind_phone layout, and builds the
 * binding either by inflating that layout or by attaching to a view already inflated from it. Each
 * inflate overload ends in ViewDataBinding.inflateInternal and each bind overload ends in
 * ViewDataBinding.bind, both with the layout id fixed to activity_bind_phone. The shorter
 * overloads only fill in the default component, a null parent and attachToRoot false. The abstract
 * class keeps no state beyond the view fields, which a concrete subclass sets once through the
 * protected constructor.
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

public abstract class BindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ImageView phoneClearImage;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView passwordToggleImage;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final ImageView backImage;

  /**
   * Stores each view reference as the subclass hands it in after looking it up in the inflated
   * tree. The arguments are positional, so swapping two of the same type, such as the two
   * EditTexts or the three ImageViews, still compiles but wires the wrong view.
   */
  protected BindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phoneEditText, ImageView phoneClearImage, TextView sendCodeText,
      MaterialButton submitButton, LinearLayout linearLayout, ImageView passwordToggleImage,
      EditText secondEditText, TextView countdownText, ImageView backImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneEditText = phoneEditText;
    this.phoneClearImage = phoneClearImage;
    this.sendCodeText = sendCodeText;
    this.submitButton = submitButton;
    this.linearLayout = linearLayout;
    this.passwordToggleImage = passwordToggleImage;
    this.secondEditText = secondEditText;
    this.countdownText = countdownText;
    this.backImage = backImage;
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, and the inflater drops that
    // root's layout parameters from the XML.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (BindPhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bind_phone, root, attachToRoot, component);
  }

  public static BindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout inflated from activity_bind_phone, because the library
    // reads its tag to pick the binding class. The cast relies on that class extending this one.
    return (BindPhoneBinding) ViewDataBinding.bind(component, view, R.layout.activity_bind_phone);
  }
}
