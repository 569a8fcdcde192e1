/*
 * Concrete UpdateFirmwareBinding that walks the firmware screen's view tree once into a ten-slot
 * array and hands slots 1 to 9 to the superclass. It keeps the ConstraintLayout root from slot 0
 * for itself. No variables are bound, so the only state is a dirty flag: the constructor sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;
import com.beltador.niuess.view.ProgressBarView;

/**
 * Binding for fragment_update_firmware, without variables. The nine id-mapped views fill the
 * superclass fields in layout order.
 */
public class UpdateFirmwareBindingImpl extends UpdateFirmwareBinding {

    /**
     * No included layouts need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the nine ids take slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        // The constructor casts this view to CustomTitleBar, so it must be one.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.firmware_update_progressing_cl, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.firmwareUpdatingTitleTv, 4);
        sViewsWithIds.put(R.id.firmwareUpdateSuccessCl, 5);
        sViewsWithIds.put(R.id.firmwareUpdateSuccessDescriptionTv, 6);
        sViewsWithIds.put(R.id.finish, 7);
        sViewsWithIds.put(R.id.firmwareUpdateFailCl, 8);
        sViewsWithIds.put(R.id.reTry, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public UpdateFirmwareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover the root at 0 and slot 9, the highest mapped index; a smaller size would
        // leave no slot for reTry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UpdateFirmwareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to titleBar, slot 2 to firmwareUpdatingLayout, and so on until slot 9 goes
        // to retryButton.
        super(bindingComponent, root, 0
            , (CustomTitleBar) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ProgressBarView) bindings[3]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[6]
            , (MaterialButton) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (MaterialButton) bindings[9]
            );
        // Slot 0 is the root view, which must be a ConstraintLayout for this cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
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
}
