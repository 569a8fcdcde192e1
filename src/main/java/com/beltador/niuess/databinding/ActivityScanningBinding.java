/*
 * Declares the typed holder for the scanning screen. Thirteen views, including the ZBarView QR
 * code scanner and a flashlight CheckBox, are set once by the constructor and exposed as final
 * fields. The bind and inflate overloads reach the data binding library for
 * R.layout.activity_scanning, using DataBindingUtil's default component when none is given.
 * ActivityScanningBindingImpl is the concrete subclass that supplies the views.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityScanningBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView addButton;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomScanLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout buttonLayout;

  @NonNull
  public final android.widget.ImageView chooseImageButton;

  @NonNull
  public final android.widget.TextView chooseImageTitle;

  /**
   * A CheckBox, so its checked state can be read from the field directly.
   */
  @NonNull
  public final android.widget.CheckBox flashlightCheckBox;

  @NonNull
  public final android.widget.TextView flashlightTitle;

  @NonNull
  public final android.widget.TextView scanDarkTips;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout scanIndicateLayout;

  @NonNull
  public final android.widget.ImageView scanIndicateIcon;

  @NonNull
  public final android.widget.TextView scanTipsTv;

  /**
   * The scanner view from the bingoogolapple ZBar QR code library, not a platform widget.
   */
  @NonNull
  public final cn.bingoogolapple.qrcode.zbar.ZBarView qrCodeView;

  /**
   * The subclass passes views in this order, taking them from slots numbered differently, so a
   * parameter moved here must be moved there too.
   */
  protected ActivityScanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView addButton, android.widget.ImageView backButton,
      androidx.constraintlayout.widget.ConstraintLayout bottomScanLayout,
      androidx.constraintlayout.widget.ConstraintLayout buttonLayout,
      android.widget.ImageView chooseImageButton, android.widget.TextView chooseImageTitle,
      android.widget.CheckBox flashlightCheckBox, android.widget.TextView flashlightTitle,
      android.widget.TextView scanDarkTips, androidx.constraintlayout.widget.ConstraintLayout scanIndicateLayout,
      android.widget.ImageView scanIndicateIcon, android.widget.TextView scanTipsTv,
      cn.bingoogolapple.qrcode.zbar.ZBarView qrCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.backButton = backButton;
    this.bottomScanLayout = bottomScanLayout;
    this.buttonLayout = buttonLayout;
    this.chooseImageButton = chooseImageButton;
    this.chooseImageTitle = chooseImageTitle;
    this.flashlightCheckBox = flashlightCheckBox;
    this.flashlightTitle = flashlightTitle;
    this.scanDarkTips = scanDarkTips;
    this.scanIndicateLayout = scanIndicateLayout;
    this.scanIndicateIcon = scanIndicateIcon;
    this.scanTipsTv = scanTipsTv;
    this.qrCodeView = qrCodeView;
  }

  /**
   * Wraps an already inflated activity_scanning root, using the default component.
   */
  public static ActivityScanningBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanningBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanningBinding)bind(component, view, com.beltador.niuess.R.layout.activity_scanning);
  }

  /**
   * Inflates detached, through the component overload with a null parent.
   */
  @NonNull
  public static ActivityScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the view to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityScanningBinding)ViewDataBinding.inflateInternal(inflater, com.beltador.niuess.R.layout.activity_scanning, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivityScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityScanningBinding)ViewDataBinding.inflateInternal(inflater, com.beltador.niuess.R.layout.activity_scanning, null, false, component);
  }
}
