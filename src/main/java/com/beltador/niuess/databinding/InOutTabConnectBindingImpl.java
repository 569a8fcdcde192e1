/*
 * Resolves nine view slots from an inflated module_in_out_tab_connect root and hands all of them,
 * including the root in slot 0, to the base constructor, which stores them in its public fields.
 * No private root field is kept here; the constructor works through the inherited rootLayout. One
 * dirty-flag field, locked on this object, links invalidateAll, hasPendingBindings and
 * executeBindings. Nothing is bound, so a pass only zeroes that field.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class InOutTabConnectBindingImpl extends InOutTabConnectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line, 1);
        sViewsWithIds.put(R.id.enduranceTip, 2);
        sViewsWithIds.put(R.id.endurance, 3);
        sViewsWithIds.put(R.id.enduranceUnit, 4);
        sViewsWithIds.put(R.id.outputPowerTip, 5);
        sViewsWithIds.put(R.id.outTotalPower, 6);
        sViewsWithIds.put(R.id.outUnit, 7);
        sViewsWithIds.put(R.id.offline, 8);
    }

    public InOutTabConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private InOutTabConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base parameter order, so the mapping is indirect. R.id.endurance is
        // slot 3 and becomes runTimeText, and R.id.enduranceTip is slot 2 and becomes
        // runTimeLabel. The Group at R.id.offline, slot 8, becomes runTimeLayout.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (Group) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[0]
            );
        // rootLayout was set from slot 0 by the super call, so it is already usable here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, so hasPendingBindings reports true until a pass runs.
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist here, so every id is accepted, the value is ignored and true is
            // returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to write to the views, so it only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
