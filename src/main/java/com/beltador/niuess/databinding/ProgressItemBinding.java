/*
 * Gathers the root and four views with ids of a layout (a card, two text views and a
 * ProgressBarView) and passes the four views to SearchBluetoothItemBinding's constructor.
 * mapBindings fills a five-slot array from VIEWS_BY_ID. The private constructor casts the slots in
 * the parent's parameter order, clears the root tag, registers the binding and calls
 * invalidateAll. Pending state lives only in dirtyFlags, which the object's lock guards.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.beltador.niuess.R;
import com.beltador.niuess.view.ProgressBarView;

public class ProgressItemBinding extends SearchBluetoothItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
  static {
    VIEWS_BY_ID.put(R.id.itemBg, 1);
    VIEWS_BY_ID.put(R.id.name, 2);
    VIEWS_BY_ID.put(R.id.btn, 3);
    VIEWS_BY_ID.put(R.id.pro, 4);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * All bits are set until invalidateAll in the constructor narrows the value to 1, and
   * executeBindings later resets it to 0.
   */
  private long dirtyFlags = 0xffffffffffffffffL;

  public ProgressItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_BY_ID));
  }

  private ProgressItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3, the btn id, is cast only to TextView here, so the layout may use any TextView
    // subclass for it.
    super(bindingComponent, root, 0, (TextView) bindings[3], (MaterialCardView) bindings[1],
        (TextView) bindings[2], (ProgressBarView) bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
