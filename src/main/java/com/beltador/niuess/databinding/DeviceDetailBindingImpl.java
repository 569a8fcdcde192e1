/*
 * Builds the concrete DeviceDetailBinding by collecting every view of the device detail layout in
 * one pass and handing each to the parent constructor. viewIdMap gives each view id a slot,
 * mapBindings fills a 26-slot array from the root, and the private constructor casts slot by slot
 * into the parent's parameter order. The layout has no variables, so the rebind cycle only moves
 * dirtyFlags: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.BatteryView;

public class DeviceDetailBindingImpl extends DeviceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root, so the ids start at 1; 25 ids plus the root give the 26 passed to
     * mapBindings. Adding a view needs a new slot here, a larger count and a matching cast below.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.back, 2);
        viewIdMap.put(R.id.title_bar_title, 3);
        viewIdMap.put(R.id.serial, 4);
        viewIdMap.put(R.id.statusLayout, 5);
        viewIdMap.put(R.id.connect, 6);
        viewIdMap.put(R.id.charge, 7);
        viewIdMap.put(R.id.using, 8);
        viewIdMap.put(R.id.use, 9);
        viewIdMap.put(R.id.detail, 10);
        viewIdMap.put(R.id.batteryView, 11);
        viewIdMap.put(R.id.availableTime, 12);
        viewIdMap.put(R.id.temperature, 13);
        viewIdMap.put(R.id.unit, 14);
        viewIdMap.put(R.id.outPut, 15);
        viewIdMap.put(R.id.inPut, 16);
        viewIdMap.put(R.id.zlOpenLayout, 17);
        viewIdMap.put(R.id.zlCloseLayout, 18);
        viewIdMap.put(R.id.jlOpenLayout, 19);
        viewIdMap.put(R.id.jlCloseLayout, 20);
        viewIdMap.put(R.id.lightLayout, 21);
        viewIdMap.put(R.id.dt, 22);
        viewIdMap.put(R.id.weak, 23);
        viewIdMap.put(R.id.strong, 24);
        viewIdMap.put(R.id.sos, 25);
    }

    /**
     * Root view from slot 0, kept only so its tag can be cleared, since the parent declares no
     * root field.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    public DeviceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, viewIdMap));
    }

    private DeviceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order: slot 4, R.id.serial,
        // becomes serialText, and slot 12, R.id.availableTime, becomes availableTimeText. Changing
        // either list alone puts views in the wrong fields or makes a cast fail.
        super(bindingComponent, root, 0
                , (TextView) bindings[12]
                , (ImageView) bindings[2]
                , (BatteryView) bindings[11]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[10]
                , (CheckBox) bindings[22]
                , (TextView) bindings[16]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[21]
                , (TextView) bindings[15]
                , (TextView) bindings[4]
                , (CheckBox) bindings[25]
                , (LinearLayout) bindings[5]
                , (CheckBox) bindings[24]
                , (TextView) bindings[13]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[14]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[8]
                , (CheckBox) bindings[23]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[17]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared; setRootTag then records this binding on root, so a
        // later bind on the same view can find it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding stale and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the field's initial -1 with the single flag used; with no variables, one
            // bit stands for the whole binding.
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
        // No variables exist, so both arguments are ignored and every call reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no view values to write, so clearing the flag is the whole pass;
            // hasPendingBindings then returns false.
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private long dirtyFlags = -1;
}
