/*
 * Gathers a layout's root and six views with ids into a seven-slot array and passes the views to
 * AccountActivityBinding's constructor. The public constructor has mapBindings fill the array. The
 * private constructor casts the slots, clears the root's tag, registers the binding on the root
 * and calls invalidateAll. hasPendingBindings, invalidateAll and executeBindings share dirtyFlags
 * under the object's lock. No variables or observed fields exist, so executeBindings only clears
 * that flag.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

public class AgreementLoginBinding extends AccountActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
  static {
    VIEWS_BY_ID.put(R.id.tv_agreement, 1);
    VIEWS_BY_ID.put(R.id.tv_agreement_align, 2);
    VIEWS_BY_ID.put(R.id.iv_select, 3);
    VIEWS_BY_ID.put(R.id.tv_register, 4);
    VIEWS_BY_ID.put(R.id.tv_login, 5);
    VIEWS_BY_ID.put(R.id.wxLogin, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  private long dirtyFlags = 0xffffffffffffffffL;

  public AgreementLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are seven slots: slot 0 holds the root, and slots 1 to 6 follow VIEWS_BY_ID, so the
    // view with id tv_agreement lands in bindings[1].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_BY_ID));
  }

  private AgreementLoginBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots go in the parent constructor's parameter order, not in slot order.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2], (MaterialButton) bindings[5], (MaterialButton) bindings[4]
        , (AppCompatImageView) bindings[6]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag after mapBindings has used it to place the root in slot 0.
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
    // No field is observed, because zero local fields were given to the parent, so this never
    // requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
