/*
 * Concrete binding for activity_logout that locates its views once at construction and has no
 * variables or expressions to evaluate. The public constructor asks ViewDataBinding.mapBindings to
 * walk the inflated tree and fill an 8-slot array, with the root at slot 0 and the ids in
 * sViewsWithIds at slots 1 to 7. The private constructor then casts each slot into the parameter
 * the superclass expects. dirtyFlags is the only mutable state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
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

public class ActivityLogoutBindingImpl extends ActivityLogoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    includes = null;
    // Slot numbers decide which constructor argument each view becomes; for example top_ll is slot
    // 2 and so fills topLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.top_ll, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.bottomBackgroundTop, 4);
    sViewsWithIds.put(R.id.bottomBackgroundBottom, 5);
    sViewsWithIds.put(R.id.bottomBackground, 6);
    sViewsWithIds.put(R.id.submit, 7);
  }

  public ActivityLogoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is one root slot plus the seven ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
  }

  private ActivityLogoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (com.beltador.niuess.view.CustomTitleBar) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag on the root view, then setRootTag records this binding on the root.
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
      // No variables are declared for this layout, so the value is ignored and true is returned
      // for any id.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so running only clears the flag. After construction dirtyFlags is 1 and
      // hasPendingBindings is true; after this call it is 0 and hasPendingBindings is false.
      this.dirtyFlags = 0;
    }
  }
}
