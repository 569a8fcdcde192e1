/*
 * Builds the SpecificationBinding for an activity_specification tree. A static id-to-slot table
 * lets ViewDataBinding.mapBindings collect the views into an array, and the private constructor
 * casts the slots into the parent's fields. A dirty-flags word under the instance lock records
 * pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it. Nothing is bound to the views, so rebinding only resets the flag.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public class SpecificationBindingImpl extends SpecificationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 through 6 in the static block; slot 0 holds the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final RelativeLayout root;

  private long mDirtyFlags;

  public SpecificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SpecificationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, gridView is read from slot 5 and recycle from slot 6, and title, from slot 1,
    // is passed last as a CustomTitleBar.
    super(bindingComponent, root, 0, (RecyclerView) bindings[5], (ImageView) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[6], (TextView) bindings[4], (CustomTitleBar) bindings[1]
        );
    this.mDirtyFlags = -1L;
    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Leaves one rebind pending (flag 0x1) until executeBindings clears it.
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
    // Returns false for every change, so no observed field ever triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.image, 2);
    sViewsWithIds.put(R.id.name, 3);
    sViewsWithIds.put(R.id.sn, 4);
    sViewsWithIds.put(R.id.gridView, 5);
    sViewsWithIds.put(R.id.recycle, 6);
  }
}
