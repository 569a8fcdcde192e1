/*
 * Finds the scale_view views and passes them to ScaleViewBinding. The public constructor has
 * mapBindings fill a 9-slot array: slot 0 for the root and slots 1 to 8 from viewIdMap. The
 * private constructor casts each slot to its field type. The layout has no variables or observable
 * fields, so setVariable, onFieldChange and executeBindings change no views; mDirtyFlags only
 * marks a pending pass.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class ScaleViewBindingImpl extends ScaleViewBinding {

    /**
     * No included layouts are tracked, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Filled in the static block and only read afterwards.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Indices must line up with the casts below. For example, batteryManagement is index 8,
        // and slot 8 is cast to FrameLayout for detailButton.
        viewIdMap.put(R.id.chargingAnimation, 1);
        viewIdMap.put(R.id.offlineAnimation, 2);
        viewIdMap.put(R.id.indicateTv, 3);
        viewIdMap.put(R.id.percentage, 4);
        viewIdMap.put(R.id.devicePowerTv, 5);
        viewIdMap.put(R.id.iv_go, 6);
        viewIdMap.put(R.id.connectType, 7);
        viewIdMap.put(R.id.batteryManagement, 8);
    }

    // starts with every flag set so the first pass rebinds everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ScaleViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots hold the root plus indices 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }
    private ScaleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // offlineImage comes from R.id.offlineAnimation at index 2 and must be an ImageView there.
        // goIcon is R.id.iv_go and chargeIcon is R.id.connectType. A type mismatch throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The root view must be a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Cleared after mapBindings has used the tag to find the root.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so the base can return it for that view later.
        setRootTag(root);
        // Flags the binding as dirty and asks for the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock used by invalidateAll and executeBindings.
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
            // Only bit 0 is set; any nonzero value reads as pending.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the base schedules the pass.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state; no view is written.
            mDirtyFlags = 0;
        }
    }
}
