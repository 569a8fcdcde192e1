/*
 * Abstract holder for the five views of the activity_function_webview layout. Static factories
 * either inflate that layout or attach to a view that was already inflated, and each returns the
 * concrete binding class for the layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and hand off to the deprecated overloads that take a
 * component.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.beltador.niuess.R;

public abstract class FunctionWebviewBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView webviewContainer;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Subclasses supply the views in this order; the fields are final, so each view reference is
   * fixed once construction ends.
   */
  protected FunctionWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView webviewContainer, Group contentGroup, AppCompatImageView backImage,
      AppCompatImageView closeImage, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webviewContainer = webviewContainer;
    this.contentGroup = contentGroup;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.titleText = titleText;
  }

  @NonNull
  public static FunctionWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in here so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FunctionWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root only supplies layout parameters and the
    // new view stays detached.
    return ViewDataBinding.<FunctionWebviewBinding>inflateInternal(inflater, R.layout.activity_function_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FunctionWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FunctionWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a detached view whose size comes from the layout's own
    // attributes alone.
    return ViewDataBinding.<FunctionWebviewBinding>inflateInternal(inflater, R.layout.activity_function_webview, null, false, component);
  }

  public static FunctionWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FunctionWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, and the cast expects
    // it to be this class.
    return (FunctionWebviewBinding)bind(component, view, R.layout.activity_function_webview);
  }
}
