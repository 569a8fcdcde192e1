/*
 * Concrete binding for the scanning layout. mapBindings places 14 views into slots; the
 * constructor passes 13 of them to ActivityScanningBinding and keeps the root. The remaining
 * overrides only manage one dirty flag, since no fields are watched and no values are set.
 */
package com.beltador.niuess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityScanningBindingImpl extends ActivityScanningBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null here.
        sIncludes = null;
        // Ids map to slots 1 to 13, and slot 0 is the root. For example, R.id.add goes to slot 10,
        // which the constructor casts to ImageView and passes as addButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.beltador.niuess.R.id.zbar, 1);
        sViewsWithIds.put(com.beltador.niuess.R.id.scanIndicateCl, 2);
        sViewsWithIds.put(com.beltador.niuess.R.id.scanIndicateIv, 3);
        sViewsWithIds.put(com.beltador.niuess.R.id.scanDarkTipsTv, 4);
        sViewsWithIds.put(com.beltador.niuess.R.id.scanTipsTv, 5);
        sViewsWithIds.put(com.beltador.niuess.R.id.back, 6);
        sViewsWithIds.put(com.beltador.niuess.R.id.buttonCl, 7);
        sViewsWithIds.put(com.beltador.niuess.R.id.chooseImage, 8);
        sViewsWithIds.put(com.beltador.niuess.R.id.chooseImageTitleTv, 9);
        sViewsWithIds.put(com.beltador.niuess.R.id.add, 10);
        sViewsWithIds.put(com.beltador.niuess.R.id.flashlight, 11);
        sViewsWithIds.put(com.beltador.niuess.R.id.flashlightTitleText, 12);
        sViewsWithIds.put(com.beltador.niuess.R.id.bottomScan, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * 14 slots: the root plus the 13 id views.
     */
    public ActivityScanningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields, which matches onFieldChange having nothing to handle.
     */
    private ActivityScanningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, the first
        // argument, addButton, is read from slot 10.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (cn.bingoogolapple.qrcode.zbar.ZBarView) bindings[1]
            );
        // The root ConstraintLayout comes from slot 0. Its marker tag is cleared and the binding
        // is stored on the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single full-rebind flag and schedules a rebind; there are no includes to forward
     * to.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * After construction, bit 0 is the only bit ever set, so this is true only between an
     * invalidateAll and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and value without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are watched, so any change report is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; no view values are set.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): variable._all
    flag mapping end*/
}
