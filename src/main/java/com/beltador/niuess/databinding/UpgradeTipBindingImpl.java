/*
 * Fills UpgradeTipBinding's fields from a RelativeLayout-rooted layout. In the public constructor,
 * mapBindings places the root in slot 0 and the ids title, recycleLayout and autoUpgrade in slots
 * 1 to 3. The private constructor casts the three views and passes them to the parent, keeps the
 * root in rootLayout, clears its tag, registers the binding and calls invalidateAll. dirtyFlags,
 * guarded by the object's lock, is the only changing state.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public class UpgradeTipBindingImpl extends UpgradeTipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
  static {
    VIEWS_BY_ID.put(R.id.title, 1);
    VIEWS_BY_ID.put(R.id.recycleLayout, 2);
    VIEWS_BY_ID.put(R.id.autoUpgrade, 3);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long dirtyFlags = 0xffffffffffffffffL;

  public UpgradeTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_BY_ID));
  }

  private UpgradeTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 (autoUpgrade) becomes the parent's toggle, and slot 2 (recycleLayout) becomes its
    // container.
    super(bindingComponent, root, 0, (Switch) bindings[3], (LinearLayout) bindings[2]
        , (CustomTitleBar) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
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
    // Nothing is bound, so a rebind only resets the flag, after which hasPendingBindings returns
    // false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
