/*
 * Concrete binding for R.layout.fragment_equipment: the public constructor maps the root tree into
 * a 15-slot array using sViewsWithIds, casts each slot to the parent's field types, and then marks
 * the binding dirty. Nothing is bound from variables, so the dirty flag is the only state.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each under the
 * instance lock.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

public class FragmentEquipmentBindingImpl extends FragmentEquipmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Fourteen ids fill slots 1 to 14 and the root takes slot 0, which is why mapBindings is given
    // a size of 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.noRegister, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.contentLayout, 3);
    sViewsWithIds.put(R.id.equipmentBackgroundIv, 4);
    sViewsWithIds.put(R.id.noRegisterTitleTv, 5);
    sViewsWithIds.put(R.id.noRegisterDescriptionTv, 6);
    sViewsWithIds.put(R.id.registerBtn, 7);
    sViewsWithIds.put(R.id.register, 8);
    sViewsWithIds.put(R.id.registered, 9);
    sViewsWithIds.put(R.id.customTitle, 10);
    sViewsWithIds.put(R.id.scanning, 11);
    sViewsWithIds.put(R.id.titleName, 12);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 13);
    sViewsWithIds.put(R.id.recycle, 14);
  }

  // views
  @androidx.annotation.NonNull
  private final ConstraintLayout mboundView0;

  public FragmentEquipmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentEquipmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds rather than the field names: registerButton is cast from slot 8,
    // the view with R.id.register, and registerLayout from slot 7, the view with R.id.registerBtn.
    // rootLayout is slot 0, the same root view held in mboundView0.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[3]
        , (LinearLayout) bindings[10]
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (RecyclerView) bindings[14]
        , (MaterialButton) bindings[8]
        , (ConstraintLayout) bindings[7]
        , (LinearLayout) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[11]
        , (SwipeRefreshLayout) bindings[13]
        , (TextView) bindings[2]
        , (TextView) bindings[12]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root's plain tag is cleared, and setRootTag then records this binding on the root so it
    // can later be found from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      // The flag starts as all ones from the field initializer; here it becomes 0x1, and
      // hasPendingBindings treats any nonzero value as work to do.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variableId and returns true, but keeps no value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
