/*
 * Fills ManualAddBinding's four fields from the views of a LinearLayout-rooted layout. mapBindings
 * gathers the root and the ids title, help, et_value and submit into a five-slot array. The
 * private constructor casts those slots, passes them to the parent, clears the root's tag,
 * registers itself with setRootTag and calls invalidateAll. hasPendingBindings, invalidateAll and
 * executeBindings share dirtyFlags under the object's lock.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public class ManualAddBindingImpl extends ManualAddBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
  static {
    VIEWS_BY_ID.put(R.id.title, 1);
    VIEWS_BY_ID.put(R.id.help, 2);
    VIEWS_BY_ID.put(R.id.et_value, 3);
    VIEWS_BY_ID.put(R.id.submit, 4);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  private long dirtyFlags = 0xffffffffffffffffL;

  public ManualAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are five slots: slot 0 holds the root and slots 1 to 4 hold the ids in VIEWS_BY_ID, so
    // et_value lands in bindings[3].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_BY_ID));
  }

  private ManualAddBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parent order is serialNumberInput, helpButton, submitButton, titleBar, which is why slots 3,
    // 2, 4 and 1 are passed in that sequence.
    super(bindingComponent, root, 0, (EditText) bindings[3], (ImageView) bindings[2]
        , (MaterialButton) bindings[4], (CustomTitleBar) bindings[1]
        );
    // The root has to be a LinearLayout, or this cast throws a ClassCastException.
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
    // requestRebind runs after the synchronized block, so the lock is not held while the rebind is
    // scheduled.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because zero local fields are observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
