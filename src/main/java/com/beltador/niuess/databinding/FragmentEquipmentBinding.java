/*
 * Exposes the views of R.layout.fragment_equipment as public final fields, set once by the
 * protected constructor from a subclass that locates them, with static inflate and bind entry
 * points tied to that layout id. The no-component overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. No view state is set here; text,
 * visibility, adapters and listeners are all the caller's job.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

public abstract class FragmentEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout customTitleLayout;

  @NonNull
  public final ImageView equipmentBackgroundImage;

  @NonNull
  public final ConstraintLayout noRegisterLayout;

  @NonNull
  public final TextView noRegisterDescription;

  @NonNull
  public final TextView noRegisterTitle;

  /**
   * recycleList gets no adapter or layout manager here; a caller must set both before it can show
   * items.
   */
  @NonNull
  public final RecyclerView recycleList;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final ConstraintLayout registerLayout;

  @NonNull
  public final LinearLayout registeredLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView scanningImage;

  /**
   * No refresh listener is attached here; the caller registers one and ends the refresh indicator
   * itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleName;

  /**
   * Parameters follow the field order, but four share the type ConstraintLayout and four share
   * TextView, with noRegisterDescription placed before noRegisterTitle, so a misplaced argument
   * still compiles and binds the wrong view.
   */
  protected FragmentEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, LinearLayout customTitleLayout,
      ImageView equipmentBackgroundImage, ConstraintLayout noRegisterLayout,
      TextView noRegisterDescription, TextView noRegisterTitle, RecyclerView recycleList,
      MaterialButton registerButton, ConstraintLayout registerLayout,
      LinearLayout registeredLayout, ConstraintLayout rootLayout, ImageView scanningImage,
      SwipeRefreshLayout swipeRefreshLayout, TextView title, TextView titleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.customTitleLayout = customTitleLayout;
    this.equipmentBackgroundImage = equipmentBackgroundImage;
    this.noRegisterLayout = noRegisterLayout;
    this.noRegisterDescription = noRegisterDescription;
    this.noRegisterTitle = noRegisterTitle;
    this.recycleList = recycleList;
    this.registerButton = registerButton;
    this.registerLayout = registerLayout;
    this.registeredLayout = registeredLayout;
    this.rootLayout = rootLayout;
    this.scanningImage = scanningImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.titleName = titleName;
  }

  @NonNull
  public static FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters, the usual form
   * inside Fragment.onCreateView.
   */
  @NonNull
  public static FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEquipmentBinding>inflateInternal(inflater, R.layout.fragment_equipment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEquipmentBinding>inflateInternal(inflater, R.layout.fragment_equipment, null, false, component);
  }

  /**
   * Expects a view inflated from R.layout.fragment_equipment, such as a fragment's root view; the
   * cast relies on the base class building the binding registered for that id.
   */
  public static FragmentEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEquipmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEquipmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_equipment);
  }
}
