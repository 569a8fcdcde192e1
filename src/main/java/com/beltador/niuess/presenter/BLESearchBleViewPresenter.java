/*
 * Drives a Bluetooth LE device search screen. On resume it checks runtime permissions, the
 * Bluetooth adapter and location services, then registers for scan results and shows devices that
 * are not already binding or bound, strongest signal first. Picking a device stops the scan and
 * opens a connection; state changes are replayed on a main-looper handler, and a connected state
 * binds the device by serial and address. The targetScanDevice and connectedDevice fields carry
 * the shared state, while two delayed handler messages bound the scan and connect phases; removing
 * a message is how other paths cancel that phase. Pause detaches listeners and pending messages,
 * and destroy also releases the view and lifecycle.
 */
package com.beltador.niuess.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EventMessage;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.EventBusUtils;
import com.beltador.niuess.util.devicebind.BindDevice;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEAdapterManager;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceCommunicator;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;

import contract.BLESearchContract;

import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as a lifecycle observer in the constructor and serves as the scan,
 * adapter-state and device-communication listener, so every callback it receives funnels into the
 * two fields and the handler's timeout messages.
 */
public class BLESearchBleViewPresenter implements BLESearchContract.Presenter, LifecycleEventObserver, BLEDeviceManager.CommunicationListener, BLEScanManager.ScanListener, BLEAdapterManager.BLEAdapterStateListener {
    public static final String LOG_TAG = "BLESearchBlePresenter";

    /**
     * Delay for MSG_SCAN_TIMEOUT, restarted by each startScan(true): a scan begun at time t times
     * out at t + 6000 ms unless a connect, bind or disabled-service path removes the message
     * first.
     */
    public final static int SCAN_TIMEOUT_MS = 6000;
    /**
     * Delay for MSG_CONNECT_TIMEOUT. While this message is pending, onScan treats results as
     * reconnect candidates instead of list updates, and a disconnect starts a rescan rather than
     * ending the attempt.
     */
    public final static int CONNECT_TIMEOUT_MS = 8000;
    /**
     * Created on the first ON_RESUME on the main looper and set to null on destroy; most methods
     * return early while it is null, so nothing runs before the first resume or after destroy.
     */
    private Handler handler;

    private final Application application;
    private Lifecycle lifecycle;
    private BLESearchContract.View view;

    /**
     * The device the user picked. Its name must equal the connected device's serial before
     * connecting or bound views are shown, and its address is matched against scan results when
     * reconnecting.
     */
    private BLEScanManager.ScanDevice targetScanDevice;
    /**
     * The device returned by BLEDeviceManager.connect. State callbacks from any other device are
     * treated as stale, and that device is closed.
     */
    private BLEDevice connectedDevice;

    public BLESearchBleViewPresenter(Application application, Lifecycle lifecycle, BLESearchContract.View view) {
        this.application = application;
        this.lifecycle = lifecycle;
        this.view = view;
        lifecycle.addObserver(this);
    }

