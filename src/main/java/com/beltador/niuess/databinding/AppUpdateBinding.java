/*
 * Declares the typed view fields of the activity_app_update layout and the static factories that
 * produce them. The four inflate overloads end in inflateInternal with that layout id. The two
 * bind overloads wrap a view that is already inflated. Each overload without a component fills in
 * DataBindingUtil's default one and calls its deprecated counterpart. A concrete subclass supplies
 * the views through the protected constructor, which assigns each final field once.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class AppUpdateBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final CustomTitleBar titleBar;
  @NonNull
  public final MaterialButton updateButton;
  @NonNull
  public final AppCompatTextView primaryText;
  @NonNull
  public final AppCompatTextView secondaryText;

  protected AppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, CustomTitleBar titleBar, MaterialButton updateButton,
      AppCompatTextView primaryText, AppCompatTextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleBar = titleBar;
    this.updateButton = updateButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This form uses the default component, so it differs from the four-argument form only in who
    // chooses the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppUpdateBinding>inflateInternal(inflater, R.layout.activity_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is attached to no view group and gets
    // no layout params from a parent.
    return ViewDataBinding.<AppUpdateBinding>inflateInternal(inflater, R.layout.activity_app_update, null, false, component);
  }

  public static AppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view tree against the activity_app_update layout id and casts the
    // result to this type.
    return (AppUpdateBinding)ViewDataBinding.bind(component, view, R.layout.activity_app_update);
  }
}
