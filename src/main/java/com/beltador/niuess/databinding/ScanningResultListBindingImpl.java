/*
 * Builds the binding for subview_scanning_and_result_list by resolving four view slots, the root
 * plus three ids, and passing all of them to the base constructor. The root becomes the inherited
 * listContainer field rather than a private one. After the super call the constructor clears the
 * root's tag, tags the root with this binding and calls invalidateAll. One dirty-flag field,
 * locked on this object, links invalidateAll, hasPendingBindings and executeBindings. With nothing
 * bound, a pass only zeroes that field.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;

public class ScanningResultListBindingImpl extends ScanningResultListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps only three ids, to slots 1 to 3. The root takes slot 0, so four slots are allocated.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycle, 1);
        sViewsWithIds.put(R.id.topForeground, 2);
        sViewsWithIds.put(R.id.bottomForeground, 3);
    }

    public ScanningResultListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScanningResultListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 3, bottomShadow, first and slot 2, topShadow, last, to match the
        // base parameter order. Slot 0 becomes listContainer.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (RecyclerView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            );
        // listContainer is already assigned by the super call above.
        this.listContainer.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, so hasPendingBindings reports true until a pass runs.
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
