/*
 * Gives typed access to the nine views of the activity_help layout, plus static entry points that
 * either wrap a view already inflated from that layout (bind) or inflate it (inflate). The short
 * overloads fill in DataBindingUtil's default component and forward to the deprecated overloads
 * that take a component. Those call ViewDataBinding's bind or inflateInternal with
 * R.layout.activity_help and cast the result. The view fields are final and are set once by the
 * protected constructor, which a concrete subclass calls after it has found each view.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;

public abstract class HelpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView configNet;

  @NonNull
  public final AppCompatTextView contactUs;

  @NonNull
  public final AppCompatTextView contactUsJp;

  @NonNull
  public final RecyclerView devices;

  @NonNull
  public final RelativeLayout devicesBg;

  @NonNull
  public final AppCompatImageView noData;

  @NonNull
  public final RelativeLayout noDataLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Stores the views the subclass has already located, in parameter order. _localFieldCount goes
   * to ViewDataBinding, which uses it to size its tracking of observable fields.
   */
  protected HelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView configNet, AppCompatTextView contactUs,
      AppCompatTextView contactUsJp, RecyclerView devices, RelativeLayout devicesBg,
      AppCompatImageView noData, RelativeLayout noDataLayout, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.configNet = configNet;
    this.contactUs = contactUs;
    this.contactUsJp = contactUsJp;
    this.devices = devices;
    this.devicesBg = devicesBg;
    this.noData = noData;
    this.noDataLayout = noDataLayout;
    this.titleLayout = titleLayout;
  }

  public static HelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to HelpBinding, so the binding created for activity_help must be of this
    // type for the call to succeed.
    return (HelpBinding)bind(component, view, R.layout.activity_help);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout parameters for the inflated view; the view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (HelpBinding)inflateInternal(inflater, R.layout.activity_help, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view without a parent, so the caller
    // must place getRoot() in a container itself.
    return (HelpBinding)inflateInternal(inflater, R.layout.activity_help, null, false, component);
  }
}
