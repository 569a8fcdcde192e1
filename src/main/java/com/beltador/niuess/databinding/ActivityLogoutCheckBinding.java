/*
 * Exposes the views of the activity_logout_check layout as typed final fields and offers inflate
 * and bind entry points for that layout. The public overloads fill in DataBindingUtil's default
 * component and then reach ViewDataBinding.inflateInternal or ViewDataBinding.bind through the
 * deprecated overloads, casting the result to this type. The protected constructor stores each
 * view once, so a subclass decides which view goes into which field.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

/**
 * Abstract: the object returned by inflate or bind is a concrete subclass, such as
 * ActivityLogoutCheckBindingImpl, which fills the fields from the mapped views.
 */
public abstract class ActivityLogoutCheckBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView errorTipView;

  @NonNull
  public final AppCompatImageView passwordVisibleIcon;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView noMsgTipView;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextView submitButton;

  /**
   * Arguments are matched by position. errorTipView, noMsgTipView and submitButton are all
   * TextViews, so passing them in the wrong order compiles but wires the wrong views.
   */
  protected ActivityLogoutCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, TextView errorTipView, AppCompatImageView passwordVisibleIcon,
      ImageView leftImage, TextView noMsgTipView, AppCompatEditText passwordInput,
      TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.errorTipView = errorTipView;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.leftImage = leftImage;
    this.noMsgTipView = noMsgTipView;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public static ActivityLogoutCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal with a null parent, attachToRoot false and the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLogoutCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true, the inflated views are added to root. The cast depends on the layout
    // being R.layout.activity_logout_check.
    return (ActivityLogoutCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_logout_check, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ActivityLogoutCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_logout_check, null, false, _bindingComponent);
  }

  /**
   * Expects the root view of an already inflated activity_logout_check layout, and uses the
   * default component.
   */
  public static ActivityLogoutCheckBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoutCheckBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityLogoutCheckBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_logout_check);
  }
}
