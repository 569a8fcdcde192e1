/*
 * Holds final references to the nine named views of activity_mine_setting, among them a
 * CircleImageView, a RecyclerView inside a SwipeRefreshLayout, a CustomTitleBar and a
 * MaterialButton. It creates the binding either by inflating the layout or by binding an existing
 * root. Every inflate overload narrows to ViewDataBinding.inflateInternal and every bind overload
 * narrows to ViewDataBinding.bind, both with this layout id. Missing arguments become the default
 * component, a null parent and attachToRoot false. The fields are set once, by the protected
 * constructor that a concrete subclass calls.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;
import com.beltador.niuess.view.CircleImageView;
import com.beltador.niuess.view.CustomTitleBar;

public abstract class MineSettingBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View bottomBackgroundBottom;

  @NonNull
  public final View bottomBackgroundTop;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final MaterialButton quitButton;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Four parameters are plain View, including bottomBackground, bottomBackgroundBottom and
   * bottomBackgroundTop in a row. The compiler therefore cannot catch a swap among them, so the
   * order must match the subclass's arguments exactly.
   */
  protected MineSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, View bottomBackground, View bottomBackgroundBottom, View bottomBackgroundTop,
      LinearLayout contentLl, MaterialButton quitButton, RecyclerView recycleView,
      SwipeRefreshLayout swipeRefreshLayout, CustomTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.bottomBackground = bottomBackground;
    this.bottomBackgroundBottom = bottomBackgroundBottom;
    this.bottomBackgroundTop = bottomBackgroundTop;
    this.contentLl = contentLl;
    this.quitButton = quitButton;
    this.recycleView = recycleView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root, and the inflater drops that
    // root's layout parameters.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (MineSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine_setting, root, attachToRoot, component);
  }

  public static MineSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_mine_setting inflation. The cast relies on the
    // library returning a subclass of this type.
    return (MineSettingBinding) ViewDataBinding.bind(component, view, R.layout.activity_mine_setting);
  }
}
