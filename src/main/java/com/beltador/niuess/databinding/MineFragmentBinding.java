/*
 * Abstract holder for the six views of the fragment_mine layout, including a circular avatar image
 * and a RecyclerView. Its static methods either inflate fragment_mine or bind a view that already
 * exists. The overloads that take no component add DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated variants that accept one.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CircleImageView;

public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout ordersLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout settingsLayout;

  /**
   * Views arrive in this fixed order from the concrete subclass; the final fields then keep those
   * references for the life of the binding.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, LinearLayout profileLayout, TextView nameText,
      LinearLayout ordersLayout, RecyclerView recyclerView, LinearLayout settingsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.profileLayout = profileLayout;
    this.nameText = nameText;
    this.ordersLayout = ordersLayout;
    this.recyclerView = recyclerView;
    this.settingsLayout = settingsLayout;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // Inserts the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed to fragment_mine; root and attachToRoot follow LayoutInflater's
    // usual rules.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means layout parameters on the root view are not resolved against
    // any container.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // bind reuses a view inflated elsewhere, and the cast expects the binding made for
    // fragment_mine to be this class.
    return (MineFragmentBinding)bind(component, view, R.layout.fragment_mine);
  }
}
