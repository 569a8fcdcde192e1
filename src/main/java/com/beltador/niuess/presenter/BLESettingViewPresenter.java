/*
 * Keeps a settings view in step with the BLE device whose serial number the presenter was built
 * with, for as long as the given Lifecycle lives. On each resume it sets up a main-looper handler
 * once, registers for adapter and GPS changes, and shows the bound name. It then either restarts
 * the heartbeat on an already connected device or runs connectDevice, which reuses a managed
 * device, connects to a bound MAC address, or scans for a device named by the serial. Device, scan
 * and adapter callbacks update the shared device field and post view updates through the handler,
 * and most of those updates reach the view only while the lifecycle is RESUMED.
 */
package com.beltador.niuess.presenter;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEAdapterManager;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceCommunicator;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;

import contract.BLESettingContract;
import contract.DeviceSettingContract;

import java.util.List;

public class BLESettingViewPresenter implements BLESettingContract.Presenter, LifecycleEventObserver, BLEDeviceManager.CommunicationListener, BLEAdapterManager.BLEAdapterStateListener, BLEScanManager.ScanListener, BindDeviceManager.RegisterDevicesAbnormalListener, BLEDevice.OnCheckUpgradeListener {
    public static final String TAG = "BLESettingViewPresenter";
    private final Application application;
    private final String deviceSerialNo;
    /**
     * Holds a Lifecycle, not a LifecycleOwner; it is nulled on ON_DESTROY, after which
     * isLifecycleResumed returns false and every gated view update stops.
     */
    private Lifecycle lifecycleOwner;
    private DeviceSettingContract.SettingView view;
    /**
     * Current device, taken from the manager's cache, a direct MAC connect or a scan match; it is
     * cleared on ON_DESTROY.
     */
    private BLEDevice device;
    /**
     * Main-looper HeartbeatHandler created on the first ON_RESUME and nulled on ON_DESTROY; every
     * method that posts through it does nothing while it is null.
     */
    private Handler handler;


    /**
     * An empty serial throws AssertionError before the presenter registers as observer, so
     * lifecycle events never reach a presenter without a serial.
     */
    public BLESettingViewPresenter(Application application, Lifecycle lifecycleOwner, String deviceSerialNo, DeviceSettingContract.SettingView view) {
        this.application = application;
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
        if (TextUtils.isEmpty(deviceSerialNo)) {
            throw new AssertionError("deviceSerialNo不能为空");
        }
        this.deviceSerialNo = deviceSerialNo;
        this.lifecycleOwner.addObserver(this);
    }

