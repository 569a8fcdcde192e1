/*
 * Binds a USB port panel: a title view, two USB check boxes and two Type-C check boxes under a
 * ConstraintLayout, all handed to UsbModuleBinding's constructor. The static table maps the five
 * ids to slots 1 through 5 for ViewDataBinding.mapBindings, and the public constructor is the way
 * in. The dirty-flags word, guarded by the instance lock, follows the usual cycle: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reports it. No values are bound to the
 * views.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class UsbPortBinding extends UsbModuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigned in the static block below with ids for slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // 判断变量修改
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usbTitle, 1);
        sViewsWithIds.put(R.id.usb1Cb, 2);
        sViewsWithIds.put(R.id.usb2Cb, 3);
        sViewsWithIds.put(R.id.typeC1Cb, 4);
        sViewsWithIds.put(R.id.typeC2Cb, 5);
    }

    public UsbPortBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus usbTitle, usb1Cb, usb2Cb, typeC1Cb and typeC2Cb.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    private UsbPortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the root (slot 0) first as a ConstraintLayout, then typeC1Cb (4), typeC2Cb (5),
        // usb1Cb (2), usb2Cb (3) and last usbTitle (1) as a TextView.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0], (CheckBox) bindings[4], (CheckBox) bindings[5],
                (CheckBox) bindings[2], (CheckBox) bindings[3], (TextView) bindings[1]
        );
        // usbLayout is a field of UsbModuleBinding, not declared here; it must be non-null once
        // the superclass constructor returns, or this call throws NullPointerException.
        this.usbLayout.setTag(null);
        setRootTag(root);
        // The -1 from the field initializer becomes 0x1 here, and the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
