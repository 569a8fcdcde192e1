/*
 * Binds the Bluetooth device search layout to its views. The constructor has mapBindings fill a
 * 14-slot array and passes the views up to SearchBluetoothDeviceBinding. The three nested layouts
 * take slots 2 to 4 through the includes table, and the id-tagged views take slots 5 to 13 through
 * viewsWithIds. Slots 0 and 1, the root and its content container, stay as private fields. The
 * three nested bindings are registered as contained, so pending checks, invalidation, execution
 * and the lifecycle owner all pass on to them, while dirtyFlags records which of them changed.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.beltador.niuess.R;

public class BluetoothScanBinding extends SearchBluetoothDeviceBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The 14 here must equal the slot count given to mapBindings in the constructor.
        // setIncludes(1, ...) places the three layouts inside the view at slot 1, and each gets
        // the slot and the layout at the same position in the other two arrays.
        includes = new IncludedLayouts(14);
        includes.setIncludes(1, 
            new String[] {"subview_scanning_and_result_list", "subview_scan_empty", "subview_scan_no_open"},
            new int[] {2, 3, 4},
            new int[] {R.layout.subview_scanning_and_result_list, R.layout.subview_scan_empty, R.layout.subview_scan_no_open});
        // Each put maps a view id to its slot in the bindings array; for example, R.id.back goes
        // to slot 7, which the constructor passes on as the back ImageView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.contentLayout, 5);
        viewsWithIds.put(R.id.title, 6);
        viewsWithIds.put(R.id.back, 7);
        viewsWithIds.put(R.id.title_bar_title, 8);
        viewsWithIds.put(R.id.setting, 9);
        viewsWithIds.put(R.id.scanLayout, 10);
        viewsWithIds.put(R.id.scan_text_layout, 11);
        viewsWithIds.put(R.id.scan_text, 12);
        viewsWithIds.put(R.id.scan_text_refresh, 13);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the invalidate-all bit.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    public BluetoothScanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled array before the private constructor runs, so the super
        // call can read each slot directly.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private BluetoothScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one per included binding. Superclass names differ from the ids.
        // linearLayout is R.id.contentLayout at slot 5, not the private contentLayout at slot 1.
        // statusBarView is R.id.title at slot 6.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.niuess.databinding.ScanningResultListBinding) bindings[2]
            , (com.beltador.niuess.databinding.ScanEmptyBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.beltador.niuess.databinding.ScanNoOpenBinding) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // mapBindings found this untagged container by the tag it carried, and the tag is cleared
        // once the view is held in a field.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        // These calls read fields that the super constructor has already set. Once registered as
        // contained, the nested bindings send their rebind requests through this binding.
        setContainedBinding(this.listInclude);
        setContainedBinding(this.emptyInclude);
        setContainedBinding(this.bluetoothInclude);
        setRootTag(root);
        // Sets the invalidate-all bit and asks for a first rebind, so the views are bound even if
        // nothing else changes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the read of dirtyFlags holds the lock; the nested checks run outside it and stop at
        // the first one that reports pending work.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (listInclude.hasPendingBindings()) {
            return true;
        }
        if (emptyInclude.hasPendingBindings()) {
            return true;
        }
        if (bluetoothInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. 0x1, 0x2 and 0x4 mark changes in
                // emptyInclude, bluetoothInclude and listInclude, so the flags use bits 0
                // to 3.
                dirtyFlags = 0x8L;
        }
        // The nested bindings are invalidated after this binding's flag is set and before
        // requestRebind, so one scheduled pass finds all four dirty.
        listInclude.invalidateAll();
        emptyInclude.invalidateAll();
        bluetoothInclude.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and every id, known or not, gives
        // true.
        boolean variableSet = true;
            return variableSet;
    }
    private boolean onChangeSubviewScanning(ScanningResultListBinding SubviewScanning, int fieldId) {
        // fieldId 0 means the nested binding as a whole changed; returning true makes the caller
        // request a rebind, while any other field id gives false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubviewScanEmpty(ScanEmptyBinding SubviewScanEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 stands for emptyInclude.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubviewScanNoOpen(ScanNoOpenBinding SubviewScanNoOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 stands for bluetoothInclude.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is emptyInclude, 1 is bluetoothInclude and 2 is listInclude,
        // which is not their declaration order. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubviewScanEmpty((ScanEmptyBinding) object, fieldId);
            case 1 :
                // For example, onFieldChange(1, bluetoothInclude, 0) reaches here, ORs 0x2 into
                // dirtyFlags and returns true.
                return onChangeSubviewScanNoOpen((ScanNoOpenBinding) object, fieldId);
            case 2 :
                return onChangeSubviewScanning((ScanningResultListBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the nested passes run, so a change that
        // arrives during them sets new bits and leaves the binding pending.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(listInclude);
        executeBindingsOn(emptyInclude);
        executeBindingsOn(bluetoothInclude);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to each nested binding as well, so any LiveData they observe follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        listInclude.setLifecycleOwner(lifecycleOwner);
        emptyInclude.setLifecycleOwner(lifecycleOwner);
        bluetoothInclude.setLifecycleOwner(lifecycleOwner);
    }
}
