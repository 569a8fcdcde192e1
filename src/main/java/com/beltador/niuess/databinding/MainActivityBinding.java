package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.beltador.niuess.R;

import a.m0_2;
import a.o0_2;

/**
 * Base binding for activity_main. Every inflate and bind overload resolves to that layout id.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @m0_2
  public final BottomNavigationView navView;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navView = navView;
  }

  @m0_2
  public static MainActivityBinding inflate(@m0_2 LayoutInflater inflater) {
    // Uses the default component with no parent and no attaching, so the root view is not added to
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  public static MainActivityBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  @Deprecated
  public static MainActivityBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup root, boolean attachToRoot, @o0_2 Object component) {
    // The result is cast, so the layout must produce a MainActivityBinding subclass, as
    // MainActivityBindingImpl does.
    return (MainActivityBinding)inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @m0_2
  @Deprecated
  public static MainActivityBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 Object component) {
    return (MainActivityBinding)inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static MainActivityBinding bind(@m0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@m0_2 View view, @o0_2 Object component) {
    return (MainActivityBinding)bind(component, view, R.layout.activity_main);
  }
}
