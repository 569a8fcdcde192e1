/*
 * Holds final, public references to the nine views of the module_in_out_tab_connect layout and
 * offers static factories that inflate that layout or bind an existing view. Factories without a
 * component argument fill in DataBindingUtil's default component and forward to the overloads that
 * take one. Those overloads call ViewDataBinding with the layout id and cast the result to this
 * type. The protected constructor, called by a subclass, sets every field once.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class InOutTabConnectBinding extends ViewDataBinding {
  @NonNull
  public final TextView runTimeText;

  @NonNull
  public final TextView runTimeLabel;

  @NonNull
  public final TextView enduranceUnitText;

  @NonNull
  public final ImageView lineIcon;

  /**
   * runTimeLayout is a ConstraintLayout Group, so setting its visibility also changes every view
   * it references.
   */
  @NonNull
  public final Group runTimeLayout;

  @NonNull
  public final TextView totalPowerText;

  @NonNull
  public final TextView outUnitText;

  @NonNull
  public final TextView outputPowerTipText;

  /**
   * Receives the layout's root view. Subclasses read the root through this field instead of
   * keeping their own copy.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Nine views in a fixed order. The TextViews runTimeText, runTimeLabel and enduranceUnitText
   * are adjacent, so a swap would compile and bind the wrong text.
   */
  protected InOutTabConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView runTimeText, TextView runTimeLabel, TextView enduranceUnitText, ImageView lineIcon,
      Group runTimeLayout, TextView totalPowerText, TextView outUnitText,
      TextView outputPowerTipText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.runTimeText = runTimeText;
    this.runTimeLabel = runTimeLabel;
    this.enduranceUnitText = enduranceUnitText;
    this.lineIcon = lineIcon;
    this.runTimeLayout = runTimeLayout;
    this.totalPowerText = totalPowerText;
    this.outUnitText = outUnitText;
    this.outputPowerTipText = outputPowerTipText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static InOutTabConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InOutTabConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InOutTabConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (InOutTabConnectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_in_out_tab_connect, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InOutTabConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return (InOutTabConnectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_in_out_tab_connect, null, false, component);
  }

  /**
   * Expects a view inflated from module_in_out_tab_connect, since the layout id passed further
   * down is fixed.
   */
  public static InOutTabConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InOutTabConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library hands back a binding of this type for this layout id.
    return (InOutTabConnectBinding)ViewDataBinding.bind(component, view, R.layout.module_in_out_tab_connect);
  }
}
