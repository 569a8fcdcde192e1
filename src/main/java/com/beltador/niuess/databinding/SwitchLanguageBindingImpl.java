/*
 * Finds the activity_switch_language views and passes them to SwitchLanguageBinding. mapBindings
 * fills a 4-slot array, with slot 0 as the root and slots 1 to 3 from viewIdMap; the private
 * constructor casts the slots to the field types. No variables or observables exist, so the
 * lifecycle methods only toggle mDirtyFlags.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public class SwitchLanguageBindingImpl extends SwitchLanguageBinding {

    /**
     * No included layouts are tracked.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // title goes to slot 1, cast to CustomTitleBar; recycleLayout to slot 2, cast to
        // LinearLayout; recycle to slot 3, cast to RecyclerView.
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.recycleLayout, 2);
        viewIdMap.put(R.id.recycle, 3);
    }

    // starts with every flag set so the first pass rebinds everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;

    public SwitchLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots hold the root plus indices 1 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private SwitchLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (LinearLayout) bindings[2]
            , (CustomTitleBar) bindings[1]
            );
        // Unlike the other screens here, this root must be a RelativeLayout; any other class fails
        // the cast.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Cleared after mapBindings has used the tag to find the root.
        this.rootLayout.setTag(null);
        // Registers this binding on the root so later lookups for that view return it.
        setRootTag(root);
        // Sets the pending flag and requests the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock that also guards the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this returns false every time.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags so hasPendingBindings turns false; no view changes.
            mDirtyFlags = 0;
        }
    }
}
