/*
 * Gives typed access to the views of the activity_account layout: two image views, two text views
 * and two MaterialButtons. Static factories inflate that layout or wrap an existing view of it.
 * The simple overloads fill in DataBindingUtil's default component and forward to deprecated
 * overloads that take the component as an Object. Those overloads call the base class with
 * R.layout.activity_account and cast the result to this type.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AccountActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView versionText;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatImageView avatarImage;

  protected AccountActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, AppCompatTextView nameText, AppCompatTextView versionText,
      MaterialButton logoutButton, MaterialButton saveButton, AppCompatImageView avatarImage) {
    // The superclass takes the component, the root and the count of observed fields; this
    // constructor then stores the six view references in the order they are given.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.nameText = nameText;
    this.versionText = versionText;
    this.logoutButton = logoutButton;
    this.saveButton = saveButton;
    this.avatarImage = avatarImage;
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this type ends in inflateInternal with the same layout id, so all
    // callers get the same view hierarchy.
    return (AccountActivityBinding)inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the returned binding's root has no parent yet.
    return (AccountActivityBinding)inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  public static AccountActivityBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_account instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // A view inflated from another layout would produce a different binding class, so this cast
    // depends on the layout id matching.
    return (AccountActivityBinding)bind(component, view, R.layout.activity_account);
  }
}
