/*
 * Abstract binding for the firmware update screen, with static factories for
 * R.layout.fragment_update_firmware. It holds the title bar, three ConstraintLayouts for the
 * updating, success and fail states, and the views inside them. The short inflate and bind
 * overloads add DataBindingUtil's default component and call the deprecated ones, which use
 * ViewDataBinding.inflateInternal or bind. A subclass such as UpdateFirmwareBindingImpl supplies
 * the nine views through the protected constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;
import com.beltador.niuess.view.ProgressBarView;

/**
 * Base binding for fragment_update_firmware: a title bar and three state layouts (updating with
 * its progress and title, success with its description and finish button, fail with its retry
 * button).
 */
public abstract class UpdateFirmwareBinding extends ViewDataBinding {
  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Updating-state container; UpdateFirmwareBindingImpl fills it from
   * firmware_update_progressing_cl.
   */
  @NonNull
  public final ConstraintLayout firmwareUpdatingLayout;

  /**
   * UpdateFirmwareBindingImpl fills this from the view with id progress, which must be a
   * ProgressBarView.
   */
  @NonNull
  public final ProgressBarView progressBar;

  @NonNull
  public final TextView firmwareUpdatingTitle;

  /**
   * Success-state container, filled from firmwareUpdateSuccessCl.
   */
  @NonNull
  public final ConstraintLayout firmwareUpdateSuccessLayout;

  @NonNull
  public final TextView firmwareUpdateSuccessDescription;

  /**
   * UpdateFirmwareBindingImpl fills this from the id finish.
   */
  @NonNull
  public final MaterialButton finishButton;

  /**
   * Fail-state container, filled from firmwareUpdateFailCl.
   */
  @NonNull
  public final ConstraintLayout firmwareUpdateFailLayout;

  /**
   * UpdateFirmwareBindingImpl fills this from the id reTry.
   */
  @NonNull
  public final MaterialButton retryButton;

  /**
   * Views are matched by position only. The three ConstraintLayouts, the two TextViews and the two
   * buttons each share a type, so swapping two of them compiles but wires the wrong state.
   */
  protected UpdateFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTitleBar titleBar, ConstraintLayout firmwareUpdatingLayout, ProgressBarView progressBar,
      TextView firmwareUpdatingTitle, ConstraintLayout firmwareUpdateSuccessLayout,
      TextView firmwareUpdateSuccessDescription, MaterialButton finishButton,
      ConstraintLayout firmwareUpdateFailLayout, MaterialButton retryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.firmwareUpdatingLayout = firmwareUpdatingLayout;
    this.progressBar = progressBar;
    this.firmwareUpdatingTitle = firmwareUpdatingTitle;
    this.firmwareUpdateSuccessLayout = firmwareUpdateSuccessLayout;
    this.firmwareUpdateSuccessDescription = firmwareUpdateSuccessDescription;
    this.finishButton = finishButton;
    this.firmwareUpdateFailLayout = firmwareUpdateFailLayout;
    this.retryButton = retryButton;
  }

  @NonNull
  public static UpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot false, root
    // only supplies layout params.
    return ViewDataBinding.<UpdateFirmwareBinding>inflateInternal(inflater, R.layout.fragment_update_firmware, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<UpdateFirmwareBinding>inflateInternal(inflater, R.layout.fragment_update_firmware, null, false, component);
  }

  public static UpdateFirmwareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateFirmwareBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_update_firmware instead of inflating a new one.
    return (UpdateFirmwareBinding)bind(component, view, R.layout.fragment_update_firmware);
  }
}
