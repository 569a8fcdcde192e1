/*
 * Exposes the views of the activity_logout layout as typed final fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_logout, and
 * every bind overload ends in ViewDataBinding.bind with the same layout id. The shorter overloads
 * fill in DataBindingUtil's default component. Subclasses supply the views through the protected
 * constructor, which stores each one once.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class ActivityLogoutBinding extends ViewDataBinding {
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View bottomBackgroundBottom;

  @NonNull
  public final View bottomBackgroundTop;

  @NonNull
  public final TextView content;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final CustomTitleBar title;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Views arrive in a fixed parameter order. Three adjacent parameters are plain View, so a
   * subclass that swaps them still compiles but stores the wrong view in each field.
   */
  protected ActivityLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomBackground, View bottomBackgroundBottom, View bottomBackgroundTop,
      TextView content, MaterialButton submit, CustomTitleBar title, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBackground = bottomBackground;
    this.bottomBackgroundBottom = bottomBackgroundBottom;
    this.bottomBackgroundTop = bottomBackgroundTop;
    this.content = content;
    this.submit = submit;
    this.title = title;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument Object overload below, which passes a null parent and false for
    // attachment, so the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityLogoutBinding>inflateInternal(inflater, R.layout.activity_logout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityLogoutBinding>inflateInternal(inflater, R.layout.activity_logout, null, false, bindingComponent);
  }

  public static ActivityLogoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Works only on a view inflated from activity_logout, because the result is cast to this
    // binding type.
    return (ActivityLogoutBinding)bind(bindingComponent, view, R.layout.activity_logout);
  }
}
