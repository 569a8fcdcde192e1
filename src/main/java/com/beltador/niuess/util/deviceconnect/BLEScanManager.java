/*
 * Scans for BLE advertisements while at least one ScanListener is registered and reports devices
 * whose names match a pattern built from RegisterDevice.MODEL_FLAGS. Adding or removing listeners
 * calls handleScan, which starts, restarts or stops the scanner on a private handler thread. Each
 * matching result is recorded by address on that same thread, then the devices heard in the last
 * three seconds are posted to every listener on the Handler it registered with.
 */
package com.beltador.niuess.util.deviceconnect;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.beltador.niuess.bean.RegisterDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BLEScanManager {

    /**
     * One entry per address; later sightings only update time, so name and rssi keep their first
     * values.
     */
    public static class ScanDevice {
        private final BluetoothDevice device;
        private final String name;
        private final String address;
        private long time;

        private final int rssi;

        public ScanDevice(@NonNull BluetoothDevice device, String name, String address, int rssi, long time) {
            this.device = device;
            this.name = name;
            this.address = address;
            this.time = time;
            this.rssi = rssi;
        }


        public BluetoothDevice getDevice() {
            return device;
        }

        public String getName() {
            return name;

        }

        public int getRssi() {
            return rssi;
        }

        public String getAddress() {
            return address;
        }

        public long getTime() {
            return time;
        }
    }

    /**
     * Milliseconds: a device counts as active only if it was seen less than 3000 ms ago.
     */
    private static final long DEVICE_SCAN_HEART_TIME = 3000;
    private final Application mApplication;
    private final HashMap<ScanListener, Handler> mListeners = new HashMap<>();
    /**
     * Read and written only inside the posted scan-result task, so all access runs on the scan
     * thread.
     */
    private final List<ScanDevice> mScanDevices = new ArrayList<>();
    /**
     * Set only on the scan thread by handleScan; results arriving while it is false are ignored.
     */
    private boolean mScanning;
    private final Handler mHandler;
    private static volatile BLEScanManager INSTANCE;
    private static final String TAG = "BLEScanner";
    private final Pattern BLE_NAME_PATTERN;

    private BLEScanManager(Application application) {
        mApplication = application;
        HandlerThread handlerThread = new HandlerThread("ble scan");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        StringBuilder merger = new StringBuilder();
        for (int i = 0; i < RegisterDevice.MODEL_FLAGS.length; i++) {
            merger.append(RegisterDevice.MODEL_FLAGS[i]);
            if(i != RegisterDevice.MODEL_FLAGS.length - 1){
                merger.append("|");
            }
        }
        // %S upper-cases the merged flags. A matching name is NE or LC, one flag, one of C J A E U
        // S, one of B W G, then exactly eight digits, anchored at both ends; with a flag "X1",
        // "NEX1CB12345678" matches and "NEX1CB1234567" does not.
        BLE_NAME_PATTERN = Pattern.compile(String.format("^(NE|LC)(%S)([CJAEUS])([BWG])[0-9]{8}$", merger));
    }

    /**
     * Only the first call's application is used.
     */
    public static BLEScanManager getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (BLEScanManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BLEScanManager(application);
                }
            }
        }
        return INSTANCE;
    }

    // 定义一个扫描监听
    @SuppressLint("MissingPermission")
    private final ScanCallback mScanCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        // The scan record's name is preferred over the device's cached name; the filtering and
        // bookkeeping after this run on the scan thread.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // 对应的蓝牙对象
            BluetoothDevice device = result.getDevice();
            String name = result.getScanRecord().getDeviceName();
            if (name == null) {
                name = device.getName();
            }
            String address = device.getAddress();

            int rssi = result.getRssi();
            String.format("搜索到的未过滤的蓝牙设备，名称：%s，地址：%s", name, address);

            String finalName = name;
            mHandler.post(() -> {
                // Checking mScanning on the scan thread drops results that arrive after the scan
                // was stopped.
                if (mScanning && !TextUtils.isEmpty(finalName) && BLE_NAME_PATTERN.matcher(finalName).find()) {

                    boolean contain = false;
                    // Matched by address; a device already known only gets its time refreshed.
                    for (ScanDevice scanDevice : mScanDevices) {
                        if (scanDevice.device.getAddress().equals(address)) {
                            scanDevice.time = System.currentTimeMillis();
                            contain = true;
                        }
                    }
                    if (!contain) {
                        mScanDevices.add(new ScanDevice(device, finalName, address, rssi, System.currentTimeMillis()));
                        String.format("搜索到新的蓝牙设备，名称：%s，地址：%s", finalName, address);
                    }

                    // Only devices whose advertisement was seen recently are reported
                    List<ScanDevice> activeDevices = new ArrayList<>();
                    // A fresh list per result, shared by all listeners; timed-out devices stay in
                    // mScanDevices and reappear once they are seen again.
                    for (ScanDevice scanDevice : mScanDevices) {
                        if (System.currentTimeMillis() - scanDevice.time < DEVICE_SCAN_HEART_TIME) {
                            activeDevices.add(scanDevice);
                            continue;
                        }
                        String.format("蓝牙设备广播超时，名称：%s，地址：%s", scanDevice.device.getName(), scanDevice.device.getAddress());
                    }
                    synchronized (mListeners) {
                    for (Map.Entry<ScanListener, Handler> entry : mListeners.entrySet()) {
                        ScanListener listener = entry.getKey();
                        // Delivered on the listener's own Handler; checking membership at delivery
                        // time keeps a listener removed in between from being called.
                        entry.getValue().post(() -> {
                            boolean containListener = false;
                            synchronized (mListeners) {
                                containListener = mListeners.containsKey(listener);
                            }
                            if (containListener) {
                                listener.onScan(activeDevices);
                            }
                        });
                    }
                    }

                }
            });
        }
    };

    public interface ScanListener {
        void onScan(List<ScanDevice> devices);
    }

    /**
     * Runs on the scan thread. With listeners present, a running scan is stopped and started
     * again, so every add or remove restarts it; with none, a running scan is stopped; without an
     * adapter it only marks scanning off.
     */
    @SuppressLint("MissingPermission")
    private void handleScan() {
        mHandler.post(() -> {
            BluetoothAdapter adapter = BLEAdapterManager.getInstance(mApplication).getBluetoothAdapter();
            if (adapter != null) {
                if (mListeners.size() > 0) {
                    if (mScanning) {
                        adapter.getBluetoothLeScanner().stopScan(mScanCallback);
                    }
                    adapter.getBluetoothLeScanner().startScan(mScanCallback);
                    mScanning = true;
                } else if (mScanning) {
                    adapter.getBluetoothLeScanner().stopScan(mScanCallback);
                    mScanning = false;
                }
            } else {
                mScanning = false;
            }
        });
    }

    /**
     * Adding a listener again replaces its handler rather than creating a second entry.
     */
    public void addScanListener(ScanListener listener, Handler handler) {
        synchronized (mListeners) {
            mListeners.put(listener, handler);
        }
        handleScan();
    }

    public boolean containsScanListener(ScanListener listener) {
        synchronized (mListeners) {
            return mListeners.containsKey(listener);
        }
    }

    public void removeScanListener(ScanListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
        handleScan();
    }

    /**
     * Removes every listener, so handleScan stops the scanner.
     */
    public void stop() {
        synchronized (mListeners) {
            mListeners.clear();
        }
        handleScan();
    }
}
