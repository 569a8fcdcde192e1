/*
 * Provides the views of R.layout.module_lamplight as public final fields, filled once by the
 * protected constructor, plus static inflate and bind methods tied to that layout id. The same
 * binding type appears in ActivityDeviceNewOperationBinding as lampLightPanel, so an instance may
 * come from that parent binding rather than from these static methods. No listeners or checked
 * states are set here.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public abstract class ModuleLamplightBinding extends ViewDataBinding {
  @NonNull
  public final TextView ambientStateText;

  /**
   * colorBox1 to colorBox6 are separate CheckBoxes. Whether only one may be checked is left to the
   * caller, since no grouping is enforced here.
   */
  @NonNull
  public final CheckBox colorBox1;

  @NonNull
  public final CheckBox colorBox2;

  @NonNull
  public final CheckBox colorBox3;

  @NonNull
  public final CheckBox colorBox4;

  @NonNull
  public final CheckBox colorBox5;

  @NonNull
  public final CheckBox colorBox6;

  @NonNull
  public final LinearLayout colorGroup;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references together, so changing
   * ambientLayout's visibility changes all of them at once.
   */
  @NonNull
  public final Group ambientLayout;

  @NonNull
  public final ImageView lineImage;

  /**
   * scrollView scrolls horizontally; no scroll listener or starting position is set here.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView transparentEndImage;

  @NonNull
  public final ImageView transparentStartImage;

  /**
   * The six CheckBox parameters come in numeric order and the two trailing ImageViews come end
   * before start, so swapping same-typed arguments compiles but binds the wrong view.
   */
  protected ModuleLamplightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ambientStateText, CheckBox colorBox1, CheckBox colorBox2, CheckBox colorBox3,
      CheckBox colorBox4, CheckBox colorBox5, CheckBox colorBox6, LinearLayout colorGroup,
      Group ambientLayout, ImageView lineImage, HorizontalScrollView scrollView,
      TextView titleText, ImageView transparentEndImage, ImageView transparentStartImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ambientStateText = ambientStateText;
    this.colorBox1 = colorBox1;
    this.colorBox2 = colorBox2;
    this.colorBox3 = colorBox3;
    this.colorBox4 = colorBox4;
    this.colorBox5 = colorBox5;
    this.colorBox6 = colorBox6;
    this.colorGroup = colorGroup;
    this.ambientLayout = ambientLayout;
    this.lineImage = lineImage;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.transparentEndImage = transparentEndImage;
    this.transparentStartImage = transparentStartImage;
  }

  /**
   * Builds a standalone module_lamplight tree with no parent; the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static ModuleLamplightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleLamplightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleLamplightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleLamplightBinding>inflateInternal(inflater, R.layout.module_lamplight, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ModuleLamplightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleLamplightBinding>inflateInternal(inflater, R.layout.module_lamplight, null, false, component);
  }

  /**
   * Attaches to a view already inflated from R.layout.module_lamplight; the cast relies on the
   * base class returning the binding registered for that layout id.
   */
  public static ModuleLamplightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleLamplightBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleLamplightBinding)ViewDataBinding.bind(component, view, R.layout.module_lamplight);
  }
}
