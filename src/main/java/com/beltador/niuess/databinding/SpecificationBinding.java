/*
 * Gives typed access to six views of the activity_specification layout: two RecyclerViews, an
 * image, two text views and a CustomTitleBar. Static bind and inflate overloads either wrap an
 * existing view or inflate the layout. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated ones, which call ViewDataBinding's bind or
 * inflateInternal with R.layout.activity_specification and cast the result. The final fields are
 * assigned once by the protected constructor, which a concrete subclass calls after it has located
 * the views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class SpecificationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView sn;

  @NonNull
  public final CustomTitleBar title;

  /**
   * Receives the views already found by the subclass and keeps them in these final fields.
   * _localFieldCount is passed to ViewDataBinding to size its tracking of observable fields.
   */
  protected SpecificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gridView, ImageView image, TextView name, RecyclerView recycle, TextView sn,
      CustomTitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
    this.image = image;
    this.name = name;
    this.recycle = recycle;
    this.sn = sn;
    this.title = title;
  }

  public static SpecificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpecificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding made for activity_specification to be a SpecificationBinding.
    return (SpecificationBinding)bind(component, view, R.layout.activity_specification);
  }

  @NonNull
  public static SpecificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpecificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view takes layout parameters from root and is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpecificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SpecificationBinding)inflateInternal(inflater, R.layout.activity_specification, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SpecificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attach, so the caller must add getRoot() to a container.
    return (SpecificationBinding)inflateInternal(inflater, R.layout.activity_specification, null, false, component);
  }
}
