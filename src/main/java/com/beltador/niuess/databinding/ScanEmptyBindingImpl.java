/*
 * Fills ScanEmptyBinding's fields from the subview_scan_empty views. mapBindings places the root
 * in slot 0 and the ids scanEmptyIv and refresh in slots 1 and 2, and the private constructor
 * passes all three to the parent. The root is held only in the parent's public field. dirtyFlags,
 * kept under the object's lock, is the binding's only changing state.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class ScanEmptyBindingImpl extends ScanEmptyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
  static {
    VIEWS_BY_ID.put(R.id.scanEmptyIv, 1);
    VIEWS_BY_ID.put(R.id.refresh, 2);
  }
  /**
   * The value stays nonzero while a rebind is pending; the constructor's invalidateAll sets it to
   * 1.
   */
  private long dirtyFlags = 0xffffffffffffffffL;

  public ScanEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are three slots: the root at 0, scanEmptyIv at 1 and refresh at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_BY_ID));
  }

  private ScanEmptyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent stores slot 0 as emptyContainer, so this class needs no root field of its own.
    super(bindingComponent, root, 0, (TextView) bindings[2], (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        );
    // emptyContainer is read here only because the parent constructor has already assigned it.
    this.emptyContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, so a field change never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