    /**
     * Checks preconditions in a fixed order (Bluetooth permission, location permission, adapter,
     * GPS) and returns after the first unmet one. Permission dialogs are requested only while
     * resumed, and a full grant loops back through restartScan so every check runs again.
     */
    private void startScan(boolean start) {
        if (handler == null || view == null) return;
        // Only Android 12 (S) and later need BLUETOOTH_CONNECT and BLUETOOTH_SCAN; older versions
        // skip straight to the location check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasBluetoothPermission()) {
            if (isResumed()) {
                view.requestBluetoothPermission(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        if (view == null) return;
                        view.showBluetoothPermissionDenied();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // allGranted false means only part of the set was granted, which is
                        // reported the same way as a denial.
                        if (allGranted)
                            restartScan();
                        else {
                            if (view == null) return;
                            view.showBluetoothPermissionDenied();
                        }
                    }
                });
            }
            return;
        }

        // Location permission is required on every version, including S and later.
        if (!hasLocationPermission()) {
            if (isResumed()) {
                view.requestLocationPermission(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        if (view == null) return;
                        view.showLocationPermissionDenied();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            restartScan();
                        } else {
                            if (view == null) return;
                            view.showLocationPermissionDenied();
                        }
                    }
                });
            }
            return;
        }

        // isBluetoothEnabled only tests that an adapter object is returned; the adapter's on/off
        // state is tracked separately through onBluetoothAdapterStateChanged.
        if (!isBluetoothEnabled()) {
            requestBluetoothEnable();
            return;
        }

        if (!isGpsEnabled()) {
            requestLocationEnable();
            return;
        }

        // The handler is passed along with the listener. Being registered here is also what
        // isScanListenerRegistered reports, and onGPSStateChanged relies on that.
        BLEScanManager.getInstance(application).addScanListener(this, handler);
        // With start false, the existing scan timeout is kept and no scanning view is posted. The
        // reconnect path in handleConnectState relies on this.
        if (start) {
            postScanning();
            startScanTimeout();
        }
    }

    /**
     * Returns false after destroy because lifecycle is then null, so late handler posts never
     * reach the view.
     */
    private boolean isResumed() {
        return lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.RESUMED;
    }

    private void notifyScanning() {
        if (!isResumed()) return;
        // The scanning view is skipped once a target or device exists, so a late scanning post cannot
        // hide connect progress.
        if (view == null || targetScanDevice != null || connectedDevice != null) return;
        view.showScanning();
    }

    private void postScanning() {
        if (handler == null) return;
        // Dropping a pending connect timeout switches onScan back from reconnect mode to list
        // mode.
        if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.post(this::notifyScanning);
    }

    private void startScanTimeout() {
        if (handler == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_SCAN_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_SCAN_TIMEOUT);
        }
        handler.sendEmptyMessageDelayed(PresenterHandler.MSG_SCAN_TIMEOUT, SCAN_TIMEOUT_MS);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean hasBluetoothPermission() {
        return XXPermissions.isGranted(application, "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    }

    private boolean hasLocationPermission() {
        return XXPermissions.isGranted(application, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    private void stopScan() {
        BLEScanManager.getInstance(application).removeScanListener(this);
    }

    /**
     * Cancels both timeouts so neither can replace the disabled-Bluetooth view with a timeout
     * view, then posts the notice through the handler.
     */
    private void requestBluetoothEnable() {
        if (handler == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_SCAN_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_SCAN_TIMEOUT);
        }
        if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.post(this::notifyBluetoothDisabled);
    }

    private void notifyBluetoothDisabled() {
        if (view != null && isResumed()) view.showBluetoothDisabled();
    }

    /**
     * Same cancellation as requestBluetoothEnable, so a GPS prompt is never followed by a stale
     * scan or connect timeout.
     */
    private void requestLocationEnable() {
        if (handler == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_SCAN_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_SCAN_TIMEOUT);
        }
        if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.post(this::notifyLocationDisabled);
    }

    private void notifyLocationDisabled() {
        if (view != null && isResumed()) view.showGpsDisabled();
    }

    /**
     * Shows progress only for the picked device: the connected device's serial must equal the
     * target's scan name. For example, a target named "A1" paired with a device whose serial is
     * "B2" shows nothing.
     */
    private void notifyDeviceConnecting() {
        if (!isResumed()) return;
        if (view == null || targetScanDevice == null) return;
        if (connectedDevice == null || !connectedDevice.getSerialNo().equals(targetScanDevice.getName()))
            return;
        view.showDeviceConnecting(targetScanDevice);
    }

    /**
     * Removes only the scan timeout; the connect timeout stays pending and still bounds the
     * attempt.
     */
    private void onDeviceConnecting() {
        if (handler == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_SCAN_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_SCAN_TIMEOUT);
        }
        handler.post(this::notifyDeviceConnecting);
    }

    /**
     * Besides matching serial to target name, the device must be CONNECTED or
     * ABNORMAL_COMMUNICATION, the same two states that trigger binding in handleConnectState.
     */
    private void notifyDeviceBound() {
        if (!isResumed()) return;
        if (view == null || targetScanDevice == null) return;
        if (connectedDevice == null || (connectedDevice.getConnectState() != BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED && connectedDevice.getConnectState() != BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) || !connectedDevice.getSerialNo().equals(targetScanDevice.getName()))
            return;
        view.showDeviceBound(targetScanDevice);
    }

    /**
     * Cancels both timeouts, so a device that binds successfully never later shows a scan or
     * connect timeout.
     */
    private void onDeviceBound() {
        if (handler == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_SCAN_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_SCAN_TIMEOUT);
        }
        if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.post(this::notifyDeviceBound);
    }

    private void startConnectTimeout() {
        if (handler == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.sendEmptyMessageDelayed(PresenterHandler.MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MS);
    }

    /**
     * Only the CONNECTED state counts; ABNORMAL_COMMUNICATION is enough to bind but not to send
     * commands.
     */
    private boolean isDeviceConnected() {
        return connectedDevice != null && connectedDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED;
    }

    /**
     * Does nothing unless connected. Other commands are converted with
     * CollectionUtils.stringToByte16 and written to the device.
     */
    public void sendCommand(String command) {
        if (!isDeviceConnected()) return;
        // This command is not written to the device; the device serial is posted as an event instead
        if (command.equals("FA1301010F")) {
            EventMessage eventMessage = new EventMessage();
            // Subscribers receive flag 100 with the connected device's serial as data.
            eventMessage.setFlag(100);
            eventMessage.setData(connectedDevice.getSerialNo());
            EventBusUtils.post(eventMessage);
            return;
        }

        connectedDevice.write(CollectionUtils.stringToByte16(command));
    }

    @Override
    public boolean isBluetoothEnabled() {
        return BLEAdapterManager.getInstance(application).getBluetoothAdapter() != null;
    }

    @Override
    public boolean isGpsEnabled() {
        return BLEAdapterManager.getInstance(application).isGPSEnabled();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                // The handler and adapter listener are created only on the first resume and
                // removed only on destroy, so later resumes reuse them.
                if (handler == null) {
                    handler = new PresenterHandler(Looper.getMainLooper());
                    BLEAdapterManager.getInstance(application).addListener(this, handler);
                }
                restartScan();
                break;
            case ON_PAUSE:
                // On pause the connection is detached and forgotten but not closed, unlike
                // restartScan and the timeout handlers.
                if (connectedDevice != null) {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(connectedDevice, this);
                    connectedDevice = null;
                }
                stopScan();
                if (handler != null) {
                    // Clears posted view updates and both timeout messages, so nothing fires while
                    // paused.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case ON_DESTROY:
                if (connectedDevice != null) {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(connectedDevice, this);
                    connectedDevice = null;
                }

                BLEScanManager.getInstance(application).removeScanListener(this);
                BLEAdapterManager.getInstance(application).removeListener(this);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler = null;
                // The observer must be removed before lifecycle is nulled, and nulling view makes
                // every later view call a no-op.
                lifecycle.removeObserver(this);
                lifecycle = null;
                view = null;
                break;
        }
    }

    @Override
    public void restartScan() {
        if (view == null || handler == null) return;
        if (connectedDevice != null) {
            BLEDeviceManager.getInstance(application).removeCommunicationListener(connectedDevice, this);
            connectedDevice.close();
            connectedDevice = null;
        }
        targetScanDevice = null;
        startScan(true);
    }

    @Override
    public void connectToDevice(BLEScanManager.ScanDevice scanDevice) {
        if (handler == null) return;
        if (connectedDevice != null) {
            BLEDeviceManager.getInstance(application).removeCommunicationListener(connectedDevice, this);
        }
        stopScan();
        targetScanDevice = scanDevice;
        connectedDevice = BLEDeviceManager.getInstance(application).connect(scanDevice, this);
        onDeviceConnecting();
        startConnectTimeout();
    }

    @Override
    public void onConnectStateChanged(BLEDevice ble, int connectState) {
        if (handler == null) return;
        // State from a superseded device, such as one replaced by a newer connectToDevice, is
        // dropped and the device closed.
        if (ble != connectedDevice) {
            BLEDeviceManager.getInstance(application).removeCommunicationListener(ble, this);
            ble.close();
            return;
        }
        // Posting moves handling onto the handler's looper, where timeout messages are also
        // processed, so field updates do not interleave.
        handler.post(() -> handleConnectState(connectState, ble));
    }

    private void handleConnectState(int connectState, BLEDevice ble) {
        if (handler == null) return;
        switch (connectState) {

            case BLEDeviceCommunicator.BLUETOOTH_STATE_INIT:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DEVICE_ERROR:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_APP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_STOP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CLOSED:
                BLEDeviceManager.getInstance(application).removeCommunicationListener(ble, this);
                // A drop while the connect timeout is pending is retried. The device is cleared,
                // and startScan(false) re-registers for scans without resetting the timer, so
                // onScan reconnects when the target's address reappears. A drop at 3 s leaves 5 s
                // to find it.
                if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
                    connectedDevice = null;
                    startScan(false);
                    return;
                }
                // Once the attempt has timed out, a disconnect is reported only when permission or
                // the adapter is the cause; otherwise no view change is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasBluetoothPermission()) {
                    postBluetoothPermissionDenied();
                } else if (!isBluetoothEnabled()) {
                    requestBluetoothEnable();
                }

                break;
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION:
                // The binding record is keyed by the device serial, which is the same value onScan
                // looks up by scan name to hide already-bound devices.
                BindDeviceManager.getInstance(application).bindDevice(ble.getSerialNo(), ble.getAddress());
                onDeviceBound();
                break;
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING:
                onDeviceConnecting();
                break;
        }
    }

    @Override
    public void onGPSStateChanged(boolean enabled) {
        if (!isResumed()) return;
        if (isScanListenerRegistered()) {
            if (enabled) {
                restartScan();
            } else {
                requestLocationEnable();
            }
        }
    }

    private boolean isScanListenerRegistered() {
        return BLEScanManager.getInstance(application).containsScanListener(this);
    }

    private void postBluetoothPermissionDenied() {
        if (handler == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_SCAN_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_SCAN_TIMEOUT);
        }
        if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(PresenterHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.post(this::notifyBluetoothPermissionDenied);
    }

    private void notifyBluetoothPermissionDenied() {
        if (view != null && isResumed()) view.showBluetoothPermissionDenied();
    }

    @Override
    public void onBluetoothAdapterStateChanged(boolean enabled) {
        if (!isResumed()) return;
        if (enabled) {
            restartScan();
        } else {
            requestBluetoothEnable();
        }
    }

    @Override
    public void onScan(List<BLEScanManager.ScanDevice> scanDevices) {
        if (handler == null || view == null) return;
        if (handler.hasMessages(PresenterHandler.MSG_CONNECT_TIMEOUT)) {
            // Only one reconnect per drop: once connectedDevice is set again, later batches are
            // ignored until another disconnect clears it.
            if (connectedDevice != null) return;
            for (BLEScanManager.ScanDevice scanDevice : scanDevices) {
                if (targetScanDevice.getAddress().equals(scanDevice.getAddress())) {
                    connectedDevice = BLEDeviceManager.getInstance(application).connect(scanDevice, this);
                    stopScan();
                    break;
                }
            }
        } else {
            // Results that arrive after a service was switched off or a permission was revoked are
            // dropped without updating the view.
            if (!isBluetoothEnabled()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasBluetoothPermission())
                return;
            if (!isGpsEnabled()) return;
            if (!hasLocationPermission()) return;
            // Removes entries from the caller's list in place, using the iterator so removal
            // during traversal is allowed.
            Iterator<BLEScanManager.ScanDevice> iterator = scanDevices.iterator();
            while (iterator.hasNext()) {
                BLEScanManager.ScanDevice scanDevice = iterator.next();
                RegisterDevice.Result device = BindDeviceManager.getInstance(application).getDevice(scanDevice.getName());
                if (device == null) continue;
                if (device.getBindState() == BindDevice.DEVICE_STATE_BINDING || device.getBindState() == BindDevice.DEVICE_STATE_BOUND)
                    iterator.remove();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Sorts by descending RSSI: for -40 and -70, compare gives -70 - (-40) = -30, so
                // -40 comes first. Below Android N the list is shown in scan order.
                scanDevices.sort((o1, o2) -> o2.getRssi() - o1.getRssi());
            }

            view.showScanResult(scanDevices);
        }
    }


    /**
     * Only connection state matters here, so the read, info and wrote callbacks do nothing.
     */
    @Override
    public void onRead(BLEDevice device, byte[] data) {

    }

    @Override
    public void onUpdateInfo(BLEDevice device, DeviceInfo info) {

    }

    @Override
    public void onWrote(BLEDevice device, byte[] data) {

    }

    /**
     * Declared as an inner class so timeout handling can reset the outer presenter's fields
     * directly.
     */
    public class PresenterHandler extends Handler {
        public static final int MSG_SCAN_TIMEOUT = 1;
        public static final int MSG_CONNECT_TIMEOUT = 2;

        public PresenterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Scanning ran the full 6 s without a bind. The scan, the target and any half-open
                // connection are all discarded before the timeout is shown.
                case MSG_SCAN_TIMEOUT:
                    stopScan();
                    targetScanDevice = null;
                    if (connectedDevice != null) {
                        BLEDeviceManager.getInstance(application).removeCommunicationListener(connectedDevice, BLESearchBleViewPresenter.this);
                        connectedDevice.close();
                        connectedDevice = null;
                    }
                    if (view != null && isResumed()) {
                        view.showScanTimeout();
                    }
                    break;
                // Reached after 8 s with no bound state: the connection is closed and the
                // reconnect scan that startScan(false) may have started is stopped.
                case MSG_CONNECT_TIMEOUT:
                    targetScanDevice = null;
                    if (connectedDevice != null) {
                        BLEDeviceManager.getInstance(application).removeCommunicationListener(connectedDevice, BLESearchBleViewPresenter.this);
                        connectedDevice.close();
                        connectedDevice = null;
                    }
                    stopScan();
                    if (view != null && isResumed()) {
                        view.showConnectTimeout();
                    }
                    break;
            }
        }
    }
}
