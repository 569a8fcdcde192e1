/*
 * Gives typed access to the views of the activity_update_home layout, including a RecyclerView, a
 * LoadingView and the layouts for the data and no-data states. Callers obtain an instance through
 * inflate or bind. The overloads without a component fetch DataBindingUtil's default and pass it
 * to the deprecated overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.activity_update_home and cast the result. The protected constructor stores each
 * view in a final field once, and ActivityUpdateHomeBindingImpl supplies those views from its
 * mapped array.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mingle.widget.LoadingView;
import com.beltador.niuess.R;

/**
 * Abstract: the instance returned by inflate or bind is a subclass that fills these fields.
 */
public abstract class ActivityUpdateHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialButton checkUpdateButton;

  @NonNull
  public final TextView titleBarTitle;

  @NonNull
  public final LinearLayout hasDataLayout;

  @NonNull
  public final ImageView helpTipImage;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout noDataLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView countText;

  /**
   * Arguments are matched by position. backButton and helpTipImage are both ImageViews, and
   * noDataLayout and titleLayout are both RelativeLayouts, so swapping either pair compiles but
   * attaches the fields to the wrong views.
   */
  protected ActivityUpdateHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, MaterialButton checkUpdateButton, TextView titleBarTitle,
      LinearLayout hasDataLayout, ImageView helpTipImage, LoadingView loadingView,
      RelativeLayout noDataLayout, RecyclerView recycleView, RelativeLayout titleLayout,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.checkUpdateButton = checkUpdateButton;
    this.titleBarTitle = titleBarTitle;
    this.hasDataLayout = hasDataLayout;
    this.helpTipImage = helpTipImage;
    this.loadingView = loadingView;
    this.noDataLayout = noDataLayout;
    this.recycleView = recycleView;
    this.titleLayout = titleLayout;
    this.countText = countText;
  }

  @NonNull
  public static ActivityUpdateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, inflates with no parent, and does not attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot true adds the new views to root. The cast holds only because the layout id is
    // R.layout.activity_update_home.
    return (ActivityUpdateHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_update_home, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent passed, the layout root gets no parent layout parameters from this call.
    return (ActivityUpdateHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_update_home, null, false, _bindingComponent);
  }

  /**
   * The view must be the root of an activity_update_home layout that has already been inflated.
   * The default component is supplied here.
   */
  public static ActivityUpdateHomeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateHomeBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityUpdateHomeBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_update_home);
  }
}
