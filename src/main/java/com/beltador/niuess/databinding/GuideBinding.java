/*
 * Abstract binding for the guide screen that exposes three views as final fields, with static
 * factories that inflate R.layout.activity_guide or bind an existing view of it. The short
 * overloads add DataBindingUtil's default component and call the deprecated ones, which go to
 * ViewDataBinding.inflateInternal or bind. A subclass supplies the views through the protected
 * constructor.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

/**
 * Typed view holder for R.layout.activity_guide: the title bar, the confirm check box and the
 * step button.
 */
public abstract class GuideBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * The views must arrive in the order check box, text view, title bar; a subclass finds them in
   * the layout, this class only stores them.
   */
  protected GuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView textView, CustomTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.textView = textView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The explicit type argument makes inflateInternal return a GuideBinding directly.
    return ViewDataBinding.<GuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static GuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<GuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, bindingComponent);
  }

  public static GuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view already inflated from activity_guide instead of inflating a new one.
    return (GuideBinding)bind(bindingComponent, view, R.layout.activity_guide);
  }
}
