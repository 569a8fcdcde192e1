/*
 * Builds the HelpBinding for a view tree from activity_help. A static table maps each view id to a
 * slot, ViewDataBinding.mapBindings fills an array of those slots by walking the tree, and the
 * private constructor casts each slot to its typed field. A single dirty-flags word, guarded by
 * the instance lock, tracks pending work: invalidateAll sets it, requestRebind later leads to
 * executeBindings, which clears it, and hasPendingBindings reports whether that has happened yet.
 * No variables or observed fields are bound, so a rebind changes no view.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;

public class HelpBindingImpl extends HelpBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Filled by the static block with view id to array slot; slot 0 is left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final RelativeLayout root;

  private long mDirtyFlags;

  public HelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 10 slots: the root at 0 plus the nine ids mapped to 1 through 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private HelpBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order. For example, the view with id back sits in slot 2
    // and becomes backButton, while titleLayout comes from slot 1 but is passed last.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[3], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (RecyclerView) bindings[5], (RelativeLayout) bindings[4], (AppCompatImageView) bindings[7], (RelativeLayout) bindings[6], (RelativeLayout) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.root = (RelativeLayout) bindings[0];
    // The root has already been placed in slot 0, so its tag is cleared here. setRootTag then
    // attaches this binding to the root view.
    this.root.setTag(null);
    setRootTag(root);
    // Replaces the -1 set above with the single bit 0x1 and schedules a rebind, so
    // hasPendingBindings stays true until executeBindings has run.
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  static {
    sViewsWithIds.put(R.id.titleLayout, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.configNet, 3);
    sViewsWithIds.put(R.id.devicesBg, 4);
    sViewsWithIds.put(R.id.devices, 5);
    sViewsWithIds.put(R.id.noDataLayout, 6);
    sViewsWithIds.put(R.id.noData, 7);
    sViewsWithIds.put(R.id.contactUs, 8);
    sViewsWithIds.put(R.id.contactUsJp, 9);
  }
}
