/*
 * Finds the views of lights_dialog and passes them to LightsDialogBinding. The public constructor
 * calls mapBindings, which walks the view tree and fills a 21-slot array, using viewIdMap to place
 * each view id at its index; slot 0 is the root. The private constructor then casts each slot to
 * the type of its field. The layout declares no variables or observable fields, so setVariable,
 * onFieldChange and executeBindings change no views. mDirtyFlags only records whether a rebind is
 * still pending.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LightsDialogBindingImpl extends LightsDialogBinding {

    /**
     * No included layouts are tracked, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Filled once in the static block, before any instance can exist, and only read afterwards.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Indices 1 to 20 have to agree with the array size 21 and with the casts in the private
        // constructor. For example, id percentage lands in slot 6, and slot 6 is cast to
        // AppCompatTextView for percentageText.
        viewIdMap.put(com.beltador.niuess.R.id.dialogLayout, 1);
        viewIdMap.put(com.beltador.niuess.R.id.dlClose, 2);
        viewIdMap.put(com.beltador.niuess.R.id.lightSwitch, 3);
        viewIdMap.put(com.beltador.niuess.R.id.cb, 4);
        viewIdMap.put(com.beltador.niuess.R.id.seekBar, 5);
        viewIdMap.put(com.beltador.niuess.R.id.percentage, 6);
        viewIdMap.put(com.beltador.niuess.R.id.effectGroup, 7);
        viewIdMap.put(com.beltador.niuess.R.id.group1, 8);
        viewIdMap.put(com.beltador.niuess.R.id.group2, 9);
        viewIdMap.put(com.beltador.niuess.R.id.group3, 10);
        viewIdMap.put(com.beltador.niuess.R.id.group4, 11);
        viewIdMap.put(com.beltador.niuess.R.id.group5, 12);
        viewIdMap.put(com.beltador.niuess.R.id.colorGroup, 13);
        viewIdMap.put(com.beltador.niuess.R.id.color1, 14);
        viewIdMap.put(com.beltador.niuess.R.id.color2, 15);
        viewIdMap.put(com.beltador.niuess.R.id.color3, 16);
        viewIdMap.put(com.beltador.niuess.R.id.color4, 17);
        viewIdMap.put(com.beltador.niuess.R.id.color5, 18);
        viewIdMap.put(com.beltador.niuess.R.id.color6, 19);
        viewIdMap.put(com.beltador.niuess.R.id.colorGroup1, 20);
    }

    // starts with every flag set so the first pass rebinds everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public LightsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one slot for the root plus the 20 mapped ids; a smaller size would leave no room
        // for index 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewIdMap));
    }
    private LightsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing observable is tracked. A slot whose view has a
        // different class than its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[19]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.RadioGroup) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.SeekBar) bindings[5]
            );
        // Slot 0 holds the root, which must be a ConstraintLayout for this cast to succeed.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared once mapBindings has used it to find the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the base can find it again for that view.
        setRootTag(root);
        // Marks the binding dirty and asks for a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings take to write the
        // flags.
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
            // Only bit 0 is used; any nonzero value keeps hasPendingBindings true until
            // executeBindings resets it to 0.
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the base schedules executeBindings rather than
        // running it here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write into the views, so clearing the flags alone ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
}
