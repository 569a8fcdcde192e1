/*
 * Builds the subview_scan_no_open binding from a single pass over its inflated tree, using three
 * slots: the root and two ImageViews found by id. There are no variables or observables, so the
 * update cycle is only a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

/**
 * Concrete binding for subview_scan_no_open. It keeps no private root field; the root is exposed
 * through the base field bluetoothContainer.
 */
public class ScanNoOpenBindingImpl extends ScanNoOpenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only the two images need id entries, because the root reaches slot 0 without one. That is why
   * mapBindings is sized 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.scanNoOpenIv, 1);
    sViewsWithIds.put(R.id.bluetoothNoOpenIv, 2);
  }

  public ScanNoOpenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ScanNoOpenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes bluetoothNoOpenIv first, so slot 2 is passed before the root and slot 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        );
    // bluetoothContainer is slot 0, the root view itself, so clearing its tag clears the root's layout
    // tag.
    this.bluetoothContainer.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has set mDirtyFlags to all ones. It leaves only bit 0 set
    // and requests a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
