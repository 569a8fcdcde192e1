/*
 * Exposes the views of the scale_view_right layout: two dividers, three TextViews, ten plain Views
 * named tickOne to tickTen, and an ImageView. Callers get an instance through inflate, which
 * builds the layout, or bind, which wraps views already inflated. The overloads without a
 * component fill in DataBindingUtil's default and go through the deprecated overloads to
 * ViewDataBinding. The protected constructor assigns each view once to a final field.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

/**
 * Abstract: inflate and bind return a subclass that supplies the views to the constructor.
 */
public abstract class ScaleViewRightBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View tickOne;

  @NonNull
  public final View tickTwo;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View tickThree;

  @NonNull
  public final View tickFour;

  @NonNull
  public final View tickFive;

  @NonNull
  public final View tickSix;

  @NonNull
  public final View tickSeven;

  @NonNull
  public final View tickEight;

  @NonNull
  public final View tickNine;

  @NonNull
  public final View tickTen;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View bottomDivider;

  /**
   * Parameters are positional, and valueText comes fifth, between tickTwo and tickThree. Most
   * parameters are plain Views, so swapping two of them, such as tickOne and tickTwo or topDivider
   * and bottomDivider, compiles but attaches the fields to the wrong views.
   */
  protected ScaleViewRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, TextView titleText, View tickOne, View tickTwo, TextView valueText,
      View tickThree, View tickFour, View tickFive, View tickSix, View tickSeven, View tickEight,
      View tickNine, View tickTen, ImageView arrowImage, TextView labelText, View bottomDivider) {
    // Runs first, handing the component, root view and count of observed local fields to
    // ViewDataBinding before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.titleText = titleText;
    this.tickOne = tickOne;
    this.tickTwo = tickTwo;
    this.valueText = valueText;
    this.tickThree = tickThree;
    this.tickFour = tickFour;
    this.tickFive = tickFive;
    this.tickSix = tickSix;
    this.tickSeven = tickSeven;
    this.tickEight = tickEight;
    this.tickNine = tickNine;
    this.tickTen = tickTen;
    this.arrowImage = arrowImage;
    this.labelText = labelText;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public static ScaleViewRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component on, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScaleViewRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleViewRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true, the inflated views are added to root. The cast holds because the
    // layout id is R.layout.scale_view_right.
    return (ScaleViewRightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.scale_view_right, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ScaleViewRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent means the layout root gets no parent layout parameters from this call.
    return (ScaleViewRightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.scale_view_right, null, false, _bindingComponent);
  }

  /**
   * The view must be the root of an already inflated scale_view_right layout, and the default
   * component is used.
   */
  public static ScaleViewRightBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleViewRightBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ScaleViewRightBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.scale_view_right);
  }
}
