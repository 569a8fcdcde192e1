/*
 * Builds the binding for one layout by resolving ten view slots from the inflated root, passing
 * nine of them to BindPhoneBinding's constructor and keeping slot 0 as a private root
 * LinearLayout. The static id-to-slot table drives mapBindings; the constructor then clears the
 * root's tag, tags the root with this binding and calls invalidateAll. One dirty-flag field,
 * locked on this object, links invalidateAll, hasPendingBindings and executeBindings. Nothing is
 * observed or bound, so a binding pass only zeroes that field.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;

public class AccountInputBindingImpl extends BindPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.left, 1);
        sViewsWithIds.put(R.id.input_ll, 2);
        sViewsWithIds.put(R.id.title_tip, 3);
        sViewsWithIds.put(R.id.tv_account_icon, 4);
        sViewsWithIds.put(R.id.accountNumber, 5);
        sViewsWithIds.put(R.id.clear, 6);
        sViewsWithIds.put(R.id.error_tip, 7);
        sViewsWithIds.put(R.id.password, 8);
        sViewsWithIds.put(R.id.getCode, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public AccountInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are needed: the root in slot 0 plus the nine table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AccountInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not table order: accountNumber is slot
        // 5 and goes first, getCode is slot 9 and goes fourth. The 0 means no local fields are
        // observed.
        super(bindingComponent, root, 0
            , (EditText) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (MaterialButton) bindings[9]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[1]
            , (EditText) bindings[8]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            );
        // Slot 0 is not handed to the base constructor, so this class keeps the root itself.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 so a pass is pending right after construction. The field
        // initializer has already run, because Java runs instance initializers after the super
        // call returns.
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
            // The binding pass has nothing to write to the views, so it only marks the binding
            // clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
