/*
 * Keeps one record per device serial number, pairing a BLEDevice with the CommunicationListeners
 * that want its traffic, and relays every BLEDeviceCommunicator event to them. connect() reuses or
 * creates the record for a serial number, registers the manager as the communicator's listener,
 * and posts the real connect onto a private handler thread. State changes, reads and writes come
 * back through the CommunicationListener callbacks, which find the record by communicator
 * identity. A connected state also reports the serial number to the web API and disconnects or
 * closes every other tracked device, while ConnectStateListeners keyed by serial number can be
 * added before any device exists.
 */
package com.beltador.niuess.util.deviceconnect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BLEDeviceManager implements BLEDeviceCommunicator.CommunicationListener {

    /**
     * Set once by getInstance; volatile so double-checked locking sees a fully built instance.
     */
    private static volatile BLEDeviceManager INSTANCE;
    private final Application mApplication;
    /**
     * Tracked devices and their listeners; connect, getDevice, closeAll and the listener
     * add/remove methods all lock on this map.
     */
    public final HashMap<BLEDevice, List<CommunicationListener>> mDeviceAndListeners = new HashMap<>();
    /**
     * Keyed by serial number rather than by device, so these listeners survive a record's
     * communicator being replaced or a device not yet being connected.
     */
    public final HashMap<String, List<ConnectStateListener>> mConnectStateListeners = new HashMap<>();
    /**
     * Bound to its own "ble device manager" thread; communicator connects, closeAll's map clear
     * and the state replays in connect are posted here, so they run later, not within the call.
     */
    public final Handler mHandler;
    public static final String TAG = "BLEDeviceManager";

    private BLEDeviceManager(Application application) {
        mApplication = application;
        HandlerThread handlerThread = new HandlerThread("ble device manager");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Only the first call's application is kept; later calls return the same instance whatever
     * they pass.
     */
    public static BLEDeviceManager getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (BLEDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BLEDeviceManager(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sends the serial number to the server with state "1", both in the path and in the body. The
     * refresh callback issues the same request again with the same serial number.
     */
    private void syncWebConnected(String fSerialNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", fSerialNo);
        params.put("state", "1");
        ApiClient.getInstance(mApplication).postWithCallback(String.format("/device/user/device/connect/%s/%s", fSerialNo, "1"), params, new ApiClient.ResultCallback() {
            @Override
            public void onError(String url, Call call, IOException e) {
                String.format("Sync %s web connected error: %s", fSerialNo, e.getMessage());
            }

            @Override
            public void onFail(String url, int errorCode, String errorMessage) {
                String.format("Sync %s web connected fail: %s", fSerialNo, errorMessage);
            }

            @Override
            public void onSuccess(String url, String data) {
                String.format("Sync %s web connected success", fSerialNo);
            }

            @Override
            public void refresh(String url) {
                syncWebConnected(fSerialNo);
            }
        });
    }

    /**
     * Discards the record that the three-argument form returns; getDevice can find it again by
     * serial number.
     */
    public void connect(@NonNull BluetoothDevice device, @NonNull String serialCode) {
        connect(device, serialCode, null);
    }

    /**
     * The scanned device's advertised name serves as its serial number.
     */
    public void connect(@NonNull BLEScanManager.ScanDevice scanDevice) {
        connect(scanDevice, null);
    }

    /**
     * A record whose communicator has the same serial number is reused and returned, with the
     * listener added at most once. From INIT a connect is posted; while connecting, connected or
     * in abnormal communication no connect starts and the new listener instead receives the
     * current state asynchronously; from an error, disconnected, stopped or closed state the old
     * communicator is swapped for a fresh one built from the given BluetoothDevice, which is then
     * connected. With no match a new record is created.
     */
    @NonNull
    public BLEDevice connect(@NonNull BluetoothDevice device, @NonNull String serialNo, CommunicationListener listener) {
        synchronized (mDeviceAndListeners) {
            for (BLEDevice bleDevice : mDeviceAndListeners.keySet()) {
                if (serialNo.equals(bleDevice.getCommunicator().getSerialNo())) {

                    List<CommunicationListener> listeners = mDeviceAndListeners.get(bleDevice);

                    switch (bleDevice.getCommunicator().getConnectState()) {
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_INIT:
                            if (listeners == null) {
                                listeners = new ArrayList<>();
                                mDeviceAndListeners.put(bleDevice, listeners);
                            }
                            if (listener != null) {
                                if (!listeners.contains(listener)) {
                                    listeners.add(listener);
                                }
                            }
                            mHandler.post(()->{
                                bleDevice.getCommunicator().connect();
                            });
                            break;
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING:
                            if (listeners == null) {
                                listeners = new ArrayList<>();
                                mDeviceAndListeners.put(bleDevice, listeners);
                            }
                            if (listener != null) {
                                if (!listeners.contains(listener)) {
                                    listeners.add(listener);
                                }
                                mHandler.post(() -> {
                                    listener.onConnectStateChanged(bleDevice, bleDevice.getCommunicator().getConnectState());
                                });
                            }
                            break;
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED:
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION:
                            if (listeners == null) {
                                listeners = new ArrayList<>();
                                mDeviceAndListeners.put(bleDevice, listeners);
                            }
                            if (listener != null) {
                                if (!listeners.contains(listener)) {
                                    listeners.add(listener);
                                }
                                mHandler.post(() -> {
                                    listener.onConnectStateChanged(bleDevice, bleDevice.getCommunicator().getConnectState());
                                });
                            }
                            break;
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_DEVICE_ERROR:
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE:
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_APP:
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_STOP:
                        case BLEDeviceCommunicator.BLUETOOTH_STATE_CLOSED:
                            if (listeners == null) {
                                listeners = new ArrayList<>();
                                mDeviceAndListeners.put(bleDevice, listeners);
                            }
                            if (listener != null) {
                                if (!listeners.contains(listener)) {
                                    listeners.add(listener);
                                }
                            }
                            // Unregistering first keeps late callbacks from the discarded
                            // communicator away from the manager; the record keeps its listeners
                            // and only its communicator changes.
                            bleDevice.getCommunicator().unregisterCommunicationListener(this);
                            bleDevice.setCommunicator(new BLEDeviceCommunicator(mApplication, device, serialNo));
                            bleDevice.getCommunicator().registerCommunicationListener(this);
                            mHandler.post(()->{
                                bleDevice.getCommunicator().connect();
                            });
                            break;
                    }
                    return bleDevice;
                }
            }
            BLEDevice result = new BLEDevice(new BLEDeviceCommunicator(mApplication, device, serialNo));
            List<CommunicationListener> listeners = new ArrayList<>();
            if (listener != null) {
                listeners.add(listener);
            }
            mDeviceAndListeners.put(result, listeners);
            // Registering before the connect is posted ensures the manager hears the first state
            // change.
            result.getCommunicator().registerCommunicationListener(this);
            mHandler.post(()->{
                result.getCommunicator().connect();
            });
            return result;
        }
    }

    @NonNull
    public BLEDevice connect(@NonNull BLEScanManager.ScanDevice scanDevice, CommunicationListener listener) {
        return connect(scanDevice.getDevice(), scanDevice.getName(), listener);
    }

    /**
     * Compares BLEDevice.getSerialNo with the argument for each record; returns the first match,
     * or null when none is tracked.
     */
    @Nullable
    public BLEDevice getDevice(@NonNull String serialNo) {
        synchronized (mDeviceAndListeners) {
            BLEDevice result = null;
            for (Map.Entry<BLEDevice, List<CommunicationListener>> entry : mDeviceAndListeners.entrySet()) {
                BLEDevice device = entry.getKey();
                if (device.getSerialNo().equals(serialNo)) {
                    result = device;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Each communicator is closed at once, but the map is emptied only later on the handler
     * thread, so until then getDevice can still return the closed devices.
     */
    public void closeAll(){
        synchronized (mDeviceAndListeners){
            for (Map.Entry<BLEDevice, List<CommunicationListener>> entry : mDeviceAndListeners.entrySet()) {
                BLEDevice device = entry.getKey();
                device.getCommunicator().close();
            }
            mHandler.post(()->{
                mDeviceAndListeners.clear();
            });
        }
    }

    /**
     * Matches the record by reference to the communicator, so events from a replaced communicator
     * reach no listener. Communication listeners are told first, then the ConnectStateListeners
     * registered under the communicator's serial number.
     */
    @Override
    public void onConnectStateChanged(@NonNull BLEDeviceCommunicator communicator, int newState) {
        Iterator<Map.Entry<BLEDevice, List<CommunicationListener>>> iterator = mDeviceAndListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BLEDevice, List<CommunicationListener>> entry = iterator.next();
            if (entry.getKey().getCommunicator() == communicator) {
                for (CommunicationListener listener : entry.getValue()) {
                    listener.onConnectStateChanged(entry.getKey(), newState);
                }
                Iterator<Map.Entry<String, List<ConnectStateListener>>> stateListenerIterator = mConnectStateListeners.entrySet().iterator();
                while (stateListenerIterator.hasNext()) {
                    Map.Entry<String, List<ConnectStateListener>> stateListenerEntry = stateListenerIterator.next();
                    if (stateListenerEntry.getKey().equals(communicator.getSerialNo())) {
                        for (ConnectStateListener listener : stateListenerEntry.getValue()) {
                            listener.onConnectStateChanged(entry.getKey(), newState);
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Runs even when no record matched. Example: A connects while B is connected and C is
        // closed; the loop below disconnects B, closes C, and skips A and any record with an empty
        // serial number.
        if (newState == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED || newState == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
            syncWebConnected(communicator.getSerialNo());

            // Only one device stays connected: drop every other one
            Iterator<Map.Entry<BLEDevice, List<CommunicationListener>>> otherDeviceIterator = mDeviceAndListeners.entrySet().iterator();
            while (otherDeviceIterator.hasNext()) {
                BLEDevice otherDevice = otherDeviceIterator.next().getKey();
                String oldSerialNo = otherDevice.getSerialNo();
                if (TextUtils.isEmpty(oldSerialNo)) {
                    continue;
                }
                if (oldSerialNo.equals(communicator.getSerialNo())) {
                    continue;
                }
                // A connected device is only disconnected; any other state, including connecting,
                // leads to close.
                if (otherDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                    otherDevice.disconnect();
                    continue;
                }
                otherDevice.close();
            }
        }
    }

    /**
     * Turns the bytes into a hex string and splits it on "/". When the second field is "10", each
     * field from the fourth on is parsed as base 16 and written into the communicator's
     * DeviceInfo; for example "AA/10/05/01/FF" gives [1, 255]. Listeners then get onUpdateInfo,
     * otherwise the raw bytes through onRead, never both.
     */
    @Override
    public void onRead(@NonNull BLEDeviceCommunicator communicator, @NonNull byte[] datas) {
        String hex = CollectionUtils.bytesToHexString(datas);
        DeviceInfo deviceInfo = null;
        if (!TextUtils.isEmpty(hex)) {
            String[] values = hex.split("/");
            if (values.length > 1 && values[1].equals("10")) {
                List<Integer> data = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    if(i >= 3){
                        data.add(Integer.parseInt(values[i], 16));
                    }
                }
                // A frame of only three fields yields no data, leaves deviceInfo null and falls
                // through to onRead.
                if(data.size() > 0){
                    deviceInfo = communicator.getInfo();
                    DeviceInfo.fillDeviceInfo(deviceInfo, data); 
                }
            }
        }
        Iterator<Map.Entry<BLEDevice, List<CommunicationListener>>> iterator = mDeviceAndListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BLEDevice, List<CommunicationListener>> entry = iterator.next();
            if (entry.getKey().getCommunicator() == communicator) {
                for (CommunicationListener listener : entry.getValue()) {
                    if(deviceInfo != null){
                        listener.onUpdateInfo(entry.getKey(), deviceInfo);
                    }else {
                        listener.onRead(entry.getKey(), datas);
                    }
                }
                break;
            }
        }
    }

    /**
     * Passes the written bytes unchanged to the listeners of the record whose communicator is this
     * exact instance.
     */
    @Override
    public void onWrote(@NonNull BLEDeviceCommunicator communicator, @NonNull byte[] datas) {
        Iterator<Map.Entry<BLEDevice, List<CommunicationListener>>> iterator = mDeviceAndListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BLEDevice, List<CommunicationListener>> entry = iterator.next();
            if (entry.getKey().getCommunicator() == communicator) {
                for (CommunicationListener listener : entry.getValue()) {
                    listener.onWrote(entry.getKey(), datas);
                }
                break;
            }
        }
    }

    /**
     * Does nothing for a device that is not already tracked; only connect creates records.
     */
    public void addCommunicationListener(@NonNull BLEDevice device, @NonNull CommunicationListener listener) {
        synchronized (mDeviceAndListeners) {
            List<CommunicationListener> listeners = mDeviceAndListeners.get(device);
            if (listeners != null) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public void removeCommunicationListener(@NonNull BLEDevice device, @NonNull CommunicationListener listener) {
        synchronized (mDeviceAndListeners) {
            List<CommunicationListener> listeners = mDeviceAndListeners.get(device);
            if (listeners != null) {
                listeners.remove(listener);
            }
            // Once no listener remains the record is closed and dropped, unless the device is
            // connected, in which case it stays tracked with an empty list.
            if ((listeners == null || listeners.size() == 0) && device.getConnectState() != BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                device.getCommunicator().close();
                mDeviceAndListeners.remove(device);
            }
        }
    }

    /**
     * Creates the list on first use for the serial number; a listener already present is not added
     * twice.
     */
    public void addConnectStateListener(@NonNull String serialNo, @NonNull ConnectStateListener listener) {
        synchronized (mConnectStateListeners) {
            List<ConnectStateListener> listeners = mConnectStateListeners.get(serialNo);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mConnectStateListeners.put(serialNo, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Leaves an empty list under the serial number when the last listener is removed.
     */
    public void removeConnectStateListener(@NonNull String serialNo, @NonNull ConnectStateListener listener) {
        synchronized (mConnectStateListeners) {
            List<ConnectStateListener> listeners = mConnectStateListeners.get(serialNo);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Receives state changes for a serial number whichever communicator currently carries it.
     */
    public interface ConnectStateListener {
        void onConnectStateChanged(BLEDevice device, @BLEDeviceCommunicator.ConnectState int connectState);
    }

    /**
     * Extends ConnectStateListener, so the per-device listeners given to connect also get state
     * changes.
     */
    public interface CommunicationListener extends ConnectStateListener {
        void onRead(BLEDevice device, byte[] datas);
        void onWrote(BLEDevice device, byte[] datas);
        void onUpdateInfo(BLEDevice device, DeviceInfo deviceInfo);
    }

}
