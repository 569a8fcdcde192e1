package com.beltador.niuess.util;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Callbacks of {@link BluetoothCommunication}; they run on the manager's handler thread.
 */
public interface BluetoothConnectionListener {

    /** The devices seen by the running scan within the last few seconds. */
    void onScanResult(List<BluetoothDevice> devices);

    void onBluetoothStateChanged(@BluetoothState int state);

    /** A notification from the device. */
    void onRead(byte[] data);

    /** A write the device has acknowledged. */
    void onWrote(byte[] data);
}
