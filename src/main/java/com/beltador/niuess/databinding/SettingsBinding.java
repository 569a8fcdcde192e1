/*
 * Binds the device settings layout to its views. The constructor has mapBindings place 25
 * id-tagged views in slots 1 to 25 and keeps the untagged root from slot 0. It then passes the 25
 * views to ActivityDeviceSettingBinding in that class's parameter order, which differs from slot
 * order. With no nested layouts, variables or observed fields, dirtyFlags only changes between the
 * invalidate-all bit 1 and zero, and executeBindings just resets it.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beltador.niuess.R;

public class SettingsBinding extends ActivityDeviceSettingBinding {

    /**
     * null because the layout has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots run in id order from 1; for example, R.id.soundCb goes to slot 15.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.changeDeviceName, 2);
        viewsWithIds.put(R.id.changeDeviceNameTitleTv, 3);
        viewsWithIds.put(R.id.deviceName, 4);
        viewsWithIds.put(R.id.deviceNameArrowIv, 5);
        viewsWithIds.put(R.id.upperLimit, 6);
        viewsWithIds.put(R.id.percent, 7);
        viewsWithIds.put(R.id.lowCharge, 8);
        viewsWithIds.put(R.id.lowChargeCb, 9);
        viewsWithIds.put(R.id.lineDCMode, 10);
        viewsWithIds.put(R.id.RlDCMode, 11);
        viewsWithIds.put(R.id.chargeType, 12);
        viewsWithIds.put(R.id.chargeTypeChoice, 13);
        viewsWithIds.put(R.id.chargeTypeValue, 14);
        viewsWithIds.put(R.id.soundCb, 15);
        viewsWithIds.put(R.id.standbyTime, 16);
        viewsWithIds.put(R.id.standbyTimeValue, 17);
        viewsWithIds.put(R.id.screenRestTime, 18);
        viewsWithIds.put(R.id.screenRestTimeValue, 19);
        viewsWithIds.put(R.id.help, 20);
        viewsWithIds.put(R.id.specifications, 21);
        viewsWithIds.put(R.id.firmware, 22);
        viewsWithIds.put(R.id.upgradeFirmwareTips, 23);
        viewsWithIds.put(R.id.upgradeFirmwareTabIv, 24);
        viewsWithIds.put(R.id.unBind, 25);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 slots are the root at 0 plus the 25 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includes, viewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order does not follow slot order. For example, slot 9 (lowChargeCb) is the
        // 13th argument, a Switch, and slot 15 (soundCb) is the 17th, also a Switch.
        super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Switch) bindings[15]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.beltador.niuess.view.CustomTitleBar) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[23]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root was found by its tag during mapping, and the tag is cleared now that the view
        // is held here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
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
                // Bit 1 marks the binding for a full pass; it is the only bit used.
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
        // Nothing is observed, so no change report triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to zero is all the pass does, and hasPendingBindings then reports false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
