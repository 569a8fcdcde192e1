/*
 * Declares typed fields for the subview_scanning_and_result_list layout: a RecyclerView, two plain
 * shadow Views and the ConstraintLayout container. It also provides static factories that inflate
 * that layout or bind an existing view. Overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the overloads that take one. Those overloads
 * call ViewDataBinding with the layout id and cast the result to this type. The protected
 * constructor, called by a subclass, sets each final field once.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;

/**
 * AIM: 扫描设备和扫描设备列表的布局databinding
 */
public abstract class ScanningResultListBinding extends ViewDataBinding {

  /**
   * bottomShadow and topShadow are plain Views, so only the parameter order tells them
   * apart.
   */
  @NonNull
  public final View bottomShadow;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives the layout's root view, which the subclass takes from slot 0.
   */
  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final View topShadow;

  /**
   * Order is bottomShadow, recyclerView, listContainer, topShadow. Swapping the two Views
   * would compile.
   */
  protected ScanningResultListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomShadow, RecyclerView recyclerView, ConstraintLayout listContainer,
      View topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShadow = bottomShadow;
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
    this.topShadow = topShadow;
  }

  @NonNull
  public static ScanningResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanningResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanningResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (ScanningResultListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subview_scanning_and_result_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScanningResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return (ScanningResultListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subview_scanning_and_result_list, null, false, component);
  }

  /**
   * Expects a view inflated from subview_scanning_and_result_list, since the layout id passed
   * further down is fixed.
   */
  public static ScanningResultListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanningResultListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library hands back a binding of this type for this layout id.
    return (ScanningResultListBinding)ViewDataBinding.bind(component, view, R.layout.subview_scanning_and_result_list);
  }
}
