/*
 * Binds the scale module layout, which nests a scale_view layout inside a frame. The constructor
 * has mapBindings fill three slots: the root, the frame and the nested binding. It passes the
 * nested binding up as batteryCard, the only local field, and registers it as contained. Pending
 * checks, invalidation, execution and the lifecycle owner are all passed on to that nested
 * binding, and dirtyFlags uses bit 0x1 for its changes and bit 0x2 for invalidate-all.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.beltador.niuess.R;

public class ScaleBinding extends ModuleScaleBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the frame holding the include and slot 2 the nested
        // scale_view binding.
        includes = new IncludedLayouts(3);
        includes.setIncludes(1, 
            new String[] {"scale_view"},
            new int[] {2},
            new int[] {R.layout.scale_view});
        // null because no view here is located by id; the three slots come from the include table
        // and the root.
        viewsWithIds = null;
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final FrameLayout contentFrame;
    public ScaleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ScaleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 makes batteryCard local field 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.beltador.niuess.databinding.ScaleViewBinding) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        // Registration comes after the super call has stored batteryCard, so that its rebind
        // requests go through this binding.
        setContainedBinding(this.batteryCard);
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
        // The nested binding can be pending even when this binding's own flags are zero.
        if (batteryCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is left for a change reported by batteryCard.
                dirtyFlags = 2L;
        }
        batteryCard.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }
    private boolean onChangeScaleView(ScaleViewBinding ScaleView, int fieldId) {
        // Only fieldId 0, a change to the whole nested binding, sets 0x1 and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeScaleView((ScaleViewBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested pass after this binding's flags are cleared.
        executeBindingsOn(batteryCard);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        batteryCard.setLifecycleOwner(lifecycleOwner);
    }
}
