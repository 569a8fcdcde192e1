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

/**
 * Exposes the nine views of activity_bind_phone. Field names follow the ids, and the types come
 * from the layout.
 */
public abstract class BindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView thirdImageView;

  /**
   * Several parameters share a type (EditText, ImageView, TextView). Their order must match the
   * subclass's super call exactly, or views are silently swapped.
   */
  protected BindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstEditText, ImageView firstImageView, TextView firstTextView,
      MaterialButton button, LinearLayout linearLayout, ImageView secondImageView,
      EditText secondEditText, TextView secondTextView, ImageView thirdImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstEditText = firstEditText;
    this.firstImageView = firstImageView;
    this.firstTextView = firstTextView;
    this.button = button;
    this.linearLayout = linearLayout;
    this.secondImageView = secondImageView;
    this.secondEditText = secondEditText;
    this.secondTextView = secondTextView;
    this.thirdImageView = thirdImageView;
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout params declared on the root are not applied.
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
    // The returned binding is cast to this type, so the layout id must stay activity_bind_phone.
    return (BindPhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bind_phone, root, attachToRoot, component);
  }

  /**
   * Binds an existing view. It must be the root of an activity_bind_phone inflation.
   */
  public static BindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindPhoneBinding) ViewDataBinding.bind(component, view, R.layout.activity_bind_phone);
  }
}
