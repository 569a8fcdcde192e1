/*
 * Binds the firmware update screen layout to its views. The constructor has mapBindings place 14
 * id-tagged views in slots 1 to 14 and keeps the untagged root from slot 0. It then hands the 14
 * views to FragmentGetUpdateFirmwareInfoBinding. With no nested layouts, variables or observed
 * fields, dirtyFlags only moves between the invalidate-all bit 1 and zero, and executeBindings
 * just clears it.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.beltador.niuess.R;

public class FirmwareUpdateBinding extends FragmentGetUpdateFirmwareInfoBinding {

    /**
     * null because this layout includes no other layouts.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Each id maps to a fixed slot; for example, R.id.updatePb goes to slot 9, which reaches
        // the superclass as its ProgressBar argument.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.firmwareInfoCl, 2);
        viewsWithIds.put(R.id.firmwareInfoPicIv, 3);
        viewsWithIds.put(R.id.firmwareInfoNameTv, 4);
        viewsWithIds.put(R.id.firmwareInfoNewVersionNameTv, 5);
        viewsWithIds.put(R.id.firmwareInfoNewVersionSizeTv, 6);
        viewsWithIds.put(R.id.updatePerformTapView, 7);
        viewsWithIds.put(R.id.updateDownloadTapView, 8);
        viewsWithIds.put(R.id.updatePb, 9);
        viewsWithIds.put(R.id.updateDownloadTv, 10);
        viewsWithIds.put(R.id.firmwareGettingInfoCl, 11);
        viewsWithIds.put(R.id.firmwareGettingInfoLine, 12);
        viewsWithIds.put(R.id.firmwareInfoGettingIv, 13);
        viewsWithIds.put(R.id.firmwareInfoGettingTv, 14);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    public FirmwareUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the root plus the 14 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private FirmwareUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The arguments follow the
        // superclass parameter order rather than slot order, so slot 11 comes first and slot 1,
        // the title bar, comes tenth.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.beltador.niuess.view.CustomTitleBar) bindings[1]
            , (com.beltador.niuess.view.TapView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (com.beltador.niuess.view.TapView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so that later lookups on that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stays set until executeBindings runs, which keeps hasPendingBindings true
                // in the meantime.
                dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report is turned down.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
}
