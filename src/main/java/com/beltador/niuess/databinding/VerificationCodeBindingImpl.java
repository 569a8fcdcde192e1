/*
 * Concrete binding for activity_verification_code: one walk of the inflated tree files the root
 * LinearLayout into slot 0 and nine id-bearing views into slots 1 to 9. The constructor then
 * passes the nine views to the abstract parent. Nothing is bound to data, so rebinding only raises
 * and clears a dirty flag.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class VerificationCodeBindingImpl extends VerificationCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot numbers follow this table. For example, the ids tv_account_name and djs land in slots 2
   * and 7, and they reach the parent as accountNameText and countdownText.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.left, 1);
    sViewsWithIds.put(R.id.tv_account_name, 2);
    sViewsWithIds.put(R.id.et_value, 3);
    sViewsWithIds.put(R.id.codeEdit, 4);
    sViewsWithIds.put(R.id.error_tip, 5);
    sViewsWithIds.put(R.id.phoneNumber, 6);
    sViewsWithIds.put(R.id.djs, 7);
    sViewsWithIds.put(R.id.noMsgTip, 8);
    sViewsWithIds.put(R.id.submit, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mRootLayout;

  public VerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private VerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the parent constructor, not the slots. For example, codeEditView
    // comes first from slot 4, and countdownText comes second from slot 7.
    super(bindingComponent, root, 0
        , (com.jkb.vcedittext.VerificationCodeEditText) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (android.widget.TextView) bindings[2]
        );
    this.mRootLayout = (android.widget.LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // The initializer already set mDirtyFlags to all ones after super returned. invalidateAll
    // leaves only bit 0 and schedules the first executeBindings, which clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
