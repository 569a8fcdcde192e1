/*
 * Builds the UsbContainDcControlBinding for a module_usb_contain_dc_control tree whose root is a
 * ConstraintLayout. The static block maps ten view ids to slots 1 through 10,
 * ViewDataBinding.mapBindings collects the views into that array, and the private constructor
 * casts them into the parent's fields. A dirty-flags word under the instance lock marks pending
 * rebinds: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it. No
 * data reaches the views through this binding.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class UsbContainDcControlBindingImpl extends UsbContainDcControlBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Static id-to-slot table, filled at class load by the static block.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final ConstraintLayout root;

  private long mDirtyFlags;

  public UsbContainDcControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root at 0 and ten mapped ids at 1 to 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private UsbContainDcControlBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is cast to Switch and stored as dcSwitch, so that view must be a Switch. Slot 4 is
    // taken as a plain View, and the USB and Type-C boxes come from 5 to 10.
    super(bindingComponent, root, 0, (CheckBox) bindings[3], (TextView) bindings[1], (View) bindings[4], (CheckBox) bindings[9], (CheckBox) bindings[10], (CheckBox) bindings[5], (CheckBox) bindings[6], (CheckBox) bindings[7], (CheckBox) bindings[8], (Switch) bindings[2]
        );
    this.mDirtyFlags = -1L;
    // The root is expected to be a ConstraintLayout; another root type makes this cast throw.
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Starts with flag 0x1 set and a rebind requested.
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
    // No observed fields exist, so every change report is declined.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is reported as set without being stored.
    boolean variableSet = true;
      return variableSet;
  }

  static {
    // The order matters: the constructor reads dcTitle from slot 1, zlCb from 2, dc12vCb from 3,
    // and passes the Type-C slots 9 and 10 before the USB slots 5 to 8.
    sViewsWithIds.put(R.id.dcTitle, 1);
    sViewsWithIds.put(R.id.zlCb, 2);
    sViewsWithIds.put(R.id.dc12vCb, 3);
    sViewsWithIds.put(R.id.line, 4);
    sViewsWithIds.put(R.id.usb1Cb, 5);
    sViewsWithIds.put(R.id.usb2Cb, 6);
    sViewsWithIds.put(R.id.usb3Cb, 7);
    sViewsWithIds.put(R.id.usb4Cb, 8);
    sViewsWithIds.put(R.id.typeC1Cb, 9);
    sViewsWithIds.put(R.id.typeC2Cb, 10);
  }
}