    /**
     * Restarts the heartbeat loop. A pending heartbeat is removed first so that only one loop
     * runs, the cached info is pushed to the view (inline on the handler's thread, posted
     * otherwise), and then a heartbeat is queued at once; it re-queues itself every 500 ms.
     */
    private void startHeartbeat() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(HeartbeatHandler.HEARTBEAT_MESSAGE)) {
            handler.removeMessages(HeartbeatHandler.HEARTBEAT_MESSAGE);
        }
        if (handler.getLooper() == Looper.myLooper()) {
            if (view != null && isLifecycleResumed()) {
                BLEDevice device = this.device;
                if (device != null && device.getInfo() != null) {
                    view.onDeviceInfoReceived((EnergyDeviceInfo) (this.device.getInfo()));
                }
            }
        } else {
            handler.post(() -> updateDeviceInfoView());
        }
        handler.sendEmptyMessage(HeartbeatHandler.HEARTBEAT_MESSAGE);
    }

    private boolean isLifecycleResumed() {
        return lifecycleOwner != null && lifecycleOwner.getCurrentState() == Lifecycle.State.RESUMED;
    }

    private void updateDeviceInfoView() {
        if (view != null && isLifecycleResumed()) {
            BLEDevice device = this.device;
            if (device != null && device.getInfo() != null) {
                view.onDeviceInfoReceived((EnergyDeviceInfo) (this.device.getInfo()));
            }
        }
    }

    private void notifyViewRefresh() {
        if (view != null && isLifecycleResumed()) {
            view.resetDeviceState();
        }
    }

    private void notifyUpgradeState(boolean isHaveNewVersion) {
        if (view != null && isLifecycleResumed()) {
            view.onLoadingChanged(isHaveNewVersion);
        }
    }

    /**
     * Falls back to the id when the bound name is empty and does nothing without a local binding;
     * unlike the other view updates it is not gated on RESUMED.
     */
    private void showDeviceName() {
        if (view == null) {
            return;
        }
        RegisterDevice.Result registerDevice = BindDeviceManager.getInstance(application).getDevice(BLESettingViewPresenter.this.deviceSerialNo);
        if (registerDevice == null) return;
        view.onNameChanged(TextUtils.isEmpty(registerDevice.getName()) ? registerDevice.getId() : registerDevice.getName());
    }

    private void notifyDeviceInfo(DeviceInfo deviceInfo) {
        if (view != null && isLifecycleResumed()) {
            view.onDeviceInfoReceived((EnergyDeviceInfo) deviceInfo);
        }
    }

    private void postViewRefresh() {
        if (handler == null) {
            return;
        }
        handler.post(this::notifyViewRefresh);
    }

    private void postUpgradeState(boolean isHaveNewVersion) {
        if (handler == null) {
            return;
        }
        handler.post(() -> notifyUpgradeState(isHaveNewVersion));
    }

    private void startScan() {
        if (handler == null) {
            return;
        }
        BLEScanManager.getInstance(application).addScanListener(this, handler);
    }

    private void stopScan() {
        BLEScanManager.getInstance(application).removeScanListener(this);
    }


    /**
     * A device the manager already has as connected gets a listener, the heartbeat and a firmware
     * check when it supports one; a connecting device gets a listener and waits for
     * onConnectStateChanged; any other state is detached and connected afresh. A fresh connect
     * needs an adapter and then either the bound MAC (direct connect) or, without one, location
     * permission and GPS for a scan.
     */
    private void connectDevice() {
        if (device == null) {
            device = BLEDeviceManager.getInstance(application).getDevice(deviceSerialNo);
        }
        //当前设备已连接
        if (device != null) {
            if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                BLEDeviceManager.getInstance(application).addCommunicationListener(device, this);
                startHeartbeat();
                if (device.getInfo().isSupportUpdateFirmware()) {
                    device.checkUpgrade(application, this);
                }
                return;
            } else if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING) {
                BLEDeviceManager.getInstance(application).addCommunicationListener(device, this);
                postViewRefresh();
                return;
            } else {
                //相关设备存在，但是该设备当前不属于已连接状态，后面会直接连接该设备
                BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
            }
        }
        // The view is reset before the early returns below, so a missing permission, adapter or
        // GPS still leaves it showing the disconnected state.
        postViewRefresh();
        // From Android 12 (API 31) connecting and scanning need these runtime permissions; on
        // older versions no check is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!XXPermissions.isGranted(application, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)) {
                return;
            }
        }
        BluetoothAdapter bluetoothAdapter = BLEAdapterManager.getInstance(application).getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        RegisterDevice.Result registerDevice = BindDeviceManager.getInstance(application).getDevice(deviceSerialNo);
        if (registerDevice == null || TextUtils.isEmpty(registerDevice.getMacAddress())) {
            //本地存在绑定信息但没有Mac，或者本地不存在绑定信息
            if (!XXPermissions.isGranted(application, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            if (!isGPSEnabled()) {
                return;
            }
            startScan();
        } else {
            //本地存在绑定信息并存在该设备的Mac，则直接连接
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(registerDevice.getMacAddress());
            device = BLEDeviceManager.getInstance(application).connect(bluetoothDevice, deviceSerialNo, this);
        }
    }

    @Override
    public boolean isConnected() {
        return device != null && device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED;
    }

    /**
     * Only a connected device and exactly 10 hex characters starting with "FA" (five bytes, the
     * same form as the heartbeat command such as "FA1001010C") are written; anything else is
     * dropped silently, and a null string throws.
     */
    @Override
    public void sendCommand(String hexData) {
        if (!isConnected()) {
            return;
        }
        if (hexData.length() == 10 && hexData.startsWith("FA")) {
            device.write(CollectionUtils.stringToByte16(hexData));
        }
    }

    @Override
    public boolean isGPSEnabled() {
        return BLEAdapterManager.getInstance(application).isGPSEnabled();
    }

    /**
     * The view is called without a null check, so this is meant to be used only before ON_DESTROY
     * clears it.
     */
    @Override
    public void unbindDevice() {
        BindDeviceManager.getInstance(application).unbindDevice(deviceSerialNo);
        if (device != null) {
            device.close();
        }
        ShareUtils.deleShare(application, "ITEM_SERIAL_NUMBER");
        ShareUtils.deleShare(application, "/device/user/devices");
        ShareUtils.deleShare(application, "DEVICES_LIST");
        view.navigateToMain();
    }

    @Override
    public boolean isBluetoothSupported() {
        return BLEAdapterManager.getInstance(application).getBluetoothAdapter() != null;
    }


    /**
     * The written bytes are converted to a hex string and split on "/". The heartbeat restarts
     * only when there are at least three pieces and the first two are "F" and "A", which depends
     * on the separator format of CollectionUtils.bytesToHexString.
     */
    @Override
    public void onWrote(BLEDevice bleDevice, byte[] message) {
        if (handler == null) {
            return;
        }

        String hexMessage = CollectionUtils.bytesToHexString(message);
        String[] split = hexMessage.split("/");
        if (split.length > 2) {
            if (split[0].equals("F")) {
                if (split[1].equals("A")) {
                    startHeartbeat();
                }
            }
        }


    }

    @Override
    public void onRead(BLEDevice bleDevice, byte[] message) {

    }

    @Override
    public void onUpdateInfo(BLEDevice bleDevice, DeviceInfo deviceInfo) {
        if (bleDevice == device) {
            if (handler != null) {
                handler.post(() -> notifyDeviceInfo(deviceInfo));
            }
        }
    }

    /**
     * Ignored unless resumed, so a change during pause is only picked up by the next ON_RESUME. A
     * connected state adopts the device, starts the heartbeat and checks firmware when supported;
     * any other state resets the view and reports no upgrade.
     */
    @Override
    public void onConnectStateChanged(BLEDevice bleDevice, int newConnectState) {
        if (!isLifecycleResumed()) {
            return;
        }
        if (!bleDevice.getSerialNo().equals(deviceSerialNo)) {
            throw new AssertionError("设备回调序列号与当前Presenter序列号不一致");
        }
        if (newConnectState == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
            device = bleDevice;
            BLEDeviceManager.getInstance(application).addCommunicationListener(device, this);
            startHeartbeat();
            if (device.getInfo().isSupportUpdateFirmware()) {
                device.checkUpgrade(application, this);
            }
        } else {
            postViewRefresh();
            postUpgradeState(false);
        }
    }


    /**
     * The loop does not break after a match, so a second match in the same batch would detach and
     * connect again.
     */
    @Override
    public void onScan(List<BLEScanManager.ScanDevice> scanDevices) {
        for (BLEScanManager.ScanDevice scanDevice : scanDevices) {
            if (deviceSerialNo.equals(scanDevice.getName())) {
                if (device != null) {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                }
                device = BLEDeviceManager.getInstance(application).connect(scanDevice, this);
                stopScan();
            }
        }
    }

    /**
     * Bluetooth turning on retries connectDevice and turning off only resets the view; the GPS
     * callback below follows the same rule.
     */
    @Override
    public void onBluetoothAdapterStateChanged(boolean isEnable) {
        if (!isLifecycleResumed()) {
            return;
        }

        if (isEnable) {
            connectDevice();
        } else {
            postViewRefresh();
        }
    }

    @Override
    public void onGPSStateChanged(boolean isEnable) {
        if (!isLifecycleResumed()) {
            return;
        }
        if (isEnable) {
            connectDevice();
        } else {
            postViewRefresh();
        }
    }

    @Override
    public boolean onBindInvalid(RegisterDevice.Result invalidBind) {
        return false;
    }

    @Override
    public boolean onOutOf(RegisterDevice.Result outOfBind) {
        return false;
    }

    /**
     * Only a successful check (empty error) for the current device changes the upgrade state: true
     * when it is still connected and has new firmware, false otherwise.
     */
    @Override
    public void onCheckedUpgrade(BLEDevice bleDevice, String error) {
        if (device != null && device == bleDevice && TextUtils.isEmpty(error)) {
            if (isConnected() && device.getNewFirmware() != null) {
                postUpgradeState(true);
            } else {
                postUpgradeState(false);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            // Handler and adapter listener are created only on the first resume and reused later;
            // the upgrade state starts at false until checkUpgrade reports back.
            case ON_RESUME:
                if (handler == null) {
                    handler = new HeartbeatHandler(Looper.getMainLooper());
                    BLEAdapterManager.getInstance(application).addListener(this, handler);
                    handler.post(() -> showDeviceName());
                }
                postUpgradeState(false);
                if (isConnected()) {
                    startHeartbeat();
                    if (device.getInfo().isSupportUpdateFirmware()) {
                        device.checkUpgrade(application, this);
                    }
                } else {
                    connectDevice();
                }
                break;
            // View and lifecycle are nulled last, so callbacks still queued in other managers hit
            // the null guards instead of a destroyed view.
            case ON_DESTROY:
                if (device != null) {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                    device = null;
                }
                BLEAdapterManager.getInstance(application).removeListener(this);
                stopScan();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler = null;
                lifecycleOwner.removeObserver(this);
                lifecycleOwner = null;
                view = null;
                break;
            // Removing all callbacks and messages stops the heartbeat loop and pending view posts;
            // listeners stay registered, but their callbacks check RESUMED.
            case ON_PAUSE:
                if (handler == null) {
                    break;
                }
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * Inner class, so it reads the presenter's current device and lifecycle on every tick.
     */
    public class HeartbeatHandler extends Handler {
        public final static int HEARTBEAT_MESSAGE = 1;

        public HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HEARTBEAT_MESSAGE:
                    if (!isLifecycleResumed()) {
                        return;
                    }
                    if (device != null && device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                        device.write(CollectionUtils.stringToByte16("FA1001010C"));
                    }
                    // Re-queues every 500 ms even while disconnected, so writing resumes as soon
                    // as a device connects; only leaving RESUMED ends the loop.
                    sendEmptyMessageDelayed(HeartbeatHandler.HEARTBEAT_MESSAGE, 500);
                    break;

            }
        }
    }


}
