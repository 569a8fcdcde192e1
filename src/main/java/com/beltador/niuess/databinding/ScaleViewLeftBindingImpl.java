/*
 * Concrete binding for scale_view_left that finds sixteen identified views plus the root once at
 * construction and evaluates no expressions. mapBindings fills a 17-slot array from sViewsWithIds.
 * The private constructor casts each slot into the superclass parameter for its field, so slot
 * numbers and constructor positions differ. dirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings under the instance lock and only records whether a rebind
 * is pending.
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

public class ScaleViewLeftBindingImpl extends ScaleViewLeftBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    includes = null;
    // Slot numbers follow the layout's view order, not the field order. scale1 is slot 1 but
    // indicate is slot 13, and scaleIndicateHalfGuide, the last constructor argument, is slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scale1, 1);
    sViewsWithIds.put(R.id.scale2, 2);
    sViewsWithIds.put(R.id.scaleIndicateHalfGuide, 3);
    sViewsWithIds.put(R.id.indicateTv, 4);
    sViewsWithIds.put(R.id.scale3, 5);
    sViewsWithIds.put(R.id.scale4, 6);
    sViewsWithIds.put(R.id.scale5, 7);
    sViewsWithIds.put(R.id.scale6, 8);
    sViewsWithIds.put(R.id.scale7, 9);
    sViewsWithIds.put(R.id.scale8, 10);
    sViewsWithIds.put(R.id.scale9, 11);
    sViewsWithIds.put(R.id.scale10, 12);
    sViewsWithIds.put(R.id.indicate, 13);
    sViewsWithIds.put(R.id.scale1Tv, 14);
    sViewsWithIds.put(R.id.scaleCTv, 15);
    sViewsWithIds.put(R.id.scaleCIv, 16);
  }

  public ScaleViewLeftBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is root slot 0 plus the sixteen ids above, the highest being scaleCIv at 16.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, 

      includes, sViewsWithIds));
  }

  private ScaleViewLeftBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass field order, so each index must match the id table. For
    // example, indicateTv takes slot 4, and scaleCIv, an ImageView, takes slot 16. A mismatched
    // index either throws on the cast or stores the wrong View.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[13]
      , (android.widget.TextView) bindings[4]
      , (android.view.View) bindings[1]
      , (android.view.View) bindings[12]
      , (android.widget.TextView) bindings[14]
      , (android.view.View) bindings[2]
      , (android.view.View) bindings[5]
      , (android.view.View) bindings[6]
      , (android.view.View) bindings[7]
      , (android.view.View) bindings[8]
      , (android.view.View) bindings[9]
      , (android.view.View) bindings[10]
      , (android.view.View) bindings[11]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.TextView) bindings[15]
      , (android.view.View) bindings[3]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No bindings exist, so running only marks the binding clean.
      this.dirtyFlags = 0;
    }
  }
}
