/*
 * Holds typed references to the views of the activity_about layout and gives static entry points
 * that either inflate that layout or attach to views already inflated from it. The overloads
 * without a component argument fetch DataBindingUtil's default component and pass it to the
 * deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_about and cast the result to this type. The protected constructor receives
 * each view once and keeps it in a final field, so the fields stay fixed for the life of the
 * binding.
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

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

/**
 * Abstract: inflate and bind return a concrete subclass produced through ViewDataBinding for
 * R.layout.activity_about, and this type only declares the view fields.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appUpdate;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView updateVersion;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView xy1;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView xy3;

  /**
   * Arguments are matched by position, so a subclass must pass the views in exactly this order.
   * Swapping two views of the same type, such as xy1 and linkText, still compiles but attaches
   * each field to the wrong view.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appUpdate, ImageView logoImage, LinearLayout menuLayout,
      RelativeLayout contentLayout, ImageView arrowImage, LinearLayout footerLayout, View divider,
      TextView versionText, ImageView newIcon, CustomTitleBar titleBar, TextView updateVersion,
      TextView emailText, TextView version, LinearLayout actionLayout, TextView xy1,
      TextView linkText, TextView xy3) {
    // Hands the component, root view and count of observed local fields to ViewDataBinding before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdate = appUpdate;
    this.logoImage = logoImage;
    this.menuLayout = menuLayout;
    this.contentLayout = contentLayout;
    this.arrowImage = arrowImage;
    this.footerLayout = footerLayout;
    this.divider = divider;
    this.versionText = versionText;
    this.newIcon = newIcon;
    this.titleBar = titleBar;
    this.updateVersion = updateVersion;
    this.emailText = emailText;
    this.version = version;
    this.actionLayout = actionLayout;
    this.xy1 = xy1;
    this.linkText = linkText;
    this.xy3 = xy3;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the two-argument overload, which inflates with no parent and
    // without attaching.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot true adds the inflated views to root. The cast relies on the layout id being
    // R.layout.activity_about.
    return (ActivityAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent means the layout root gets no layout parameters from a parent here, as
    // LayoutInflater does when root is null.
    return (ActivityAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, null, false, _bindingComponent);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    // The view must be the root of an activity_about layout that has already been inflated. This
    // overload supplies the default component to the deprecated one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityAboutBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_about);
  }
}
