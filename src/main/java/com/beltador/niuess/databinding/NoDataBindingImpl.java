/*
 * The concrete NoDataBinding: viewIdMap gives the icon and the text a slot each, mapBindings
 * collects them with the root into a 3-slot array, and the private constructor casts each slot to
 * the type the parent expects. The layout has no variables, so after construction the only state
 * is dirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class NoDataBindingImpl extends NoDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * tipIcon takes slot 1 and textTip takes slot 2; the root takes 0, hence the 3 passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tipIcon, 1);
        viewIdMap.put(R.id.textTip, 2);
    }

    public NoDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private NoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent order is root, text, icon, so the slots run 0, 2, 1; swapping 1 and 2 would
        // cast an ImageView to TextView and throw.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        // rootLayout is slot 0, the root view itself, so this clears the root's tag before
        // setRootTag records the binding on it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding stale and requests the first rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no view values to write; clearing the flag makes hasPendingBindings return
            // false.
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private long dirtyFlags = -1;
}
