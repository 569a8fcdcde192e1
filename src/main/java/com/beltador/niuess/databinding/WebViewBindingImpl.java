/*
 * Builds the WebViewBinding for a fragment_webview tree whose root is a ConstraintLayout. The
 * static block assigns six view ids to slots 1 through 6, ViewDataBinding.mapBindings collects the
 * views into that array, and the private constructor casts them into the parent's fields. One
 * dirty-flags word under the instance lock tracks pending work: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it. Nothing is pushed into the views.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class WebViewBindingImpl extends WebViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only declared here; the static block creates and fills it.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout root;

  private long mDirtyFlags;

  public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots go out of order: back (slot 2) is passed first, group_network (5) second, and
    // web_view from slot 1 is passed last as the WebView.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (Group) bindings[5], (AppCompatImageView) bindings[3], (ProgressBar) bindings[6], (AppCompatTextView) bindings[4], (WebView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    // Throws ClassCastException unless the root is a ConstraintLayout.
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no observable fields are tracked.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  static {
    // The table must be filled before any constructor runs, because mapBindings reads it to place
    // each view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_view, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.img_network, 3);
    sViewsWithIds.put(R.id.tv_network, 4);
    sViewsWithIds.put(R.id.group_network, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
  }
}
