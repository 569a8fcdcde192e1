/*
 * Concrete binding for R.layout.module_lamplight that locates its views once through mapBindings
 * and passes them by slot to the parent constructor. Afterwards the only state is the dirty flag,
 * all under the instance lock. invalidateAll sets it to 0x1 and schedules a rebind,
 * executeBindings resets it to 0 without changing any view, and hasPendingBindings reports whether
 * it is nonzero.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class ModuleLamplightBindingImpl extends ModuleLamplightBinding {
  /**
   * Null means no included layouts, so mapping builds no nested bindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root. For example, R.id.groupAmbient at slot 4 becomes ambientLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.line, 2);
    sViewsWithIds.put(R.id.ambientState, 3);
    sViewsWithIds.put(R.id.groupAmbient, 4);
    sViewsWithIds.put(R.id.scrollView, 5);
    sViewsWithIds.put(R.id.colorGroup, 6);
    sViewsWithIds.put(R.id.color1, 7);
    sViewsWithIds.put(R.id.color2, 8);
    sViewsWithIds.put(R.id.color3, 9);
    sViewsWithIds.put(R.id.color4, 10);
    sViewsWithIds.put(R.id.color5, 11);
    sViewsWithIds.put(R.id.color6, 12);
    sViewsWithIds.put(R.id.transparentStart, 13);
    sViewsWithIds.put(R.id.transparentEnd, 14);
  }

  // views
  @androidx.annotation.NonNull
  private final ConstraintLayout mboundView0;

  public ModuleLamplightBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // The array has 15 slots, one for the root and one per entry in sViewsWithIds; a new id added
    // to that table must raise this count as well.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ModuleLamplightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // colorBox1 to colorBox6 are slots 7 to 12 in order. transparentEndImage takes slot 14 and
    // transparentStartImage takes slot 13, matching the parent's parameter order.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (CheckBox) bindings[7]
        , (CheckBox) bindings[8]
        , (CheckBox) bindings[9]
        , (CheckBox) bindings[10]
        , (CheckBox) bindings[11]
        , (CheckBox) bindings[12]
        , (LinearLayout) bindings[6]
        , (Group) bindings[4]
        , (ImageView) bindings[2]
        , (HorizontalScrollView) bindings[5]
        , (TextView) bindings[1]
        , (ImageView) bindings[14]
        , (ImageView) bindings[13]
        );
    // The root ConstraintLayout is kept privately and not exposed as a field.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last so the flag marks the fresh binding dirty only after every view has been
    // assigned.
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Keeps no value and returns true for every variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every call: no observable field is tracked, so no change triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag; a rebind changes no view.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
