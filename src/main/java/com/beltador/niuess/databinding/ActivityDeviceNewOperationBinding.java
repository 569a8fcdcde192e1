/*
 * Holds typed, non-null references to the views of R.layout.activity_device_new_operation. It
 * offers static ways to get them, either by inflating that layout or by attaching to a view tree
 * already inflated from it. Each inflate and bind overload without a component argument forwards
 * to its deprecated sibling with DataBindingUtil.getDefaultComponent(), and those end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. The class is
 * abstract: a subclass finds the views and passes them to the protected constructor, which stores
 * each one once in a final field. Fields of a Binding type are bindings of their own and carry
 * their own views.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

/**
 * Typed views of R.layout.activity_device_new_operation. Fields whose type ends in Binding are
 * nested bindings for included layouts. Reach their inner views through them, for example
 * lampLightPanel.colorBox1.
 */
public abstract class ActivityDeviceNewOperationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Module12vDcBinding deviceHeader;

  @NonNull
  public final AcOutputBinding deviceStatusPanel;

  @NonNull
  public final LinearLayout deviceInfoLayout;

  @NonNull
  public final FlashlightBinding lightPanel;

  @NonNull
  public final InOutTabConnectBinding deviceTimerPanel;

  @NonNull
  public final ModuleLamplightBinding lampLightPanel;

  @NonNull
  public final ModuleScaleBinding deviceScenePanel;

  @NonNull
  public final SolarEnergyInputBinding deviceSchedulePanel;

  @NonNull
  public final UsbModuleBinding deviceSettingsPanel;

  @NonNull
  public final UsbContainDcControlBinding dcPanel;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout bottomBarLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView topLeftImage;

  @NonNull
  public final ImageView topRightImage;

  /**
   * Arguments do not follow the field order: topLeftImage and topRightImage come first, then
   * rootLayout and the panels. Several parameters share a type, such as the three TextViews, the
   * three ImageViews and the two plain Views, so a subclass that passes them in the wrong position
   * still compiles and silently wires the wrong view to a field.
   */
  protected ActivityDeviceNewOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView topLeftImage, ImageView topRightImage,
      ConstraintLayout rootLayout, Module12vDcBinding deviceHeader,
      AcOutputBinding deviceStatusPanel, LinearLayout deviceInfoLayout,
      FlashlightBinding lightPanel, InOutTabConnectBinding deviceTimerPanel,
      ModuleLamplightBinding lampLightPanel, ModuleScaleBinding deviceScenePanel,
      SolarEnergyInputBinding deviceSchedulePanel, UsbModuleBinding deviceSettingsPanel,
      UsbContainDcControlBinding dcPanel, View separatorView,
      LinearLayout bottomBarLayout, NestedScrollView scrollContainer,
      ImageView actionButton, TextView titleText, TextView subtitleText, TextView statusText,
      RelativeLayout contentLayout, View overlayView) {
    // The base class gets the root view and _localFieldCount before any field here is assigned, so
    // nothing running inside the base constructor can see these views.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.deviceHeader = deviceHeader;
    this.deviceStatusPanel = deviceStatusPanel;
    this.deviceInfoLayout = deviceInfoLayout;
    this.lightPanel = lightPanel;
    this.deviceTimerPanel = deviceTimerPanel;
    this.lampLightPanel = lampLightPanel;
    this.deviceScenePanel = deviceScenePanel;
    this.deviceSchedulePanel = deviceSchedulePanel;
    this.deviceSettingsPanel = deviceSettingsPanel;
    this.dcPanel = dcPanel;
    this.separatorView = separatorView;
    this.bottomBarLayout = bottomBarLayout;
    this.scrollContainer = scrollContainer;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.topLeftImage = topLeftImage;
    this.topRightImage = topRightImage;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a
   * hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ActivityDeviceNewOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new tree is added to root; when false, a non-null root only
   * supplies layout parameters, as with LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityDeviceNewOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceNewOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceNewOperationBinding>inflateInternal(inflater, R.layout.activity_device_new_operation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceNewOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceNewOperationBinding>inflateInternal(inflater, R.layout.activity_device_new_operation, null, false, component);
  }

  /**
   * For a view already inflated from R.layout.activity_device_new_operation; the cast relies on
   * the base class building the binding type registered for that layout id.
   */
  public static ActivityDeviceNewOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceNewOperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceNewOperationBinding)ViewDataBinding.bind(component, view, R.layout.activity_device_new_operation);
  }
}
