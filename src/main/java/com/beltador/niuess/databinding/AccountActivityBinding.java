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

import a.m0_2;
import a.o0_2;

/**
 * Base binding for activity_account with a back icon, name and version text, an avatar image, and
 * logout and save buttons.
 */
public abstract class AccountActivityBinding extends ViewDataBinding {
  @m0_2
  public final AppCompatImageView backIcon;

  @m0_2
  public final AppCompatTextView nameText;

  @m0_2
  public final AppCompatTextView versionText;

  @m0_2
  public final MaterialButton logoutButton;

  @m0_2
  public final MaterialButton saveButton;

  @m0_2
  public final AppCompatImageView avatarImage;

  /**
   * Views are passed positionally. Keep this order in step with subclass constructor calls.
   */
  protected AccountActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, AppCompatTextView nameText, AppCompatTextView versionText,
      MaterialButton logoutButton, MaterialButton saveButton, AppCompatImageView avatarImage) {
    // Fields are final and set once here, so they cannot be swapped for other views later.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.nameText = nameText;
    this.versionText = versionText;
    this.logoutButton = logoutButton;
    this.saveButton = saveButton;
    this.avatarImage = avatarImage;
  }

  @m0_2
  public static AccountActivityBinding inflate(@m0_2 LayoutInflater inflater) {
    // Uses the default component and no parent, so the inflated root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  public static AccountActivityBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @m0_2
  @Deprecated
  public static AccountActivityBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup root, boolean attachToRoot, @o0_2 Object component) {
    return (AccountActivityBinding)inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  @m0_2
  @Deprecated
  public static AccountActivityBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 Object component) {
    return (AccountActivityBinding)inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  public static AccountActivityBinding bind(@m0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivityBinding bind(@m0_2 View view, @o0_2 Object component) {
    // Looks the binding up by activity_account, so the view must come from that layout.
    return (AccountActivityBinding)bind(component, view, R.layout.activity_account);
  }
}
