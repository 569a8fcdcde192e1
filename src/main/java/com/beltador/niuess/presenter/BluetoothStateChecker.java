/*
 * Reports whether Bluetooth is on by asking the system BluetoothManager for its adapter; a device
 * without an adapter counts as off.
 */
package com.beltador.niuess.presenter;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothStateChecker {
    public Application application;

    public BluetoothStateChecker(Application application) {
        this.application = application;
    }

    /**
     * 检查蓝牙是否开启
     */
    public boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
}
