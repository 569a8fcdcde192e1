/*
 * Fills FlashlightBinding's three CheckBox fields from the module_flashlight views. In the public
 * constructor, mapBindings places the root in slot 0 and the ids weak, strong and sos in slots 1
 * to 3. The private constructor casts those slots and hands them to the parent, then clears the
 * root tag, registers the binding on the root and calls invalidateAll. A pending rebind is tracked
 * only in dirtyFlags, which is shared under the object's lock.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class FlashlightBindingImpl extends FlashlightBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
  static {
    VIEWS_BY_ID.put(R.id.weak, 1);
    VIEWS_BY_ID.put(R.id.strong, 2);
    VIEWS_BY_ID.put(R.id.sos, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  private long dirtyFlags = 0xffffffffffffffffL;

  public FlashlightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_BY_ID));
  }

  private FlashlightBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are passed in reverse because the parent takes sos first: sos is slot 3 and weak
    // is slot 1.
    super(bindingComponent, root, 0, (CheckBox) bindings[3], (CheckBox) bindings[2]
        , (CheckBox) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
      // Nothing is bound, so clearing the flag is all a rebind does, and hasPendingBindings then
      // returns false.
      this.dirtyFlags = 0;
    }
  }
}
