/*
 * Finds the activity_login views and passes them to LoginActivityBinding. The public constructor
 * lets mapBindings fill a 16-slot array: slot 0 for the root and slots 1 to 15 from viewIdMap. The
 * private constructor casts each slot to its field's type. With no variables or observable fields,
 * the binding lifecycle methods only move mDirtyFlags between pending and clear and never touch a
 * view.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoginActivityBindingImpl extends LoginActivityBinding {

    /**
     * No included layouts are tracked, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Written only in the static block below and read-only after class initialization.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Each index must match a cast in the private constructor. For example, tv_login is index
        // 11, and slot 11 is cast to MaterialButton for loginButton.
        viewIdMap.put(com.beltador.niuess.R.id.iv_back, 1);
        viewIdMap.put(com.beltador.niuess.R.id.tv_welcome_back, 2);
        viewIdMap.put(com.beltador.niuess.R.id.et_account, 3);
        viewIdMap.put(com.beltador.niuess.R.id.line_phone, 4);
        viewIdMap.put(com.beltador.niuess.R.id.tv_account_error, 5);
        viewIdMap.put(com.beltador.niuess.R.id.et_password, 6);
        viewIdMap.put(com.beltador.niuess.R.id.line_password, 7);
        viewIdMap.put(com.beltador.niuess.R.id.tv_password_error, 8);
        viewIdMap.put(com.beltador.niuess.R.id.iv_password_visible, 9);
        viewIdMap.put(com.beltador.niuess.R.id.tv_forget_pwd, 10);
        viewIdMap.put(com.beltador.niuess.R.id.tv_login, 11);
        viewIdMap.put(com.beltador.niuess.R.id.tv_code_login, 12);
        viewIdMap.put(com.beltador.niuess.R.id.wxLogin, 13);
        viewIdMap.put(com.beltador.niuess.R.id.tv_not_account, 14);
        viewIdMap.put(com.beltador.niuess.R.id.tv_register, 15);
    }

    // starts with every flag set so the first pass rebinds everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 covers the root at 0 plus indices 1 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIdMap));
    }
    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields to the base. A view whose class differs from its cast throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            );
        // The activity_login root has to be a ConstraintLayout for this cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag has served its purpose once mapBindings has located the root, so it is cleared.
        this.rootLayout.setTag(null);
        // Records this binding on the root so the base can return it for the same view later.
        setRootTag(root);
        // Sets the pending flag and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock with invalidateAll and executeBindings, so a flag change made on another
        // thread is seen here.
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
            // Any nonzero value means pending; only bit 0 is ever set.
            mDirtyFlags = 0x1L;
        }
        // Runs outside the synchronized block and leaves scheduling of executeBindings to the
        // base.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id by returning true and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; resetting to 0 is what makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
