/*
 * Exposes the views of the scale_view_left layout as typed fields: ten plain Views scale1 to
 * scale10, an indicate View with its indicateTv label, a half-way guide View, and further TextView
 * and ImageView fields. Static factories inflate that layout or bind an existing view. Both
 * inflate paths end in ViewDataBinding.inflateInternal and both bind paths end in
 * ViewDataBinding.bind, keyed by the fully qualified com.beltador.niuess.R.layout.scale_view_left.
 * The shorter forms add DataBindingUtil's default component.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ScaleViewLeftBinding extends ViewDataBinding {
  @NonNull
  public final View indicate;

  @NonNull
  public final TextView indicateTv;

  /**
   * scale1 through scale10 are separate fields rather than an array, so code that steps through
   * them must name each one.
   */
  @NonNull
  public final View scale1;

  @NonNull
  public final View scale10;

  @NonNull
  public final TextView scale1Tv;

  @NonNull
  public final View scale2;

  @NonNull
  public final View scale3;

  @NonNull
  public final View scale4;

  @NonNull
  public final View scale5;

  @NonNull
  public final View scale6;

  @NonNull
  public final View scale7;

  @NonNull
  public final View scale8;

  @NonNull
  public final View scale9;

  @NonNull
  public final ImageView scaleCIv;

  @NonNull
  public final TextView scaleCTv;

  @NonNull
  public final View scaleIndicateHalfGuide;

  /**
   * The sixteen views come in alphabetical field order, where scale10 follows scale1 and precedes
   * scale1Tv. Most parameters are plain View, so a subclass that swaps two of them still compiles
   * but stores the wrong view.
   */
  protected ScaleViewLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View indicate, TextView indicateTv, View scale1, View scale10, TextView scale1Tv,
      View scale2, View scale3, View scale4, View scale5, View scale6, View scale7, View scale8,
      View scale9, ImageView scaleCIv, TextView scaleCTv, View scaleIndicateHalfGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicate = indicate;
    this.indicateTv = indicateTv;
    this.scale1 = scale1;
    this.scale10 = scale10;
    this.scale1Tv = scale1Tv;
    this.scale2 = scale2;
    this.scale3 = scale3;
    this.scale4 = scale4;
    this.scale5 = scale5;
    this.scale6 = scale6;
    this.scale7 = scale7;
    this.scale8 = scale8;
    this.scale9 = scale9;
    this.scaleCIv = scaleCIv;
    this.scaleCTv = scaleCTv;
    this.scaleIndicateHalfGuide = scaleIndicateHalfGuide;
  }

  @NonNull
  public static ScaleViewLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the two-argument Object overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScaleViewLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleViewLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ScaleViewLeftBinding>inflateInternal(inflater, com.beltador.niuess.R.layout.scale_view_left, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ScaleViewLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ScaleViewLeftBinding>inflateInternal(inflater, com.beltador.niuess.R.layout.scale_view_left, null, false, bindingComponent);
  }

  public static ScaleViewLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleViewLeftBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must come from scale_view_left, because the returned binding is cast to this type.
    return (ScaleViewLeftBinding)bind(bindingComponent, view, com.beltador.niuess.R.layout.scale_view_left);
  }
}
