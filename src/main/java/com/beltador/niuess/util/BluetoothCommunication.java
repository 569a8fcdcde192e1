package com.beltador.niuess.util;

import android.bluetooth.BluetoothDevice;

/**
 * One BLE link to a power station: scan, connect, write and notifications.
 */
public interface BluetoothCommunication {

    void addBluetoothConnectionListener(BluetoothConnectionListener listener);

    /**
     * @param timeout ms until the attempt is given up; 0 or less waits without limit
     */
    void connect(BluetoothDevice device, long timeout);

    void disconnect();

    boolean isConnected();

    /** Bluetooth is on and LE scanning is available. */
    boolean isEnable();

    /** Releases the manager's system registrations. */
    void onClose();

    /**
     * @param timeout           ms until the scan stops; 0 or less scans until stopped
     * @param isManualOperation a user-started scan also runs while a link exists
     */
    void scan(long timeout, boolean isManualOperation);

    void stopScan();

    void write(byte[] data);
}
