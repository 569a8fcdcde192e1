/*
 * Binds the scale layout's views into ScaleViewRightBinding. Sixteen ids are mapped to slots 1
 * through 16 of a 17-entry array, with the root ConstraintLayout in slot 0. The private
 * constructor hands those slots to the superclass in its own parameter order, which differs from
 * slot order. The binding then tags the root and marks a pending bind. executeBindings and
 * onFieldChange do no view work, because the binding holds no variables or observed fields.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScaleIndicatorBindingImpl extends ScaleViewRightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The scale ids are not in numeric slot order: scale1 and scale2 take slots 1 and 2, while
        // scale3 to scale10 take slots 5 to 12, after scaleIndicateHalfGuide and indicateTv.
        sViewsWithIds.put(R.id.scale1, 1);
        sViewsWithIds.put(R.id.scale2, 2);
        sViewsWithIds.put(R.id.scaleIndicateHalfGuide, 3);
        sViewsWithIds.put(R.id.indicateTv, 4);
        sViewsWithIds.put(R.id.scale3, 5);
        sViewsWithIds.put(R.id.scale4, 6);
        sViewsWithIds.put(R.id.scale5, 7);
        sViewsWithIds.put(R.id.scale6, 8);
        sViewsWithIds.put(R.id.scale7, 9);
        sViewsWithIds.put(R.id.scale8, 10);
        sViewsWithIds.put(R.id.scale9, 11);
        sViewsWithIds.put(R.id.scale10, 12);
        sViewsWithIds.put(R.id.indicate, 13);
        sViewsWithIds.put(R.id.scale1Tv, 14);
        sViewsWithIds.put(R.id.scaleETv, 15);
        sViewsWithIds.put(R.id.scaleCIv, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;
    public ScaleIndicatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 entries, covering the root in slot 0 plus the 16 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ScaleIndicatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass's first argument is indicate from slot 13, then indicateTv from slot 4.
        // scaleIndicateHalfGuide from slot 3 comes last, so editing either list means matching the
        // superclass parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[3]
            );
        // Slot 0 is always the root that mapBindings was given.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x1, so hasPendingBindings reports true until the scheduled bind
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the reads in hasPendingBindings and the clear
        // in executeBindings.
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
        // No variables exist for this layout, so every id is answered with true and nothing is
        // stored.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the only effect; no view properties are set.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no field change can mark
        // the binding dirty.
        return false;
    }
}
