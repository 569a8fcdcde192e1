/*
 * Gives typed access to the views of the fragment_webview layout: a WebView, a back image, a
 * progress bar, and a network image and text grouped by a ConstraintLayout Group. Static bind and
 * inflate overloads either wrap an already inflated view or inflate the layout. Without a
 * component they forward DataBindingUtil's default to the deprecated overloads, which call
 * ViewDataBinding's bind or inflateInternal with R.layout.fragment_webview and cast the result.
 * The final fields are set once through the protected constructor by a concrete subclass.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  /**
   * A Group applies visibility changes to all the views it references at once.
   */
  @NonNull
  public final Group networkGroup;

  @NonNull
  public final AppCompatImageView networkImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView networkText;

  @NonNull
  public final WebView webView;

  /**
   * Stores the views the subclass located; _localFieldCount goes to ViewDataBinding to size its
   * observable-field tracking.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, Group networkGroup, AppCompatImageView networkImage,
      ProgressBar progressBar, AppCompatTextView networkText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.networkGroup = networkGroup;
    this.networkImage = networkImage;
    this.progressBar = progressBar;
    this.networkText = networkText;
    this.webView = webView;
  }

  public static WebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding created for fragment_webview to be a WebViewBinding.
    return (WebViewBinding)bind(component, view, R.layout.fragment_webview);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root gives layout parameters; the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (WebViewBinding)inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and no attach, the inflated view has no parent until the caller adds
    // getRoot().
    return (WebViewBinding)inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
  }
}
