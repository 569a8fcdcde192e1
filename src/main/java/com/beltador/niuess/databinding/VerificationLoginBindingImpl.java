/*
 * Builds the binding for activity_verification_login by resolving sixteen view slots from the
 * root. Slots 1 to 15 go to the base constructor's public fields, and slot 0 is kept here as a
 * private RelativeLayout. The constructor then clears the root's tag, tags the root with this
 * binding and calls invalidateAll. One dirty-flag field, locked on this object, links
 * invalidateAll, hasPendingBindings and executeBindings. Nothing is bound, so a pass only zeroes
 * that field.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

public class VerificationLoginBindingImpl extends VerificationLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.left, 2);
        sViewsWithIds.put(R.id.tv_break, 3);
        sViewsWithIds.put(R.id.input_ll, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.phoneNumber, 6);
        sViewsWithIds.put(R.id.clear, 7);
        sViewsWithIds.put(R.id.error_tip, 8);
        sViewsWithIds.put(R.id.verification, 9);
        sViewsWithIds.put(R.id.getCode, 10);
        sViewsWithIds.put(R.id.error_code, 11);
        sViewsWithIds.put(R.id.login, 12);
        sViewsWithIds.put(R.id.pwdLogin, 13);
        sViewsWithIds.put(R.id.registerLayout, 14);
        sViewsWithIds.put(R.id.register, 15);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public VerificationLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots are needed: the root plus the fifteen table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private VerificationLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base parameter order, not table order. R.id.clear is slot 7 and goes
        // first as clearIcon, and R.id.error_code is slot 11 and becomes errorCodeText. R.id.login
        // is slot 12 and becomes the MaterialButton loginButton, and R.id.left is slot 2 and
        // becomes backIcon.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[2]
            , (MaterialButton) bindings[12]
            , (EditText) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (EditText) bindings[9]
            );
        // Slot 0 is not handed to the base constructor, so this class keeps the root itself.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, so a pass is pending as soon as construction ends.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while the flag is nonzero. It is 0x1 after invalidateAll and returns to
            // 0 once executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist here, so every id is accepted, the value is ignored and true is
            // returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to write to the views, so it only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
