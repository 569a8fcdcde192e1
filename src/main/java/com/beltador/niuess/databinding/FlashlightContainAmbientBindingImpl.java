/*
 * Concrete binding for module_flashlight_contain_ambient: one pass over the inflated tree finds
 * the root FrameLayout and six views by id, and hands the six to the abstract parent. Nothing here
 * binds variables or observables, so the update cycle is a bare dirty flag. invalidateAll sets it
 * and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class FlashlightContainAmbientBindingImpl extends FlashlightContainAmbientBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
   * take slots 1 to 6.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.weak, 1);
    sViewsWithIds.put(R.id.strong, 2);
    sViewsWithIds.put(R.id.sos, 3);
    sViewsWithIds.put(R.id.separator, 4);
    sViewsWithIds.put(R.id.ambient, 5);
    sViewsWithIds.put(R.id.sdt, 6);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mRootLayout;

  public FlashlightContainAmbientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 7 is the root plus the six ids in sViewsWithIds. Adding an id to the table
    // needs a larger count here as well.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FlashlightContainAmbientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.CheckBox) bindings[6]
        , (android.view.View) bindings[4]
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.CheckBox) bindings[1]
        );
    // Slot 0 is the layout root. Clearing its tag removes the layout marker left by inflation, and
    // setRootTag then ties the root back to this binding.
    this.mRootLayout = (android.widget.FrameLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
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
    // Every variableId is accepted and ignored, because this binding holds no variable to store.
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
