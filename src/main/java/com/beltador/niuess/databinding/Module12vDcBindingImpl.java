/*
 * Concrete binding for module_12v_dc that maps its three identified views once and binds no data
 * to them. The public constructor hands mapBindings a 4-slot size and the id table. The private
 * constructor reorders the filled slots into the superclass's CheckBox, TextView, Switch
 * parameters and keeps slot 0 as the ConstraintLayout root. invalidateAll, hasPendingBindings and
 * executeBindings read and write dirtyFlags only under the instance lock.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class Module12vDcBindingImpl extends Module12vDcBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow the layout's view order, not the field order: dcTitle fills dcPowerText, zlCb
    // fills dcSwitch and dc12vCb fills dcIndicator.
    sViewsWithIds.put(R.id.dcTitle, 1);
    sViewsWithIds.put(R.id.zlCb, 2);
    sViewsWithIds.put(R.id.dc12vCb, 3);
  }

  public Module12vDcBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 counts the root slot plus the three ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, 

      includes, sViewsWithIds));
  }

  private Module12vDcBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 3, 1 and 2 feed dcIndicator, dcPowerText and dcSwitch. A cast throws at runtime if the
    // layout changes one of these views to another type.
    super(bindingComponent, root, 0
      , (android.widget.CheckBox) bindings[3]
      , (android.widget.TextView) bindings[1]
      , (android.widget.Switch) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind at once, so hasPendingBindings reports true
    // until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // No variables are declared, so any variable id is answered with true and the value is
      // dropped.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
