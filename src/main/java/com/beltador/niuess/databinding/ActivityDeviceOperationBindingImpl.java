/*
 * Builds the binding for the device operation screen. mapBindings walks the inflated layout into
 * 24 slots, and the constructor hands those views and nine included sub-layout bindings to the
 * superclass. A change from an include reaches onFieldChange and sets one bit of mDirtyFlags.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle this object
 * first and then pass the same call to each of the nine includes. executeBindings sets no view
 * values here; it only clears the flags and runs the includes' pending bindings. Every read or
 * write of mDirtyFlags happens inside synchronized(this).
 */
package com.beltador.niuess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDeviceOperationBindingImpl extends ActivityDeviceNewOperationBinding  {

    /**
     * For each parent slot, lists the layout name of each include, the slot its binding goes into
     * and its layout resource.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot numbers so that mapBindings can place views found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 24 slots in all. Slot 0 is the root, slots 1 to 3 are tagged containers, slots
        // 4 to 12 hold the nine include bindings and slots 13 to 23 hold the views listed by id
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The container in slot 1 includes module_scale. Its binding is stored in slot 4 and later
        // passed to the superclass as the ModuleScaleBinding argument.
        sIncludes.setIncludes(1, 
            new String[] {"module_scale"},
            new int[] {4},
            new int[] {com.beltador.niuess.R.layout.module_scale});
        // The six includes inside slot 2 go to slots 5 to 10, in the same order as the names. For
        // example, module_ac_output lands in slot 9 and is cast to AcOutputBinding.
        sIncludes.setIncludes(2, 
            new String[] {"module_in_out_tab_connect", "module_solar_energy_input", "module_flashlight", "module_lamplight", "module_ac_output", "module_usb_contain_dc_control"},
            new int[] {5, 6, 7, 8, 9, 10},
            new int[] {com.beltador.niuess.R.layout.module_in_out_tab_connect, com.beltador.niuess.R.layout.module_solar_energy_input, com.beltador.niuess.R.layout.module_flashlight, com.beltador.niuess.R.layout.module_lamplight, com.beltador.niuess.R.layout.module_ac_output, com.beltador.niuess.R.layout.module_usb_contain_dc_control});
        // Slot 3 holds the last two includes: module_12v_dc in slot 11 and module_usb in slot 12.
        sIncludes.setIncludes(3, 
            new String[] {"module_12v_dc", "module_usb"},
            new int[] {11, 12},
            new int[] {com.beltador.niuess.R.layout.module_12v_dc, com.beltador.niuess.R.layout.module_usb});
        // Each id below gets its own slot from 13 to 23. If a number here changes without the
        // matching bindings index in the constructor, the superclass gets the wrong view or the
        // cast fails.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.beltador.niuess.R.id.titleLayout, 13);
        sViewsWithIds.put(com.beltador.niuess.R.id.operationTitle, 14);
        sViewsWithIds.put(com.beltador.niuess.R.id.back, 15);
        sViewsWithIds.put(com.beltador.niuess.R.id.title, 16);
        sViewsWithIds.put(com.beltador.niuess.R.id.sn, 17);
        sViewsWithIds.put(com.beltador.niuess.R.id.configNet, 18);
        sViewsWithIds.put(com.beltador.niuess.R.id.setting, 19);
        sViewsWithIds.put(com.beltador.niuess.R.id.upgradeFirmwareTips, 20);
        sViewsWithIds.put(com.beltador.niuess.R.id.temperatureWarn, 21);
        sViewsWithIds.put(com.beltador.niuess.R.id.scrollView, 22);
        sViewsWithIds.put(com.beltador.niuess.R.id.offlineMask, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    /**
     * Slot 0, the root of the layout. bindings[0] is not among the superclass arguments, so it is
     * held in this field.
     */
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;

    /**
     * mapBindings fills a 24-element array from the root view using sIncludes and sViewsWithIds,
     * and the private constructor unpacks it.
     */
    public ActivityDeviceOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local fields watched, one per include, matching localFieldId 0 to
        // 8 in onFieldChange. Slots 0 and 2 are not passed here; they go to the two fields set
        // below.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.beltador.niuess.databinding.Module12vDcBinding) bindings[11]
            , (com.beltador.niuess.databinding.AcOutputBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (com.beltador.niuess.databinding.FlashlightBinding) bindings[7]
            , (com.beltador.niuess.databinding.InOutTabConnectBinding) bindings[5]
            , (com.beltador.niuess.databinding.ModuleLamplightBinding) bindings[8]
            , (com.beltador.niuess.databinding.ModuleScaleBinding) bindings[4]
            , (com.beltador.niuess.databinding.SolarEnergyInputBinding) bindings[6]
            , (com.beltador.niuess.databinding.UsbModuleBinding) bindings[12]
            , (com.beltador.niuess.databinding.UsbContainDcControlBinding) bindings[10]
            , (android.view.View) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[20]
            );
        // Clears the binding marker tag on each tagged container, here and in the lines below.
        this.rootLayout.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[2];
        this.linearLayout.setTag(null);
        // Registers each include binding as contained in this one, so a rebind request from an
        // include is carried out through this binding.
        setContainedBinding(this.deviceScenePanel);
        setContainedBinding(this.deviceSchedulePanel);
        this.deviceInfoLayout.setTag(null);
        setContainedBinding(this.deviceTimerPanel);
        setContainedBinding(this.lightPanel);
        setContainedBinding(this.lampLightPanel);
        setContainedBinding(this.deviceStatusPanel);
        setContainedBinding(this.deviceHeader);
        setContainedBinding(this.deviceSettingsPanel);
        setContainedBinding(this.dcPanel);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x200 and schedules the first
        // rebind.
        invalidateAll();
    }

    /**
     * Sets only bit 9, the full-rebind flag, then invalidates every include and schedules a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses plain assignment, not OR, so any include bits already set are dropped.
                // mDirtyFlags is only tested against zero, so which bit is set does not change
                // what executeBindings does.
                mDirtyFlags = 0x200L;
        }
        deviceStatusPanel.invalidateAll();
        lightPanel.invalidateAll();
        deviceHeader.invalidateAll();
        deviceTimerPanel.invalidateAll();
        lampLightPanel.invalidateAll();
        deviceSchedulePanel.invalidateAll();
        dcPanel.invalidateAll();
        deviceScenePanel.invalidateAll();
        deviceSettingsPanel.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this object has any dirty bit or any include reports pending work.
     * The includes are checked in the same order as in invalidateAll, and the first true result
     * ends the search.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deviceStatusPanel.hasPendingBindings()) {
            return true;
        }
        if (lightPanel.hasPendingBindings()) {
            return true;
        }
        if (deviceHeader.hasPendingBindings()) {
            return true;
        }
        if (deviceTimerPanel.hasPendingBindings()) {
            return true;
        }
        if (lampLightPanel.hasPendingBindings()) {
            return true;
        }
        if (deviceSchedulePanel.hasPendingBindings()) {
            return true;
        }
        if (dcPanel.hasPendingBindings()) {
            return true;
        }
        if (deviceScenePanel.hasPendingBindings()) {
            return true;
        }
        if (deviceSettingsPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any id and value; nothing is stored and no flag changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner, which may be null, to the superclass and then to all nine includes.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        deviceStatusPanel.setLifecycleOwner(lifecycleOwner);
        lightPanel.setLifecycleOwner(lifecycleOwner);
        deviceHeader.setLifecycleOwner(lifecycleOwner);
        deviceTimerPanel.setLifecycleOwner(lifecycleOwner);
        lampLightPanel.setLifecycleOwner(lifecycleOwner);
        deviceSchedulePanel.setLifecycleOwner(lifecycleOwner);
        dcPanel.setLifecycleOwner(lifecycleOwner);
        deviceScenePanel.setLifecycleOwner(lifecycleOwner);
        deviceSettingsPanel.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId picks the include: 0 usb, 1 scale, 2 AC output, 3 flashlight, 4 lamplight, 5
     * 12V DC, 6 in/out tab, 7 USB with DC control, 8 solar input. Its handler sets bit 1 <<
     * localFieldId. Each cast must match the include type at that index.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeUsb((com.beltador.niuess.databinding.UsbModuleBinding) object, fieldId);
            case 1 :
                return onChangeIncludeModuleScale((com.beltador.niuess.databinding.ModuleScaleBinding) object, fieldId);
            case 2 :
                return onChangeIncludeAcOutput((com.beltador.niuess.databinding.AcOutputBinding) object, fieldId);
            case 3 :
                return onChangeIncludeFlashlight((com.beltador.niuess.databinding.FlashlightBinding) object, fieldId);
            case 4 :
                return onChangeIncludeLamplight((com.beltador.niuess.databinding.ModuleLamplightBinding) object, fieldId);
            case 5 :
                return onChangeInclude12vDc((com.beltador.niuess.databinding.Module12vDcBinding) object, fieldId);
            case 6 :
                return onChangeIncludeInOutTabConnect((com.beltador.niuess.databinding.InOutTabConnectBinding) object, fieldId);
            case 7 :
                return onChangeIncludeUsbContainDcControl((com.beltador.niuess.databinding.UsbContainDcControlBinding) object, fieldId);
            case 8 :
                return onChangeIncludeSolarEnergyInput((com.beltador.niuess.databinding.SolarEnergyInputBinding) object, fieldId);
        }
        // Ids outside 0 to 8 report no change.
        return false;
    }
    /**
     * Example: a change with localFieldId 5 and fieldId 0 lands here and ORs 0x20 into
     * mDirtyFlags, turning 0x1 into 0x21. Any other fieldId returns false and leaves the flags
     * alone. Every handler below follows this pattern with its own bit.
     */
    private boolean onChangeInclude12vDc(com.beltador.niuess.databinding.Module12vDcBinding Include12vDc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeAcOutput(com.beltador.niuess.databinding.AcOutputBinding IncludeAcOutput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeFlashlight(com.beltador.niuess.databinding.FlashlightBinding IncludeFlashlight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeInOutTabConnect(com.beltador.niuess.databinding.InOutTabConnectBinding IncludeInOutTabConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeLamplight(com.beltador.niuess.databinding.ModuleLamplightBinding IncludeLamplight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeModuleScale(com.beltador.niuess.databinding.ModuleScaleBinding IncludeModuleScale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeSolarEnergyInput(com.beltador.niuess.databinding.SolarEnergyInputBinding IncludeSolarEnergyInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0 (0x1) belongs to localFieldId 0. The handlers are ordered by type name, not by bit.
     */
    private boolean onChangeIncludeUsb(com.beltador.niuess.databinding.UsbModuleBinding IncludeUsb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeUsbContainDcControl(com.beltador.niuess.databinding.UsbContainDcControlBinding IncludeUsbContainDcControl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all flags, then has each include run its own pending bindings in a fixed order.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Because the flags are cleared before the include calls, a change reported while they
            // run sets a fresh bit. That bit stays for the next pass instead of being wiped
            // afterwards.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(deviceStatusPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(lightPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(deviceHeader);
        androidx.databinding.ViewDataBinding.executeBindingsOn(deviceTimerPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(lampLightPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(deviceSchedulePanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(dcPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(deviceScenePanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(deviceSettingsPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeUsb
        flag 1 (0x2L): includeModuleScale
        flag 2 (0x4L): includeAcOutput
        flag 3 (0x8L): includeFlashlight
        flag 4 (0x10L): includeLamplight
        flag 5 (0x20L): include12vDc
        flag 6 (0x40L): includeInOutTabConnect
        flag 7 (0x80L): includeUsbContainDcControl
        flag 8 (0x100L): includeSolarEnergyInput
        flag 9 (0x200L): variable._all
    flag mapping end*/
}
