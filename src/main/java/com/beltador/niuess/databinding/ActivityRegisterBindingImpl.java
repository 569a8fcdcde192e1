/*
 * Concrete binding for R.layout.activity_register: the public constructor walks the root view tree
 * once with mapBindings, fills an array indexed by the slot numbers in sViewsWithIds, and hands
 * the cast views to the parent constructor. Nothing is bound from variables, so the binding cycle
 * only tracks a dirty flag. invalidateAll sets that flag, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {
  /**
   * No included layouts are mapped, so every slot holds a plain view.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its array slot; slot 0 is kept for the root, so 15 ids plus the root
    // give the 16 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left, 1);
    sViewsWithIds.put(R.id.tv_register, 2);
    sViewsWithIds.put(R.id.input_ll, 3);
    sViewsWithIds.put(R.id.tv_account_icon, 4);
    sViewsWithIds.put(R.id.accountNumber, 5);
    sViewsWithIds.put(R.id.clear, 6);
    sViewsWithIds.put(R.id.error_tip, 7);
    sViewsWithIds.put(R.id.password, 8);
    sViewsWithIds.put(R.id.password_visible, 9);
    sViewsWithIds.put(R.id.error_password, 10);
    sViewsWithIds.put(R.id.password_again, 11);
    sViewsWithIds.put(R.id.password_visible_again, 12);
    sViewsWithIds.put(R.id.error_password_again, 13);
    sViewsWithIds.put(R.id.register, 14);
    sViewsWithIds.put(R.id.login, 15);
  }

  // views
  @androidx.annotation.NonNull
  private final RelativeLayout mboundView0;

  public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast follows sViewsWithIds; for example backButton comes from slot 1, the view with
    // R.id.left, and registerButton from slot 14, the view with R.id.register.
    super(bindingComponent, root, 0
        , (EditText) bindings[5]
        , (ImageView) bindings[6]
        , (TextView) bindings[10]
        , (TextView) bindings[13]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[15]
        , (EditText) bindings[8]
        , (EditText) bindings[11]
        , (ImageView) bindings[9]
        , (ImageView) bindings[12]
        , (MaterialButton) bindings[14]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        );
    // The root RelativeLayout sits in slot 0 and is kept privately rather than exposed as a field.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after all fields are assigned; it sets the dirty flag and schedules a rebind.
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
      // The field initializer sets every bit once the super call returns; this narrows the flag to
      // the single bit 0x1, and any nonzero value counts as pending.
      mDirtyFlags = 0x1L;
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
      // Clears the flag under the same lock hasPendingBindings uses, without touching any view, so
      // hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
