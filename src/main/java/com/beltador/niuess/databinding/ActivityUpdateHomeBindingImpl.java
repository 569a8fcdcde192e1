/*
 * Builds the concrete binding for activity_update_home. mapBindings fills an 11-slot array from
 * the root view: the root LinearLayout is in slot 0, and the ten views listed in sViewsWithIds are
 * in slots 1 to 10. The private constructor casts the slots and passes them to the parent in its
 * parameter order. Only the dirty flag holds state: invalidateAll sets it and schedules a rebind,
 * and executeBindings clears it, because there are no variables or observed fields to bind.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class ActivityUpdateHomeBindingImpl extends ActivityUpdateHomeBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to an array slot. For example, R.id.recycle goes to slot 10, which is
        // cast to RecyclerView and becomes recycleView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title_bar_title, 3);
        sViewsWithIds.put(R.id.help_tip, 4);
        sViewsWithIds.put(R.id.loadView, 5);
        sViewsWithIds.put(R.id.noDate, 6);
        sViewsWithIds.put(R.id.checkUpdate, 7);
        sViewsWithIds.put(R.id.hasData, 8);
        sViewsWithIds.put(R.id.count, 9);
        sViewsWithIds.put(R.id.recycle, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags; -1 marks everything dirty until the first binding pass
    private long mDirtyFlags = -1L;

    public ActivityUpdateHomeBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 11 is the highest slot, 10, plus one. sIncludes null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, slot 1 (R.id.title) becomes
        // titleLayout, the ninth view argument. A wrong cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.mingle.widget.LoadingView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // The root sits in slot 0, which sViewsWithIds does not list.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Clears the root tag and records this binding on the root before the first pass is
        // requested.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag is guarded by the same lock that executeBindings takes.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view takes values from variables.
            mDirtyFlags = 0;
        }
    }
}
