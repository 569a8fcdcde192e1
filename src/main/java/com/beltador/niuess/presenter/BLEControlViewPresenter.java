/*
 * Drives one BLE device, chosen by serial number, for a lifecycle-bound view. It reuses or opens a
 * connection, keeps the device bound, polls its info while the view is resumed, and reports
 * connection, bind and firmware states to the view. The Handler exists only between the first
 * ON_RESUME and ON_DESTROY. Its pending MSG_DISCONNECT is both a 10-second connection deadline and
 * the marker that an attempt is running, which isIdle and the reconnect branch of
 * onConnectStateChanged read. View updates are posted to the handler, and each notify method
 * checks the view again when it runs.
 */
package com.beltador.niuess.presenter;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.devicebind.BindDevice;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEAdapterManager;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceCommunicator;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;

import contract.BLEControlContract;
import contract.BLEControlViewContract;

import java.util.List;

/**
 * 蓝牙控制器
 */

public class BLEControlViewPresenter implements BLEControlContract.Presenter, LifecycleEventObserver, BLEDeviceManager.CommunicationListener, BLEScanManager.ScanListener, BLEAdapterManager.BLEAdapterStateListener, BindDeviceManager.RegisterDevicesAbnormalListener, BLEDevice.OnCheckUpgradeListener {
    public static final String TAG = "BLEControlViewPresenter";

    /**
     * Runs on the main looper. MSG_DISCONNECT fires when the 10-second deadline passes without any
     * state report cancelling it: scanning stops, the device is closed and dropped, and the view
     * hears onConnectionLost. Both poll messages ask a connected device for fresh info and queue
     * the next poll 500 ms later.
     */
    public class UiHandler extends Handler{
        /** 消息：定时检测交互状态 */
        public static final int MSG_DISCONNECT = 1;
        /** 消息：定时询问设备状态 */
        public static final int MSG_POLL_INFO = 2;
        /** 消息：手动控制后延迟询问状态 */
        public static final int MSG_POLL_INFO_DELAYED = 3;

        public UiHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_DISCONNECT:
                    removeScanListener();
                    if(bleDevice != null){
                        BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, BLEControlViewPresenter.this);
                        bleDevice.close();
                        bleDevice = null;
                    }
                    if(view != null && isViewResumed()) {view.onConnectionLost();}
                    break;
                case MSG_POLL_INFO:
                case MSG_POLL_INFO_DELAYED:
                    // Returning here without queueing another poll ends the polling loop;
                    // syncDeviceState starts it again.
                    if(!isViewResumed()){
                        return;
                    }
                    if(bleDevice != null && bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                        bleDevice.updateInfo();
                    }
                    // The next poll is queued even when the device is not connected, so the loop
                    // keeps ticking until the view stops being resumed or ON_PAUSE clears the
                    // queue.
                    sendEmptyMessageDelayed(MSG_POLL_INFO, 500);
                    break;
            }
        }
    }

    private final Application application;
    /**
     * Nulled on ON_DESTROY, after which isViewResumed always returns false.
     */
    private Lifecycle lifecycleOwner;
    private BLEControlViewContract.View view;
    /**
     * Null before the first ON_RESUME and after ON_DESTROY; connect and the post helpers return
     * early while it is null.
     */
    private Handler handler;

    private final String serialNo;
    /**
     * The device this presenter listens to; replaced on connect or a scan match, and nulled when
     * stopped, closed or lost.
     */
    private BLEDevice bleDevice;

    /**
     * An empty serial number throws AssertionError. Registering as observer makes the first
     * ON_RESUME create the handler and start connecting.
     */
    public BLEControlViewPresenter(Application application, Lifecycle lifecycleOwner, String serialNo, BLEControlViewContract.View view){
        this.application = application;
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
        if (TextUtils.isEmpty(serialNo)) throw new AssertionError("deviceSerialNo不能为空");
        this.serialNo = serialNo;

        lifecycleOwner.addObserver(this);
    }

    /**
     * Returns at once before the first resume or after destroy, because handler is null then. The
     * order is: reuse a device the manager already holds, then Bluetooth permission, adapter, and
     * bind record. A known MAC address is connected directly; otherwise location permission and
     * GPS are checked and a scan starts.
     */
    @Override
    public void connect() {
        if(view == null || handler == null) return;

        // Reuses the manager's device for this serial, so a connection made elsewhere is picked up
        // without reconnecting.
        if (bleDevice == null){
            bleDevice = BLEDeviceManager.getInstance(application).getDevice(serialNo);
        }
        if (bleDevice != null) {
            // Already connected: listen, make sure it is bound, report ready, start polling, and
            // check for firmware updates if the device supports them.
            if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                BLEDeviceManager.getInstance(application).addCommunicationListener(bleDevice, this);
                postBindDevice();
                postStateUpdate();
                syncDeviceState();
                if(bleDevice.getInfo().isSupportUpdateFirmware()){
                    // removeMissingFirmwareDevice may stop and null bleDevice, hence the second
                    // null check before checkUpgrade.
                    removeMissingFirmwareDevice();
                    if(bleDevice != null){
                        bleDevice.checkUpgrade(application, this);
                    }
                }
                return;
            } else if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING) {
                BLEDeviceManager.getInstance(application).addCommunicationListener(bleDevice, this);
                postConnecting();
                scheduleDisconnect();
                return;
            } else {
                // Any other state means the held device is stale, so the listener is dropped and a
                // fresh attempt follows below.
                BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
            }
        }

        //连接的时候如果没有权限处理不好，只能请求权限提示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (!hasBluetoothPermission())){
            // Reached only on Android 12+ without both Bluetooth permissions. The request is shown
            // only while resumed; a full grant re-enters connect, while a partial grant or a
            // denial reports the denial.
            if(!isViewResumed()){
                return;
            }
            view.requestBluetoothPermission(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    OnPermissionCallback.super.onDenied(permissions, never);
                    if(view != null) {view.onBluetoothPermissionDenied();}
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        BLEControlViewPresenter.this.connect();
                    } else if(view != null) {view.onBluetoothPermissionDenied();}
                }
            });
            return;
        }

        // No Bluetooth adapter on the device means no attempt; the view is told Bluetooth is
        // unavailable and the deadline is cleared.
        BluetoothAdapter bluetoothAdapter = BLEAdapterManager.getInstance(application).getBluetoothAdapter();
        if(bluetoothAdapter == null){
            postConnectFailed();
            return;
        }

        // Without a bind record or a MAC address the device must be found by scanning, which needs
        // location permission and GPS. With a MAC address it is connected directly through the
        // manager.
        RegisterDevice.Result device = BindDeviceManager.getInstance(application).getDevice(serialNo);
        if (device == null || TextUtils.isEmpty(device.getMacAddress())){
            if(!hasLocationPermission()){
                if(!isViewResumed()){
                    return;
                }
                view.requestLocationPermission(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        if(view != null) {view.onLocationPermissionDenied();}
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            BLEControlViewPresenter.this.connect();
                        } else if(view != null) {view.onLocationPermissionDenied();}
                    }
                });
                return;
            }
            if(!isGPSEnabled()){
                postStateGpsOff();
                return;
            }

            // Scan results arrive in onScan, which connects when an advertised name equals
            // serialNo.
            addScanListenerIfNeeded();
        } else {
            bleDevice = BLEDeviceManager.getInstance(application).connect(bluetoothAdapter.getRemoteDevice(device.getMacAddress()), serialNo, this);
        }

        // The deadline is set only if none is pending, so repeated calls during one attempt do not
        // extend it. A call at 0 s and another at 4 s still time out at 10 s, whereas the
        // connecting branch above resets it.
        postConnecting();
        if (!handler.hasMessages(UiHandler.MSG_DISCONNECT)){// 十秒后自动断开
            scheduleDisconnect();
        }

    }

    @Override
    public boolean isConnected() {
        return bleDevice != null && bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED;
    }

    @Override
    public void connectDevice() {
        // A pending deadline means an attempt is running. connect() would only announce it again,
        // and the view answers that announcement (onReconnect) with this call.
        if (isIdle()) {
            connect();
        }
    }

    @Override
    public boolean canRefresh() {
        return handler != null && isViewResumed();
    }

    /**
     * True only when not connected and no deadline is pending; a null handler counts as no
     * deadline, so after ON_PAUSE clears the queue the presenter is idle again.
     */
    @Override
    public boolean isIdle() {
        return !isConnected() && (handler == null || !handler.hasMessages(UiHandler.MSG_DISCONNECT));
    }

    /**
     * Accepts only commands of 10 or 16 characters starting with "FA", and only while connected.
     * "FA" plus 8 hex characters is sent; a 12-character string is dropped silently.
     */
    @Override
    public void sendCommand(@CollectionUtils.ControlCommand String command) {
        if(!isConnected()){
            return;
        }
        if(!(command.length() == 10 | command.length() == 16) || !command.startsWith("FA")){
            return;
        }
        bleDevice.write(CollectionUtils.stringToByte16(command));
        // If polling is running, it is replaced by one poll 1 s later so the next read reflects
        // the command. onUpdateInfo ignores updates while that delayed poll is pending. If no poll
        // is queued, for example after ON_PAUSE, nothing is scheduled.
        if(handler.hasMessages(UiHandler.MSG_POLL_INFO_DELAYED) || handler.hasMessages(UiHandler.MSG_POLL_INFO)) {
            handler.removeMessages(UiHandler.MSG_POLL_INFO);
            handler.removeMessages(UiHandler.MSG_POLL_INFO_DELAYED);
            handler.sendEmptyMessageDelayed(UiHandler.MSG_POLL_INFO_DELAYED, 1000);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        switch (event){
            // The handler and the adapter and bind-record listeners are set up once, on the first
            // resume. The firmware overlay is hidden first; then a live connection is resynced and
            // rechecked for updates, otherwise a connection is attempted.
            case ON_RESUME:
                if(handler == null){
                    handler = new UiHandler(Looper.getMainLooper());
                    BLEAdapterManager.getInstance(application).addListener(this, handler);

                    BindDeviceManager.getInstance(application).addRegisterDevicesOutOfListener(this);
                }

                postFirmwareCheck(false);
                if(isConnected()) {
                    syncDeviceState();
                    if(bleDevice.getInfo().isSupportUpdateFirmware()){
                        bleDevice.checkUpgrade(application, this);
                    }
                } else {
                    connect();
                }

                break;
            // Clearing every message also cancels the deadline and the polling loop. The listeners
            // stay registered, but their callbacks check isViewResumed and do nothing until the
            // next resume.
            case ON_PAUSE:
                if(handler == null) return;
                handler.removeCallbacksAndMessages(null);

                break;
            // Full teardown: after this, handler, view and lifecycle are null, so any queued or
            // late callbacks return early.
            case ON_DESTROY:
                if (bleDevice != null){
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
                    bleDevice = null;
                }

                BindDeviceManager.getInstance(application).removeRegisterDevicesOutOfListener(this);
                BLEScanManager.getInstance(application).removeScanListener(this);
                BLEAdapterManager.getInstance(application).removeListener(this);

                if (handler != null) handler.removeCallbacksAndMessages(null);
                handler = null;

                lifecycleOwner.removeObserver(this);
                lifecycleOwner = null;
                view = null;
                break;
        }
    }

    @Override
    public boolean isGPSEnabled() {
        return BLEAdapterManager.getInstance(application).isGPSEnabled();
    }

    @Override
    public boolean hasBluetoothAdapter() {
        return BLEAdapterManager.getInstance(application).getBluetoothAdapter() != null;
    }

    /**
     * Handles only this presenter's serial and only while resumed: stops the device and reports an
     * invalid binding. Returning true marks the event as handled, false leaves it to other
     * listeners.
     */
    @Override
    public boolean onBindInvalid(RegisterDevice.Result device) {
        if(isViewResumed() && device.getId().equals(serialNo)){
            if(bleDevice != null){
                BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
                bleDevice.stop();
                bleDevice = null;
            }
            postStateBindInvalid();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBluetoothAdapterStateChanged(boolean isOpen) {
        if(!isViewResumed()){
            return;
        }
        if(isOpen){
            connect();
        } else {
            postConnectFailed();
        }
    }

    /**
     * Ignores results for other devices and results carrying an error. The overlay is shown only
     * when the device is still connected and has new firmware; otherwise it is hidden.
     */
    @Override
    public void onCheckedUpgrade(BLEDevice device, String err) {
        if(bleDevice == null || bleDevice != device) return;
        if(!TextUtils.isEmpty(err)) return;

        if(isConnected() && bleDevice.getNewFirmware() != null) {
            postFirmwareCheck(true);
        } else {
            postFirmwareCheck(false);
        }

    }

    /**
     * Ignored while not resumed. A callback for a different serial number throws AssertionError,
     * so listeners must only be registered on this presenter's own device.
     */
    @Override
    public void onConnectStateChanged(BLEDevice device, int state) {
        if(!isViewResumed()){
            return;
        }
        if(!device.getSerialNo().equals(serialNo)) throw new AssertionError("设备回调序列号与当前Presenter序列号不一致");
        switch (state){
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING: // 连接中
                postConnecting();
                postFirmwareCheck(false);
                break;
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED: // 已连接
                // Stores the reporting device, since a scan or direct connect may hand over a new
                // instance; then runs the same steps as the connected branch of connect.
                bleDevice = device;
                postBindDevice();
                postStateUpdate();
                syncDeviceState();
                if(bleDevice.getInfo().isSupportUpdateFirmware()) {
                    removeMissingFirmwareDevice();
                    if(bleDevice != null){
                        bleDevice.checkUpgrade(application, this);
                    }
                }
                break;
            case BLEDeviceCommunicator.BLUETOOTH_STATE_INIT:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DEVICE_ERROR:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_APP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_STOP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CLOSED:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION:
                postFirmwareCheck(false);
                // On abnormal communication with a bound device, scanning stops, a firmware error
                // is shown if the boot state says firmware is missing, and the device is stopped
                // and dropped; break skips the reconnect and status reporting below. An unbound
                // device is sent to binding, stopped, and falls through to them.
                if(state == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
                    RegisterDevice.Result registeredDevice = BindDeviceManager.getInstance(application).getDevice(serialNo);
                    if (registeredDevice != null && registeredDevice.getBindState() == BindDevice.DEVICE_STATE_BOUND) {
                        removeScanListener();
                        if(device.getBootState() != null && EnergyDeviceInfo.isFirmwareMissing(device.getBootState())){
                            postStateRemoved();
                        }
                        BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                        device.stop();
                        break;
                    } else {
                        postBindDevice();
                        device.stop();
                    }
                }
                // A pending deadline means the 10-second window is still open, so connect retries
                // at once. Otherwise the view gets the most specific reason: missing permission,
                // no adapter, or a plain disconnect.
                if (handler.hasMessages(UiHandler.MSG_DISCONNECT)) {//自动重新连接设备
                    connect();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (!hasBluetoothPermission())) {
                        postPermissionDenied();
                    } else if(!hasBluetoothAdapter()){
                        postConnectFailed();
                    } else {
                        postStateReady();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGPSStateChanged(boolean isOpen) {
        if(!isViewResumed()){
            return;
        }
        if(isOpen){
            connect();
        } else {
            if (!isConnected()) {
                postStateGpsOff();
            }
        }
    }

    /**
     * Acts only while resumed. Stops the held device if its serial matches, closes the manager's
     * device for that id (the local variable shadows the field), reports the move-out, and returns
     * true to mark it handled.
     */
    @Override
    public boolean onOutOf(RegisterDevice.Result device) {
        if(!isViewResumed()) return false;
        if(bleDevice != null && bleDevice.getSerialNo().equals(device.getId())){
            BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
            bleDevice.stop();
            bleDevice = null;
        }

        BLEDevice bleDevice = BLEDeviceManager.getInstance(application).getDevice(device.getId());
        if (bleDevice != null){
            bleDevice.close();
        }

        postStateOutOf(device);
        return true;
    }

    /**
     * A result matches when its name equals serialNo; the match is connected through the manager
     * and scanning is stopped.
     */
    @Override
    public void onScan(List<BLEScanManager.ScanDevice> scanDevices) {
        for (BLEScanManager.ScanDevice device : scanDevices){
            if(serialNo.equals(device.getName())){
                if(bleDevice != null) BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
                bleDevice = BLEDeviceManager.getInstance(application).connect(device, this);
                removeScanListener();
            }
        }
    }

    /**
     * Resyncs after a written packet whose hex form, split on "/", has more than two pieces
     * starting with F and A, which matches the FA prefix sendCommand requires.
     */
    @Override
    public void onWrote(BLEDevice device, byte[] data) {
        if(handler == null) return;
        String[] datas = CollectionUtils.bytesToHexString(data).split("/");
        if(datas.length > 2 && datas[0].equals("F") && datas[1].equals("A")){
            syncDeviceState();
        }
    }

    @Override
    public void onRead(BLEDevice device, byte[] data) {

    }

    /**
     * Only updates from the held device are used, and they are posted to the main thread.
     */
    @Override
    public void onUpdateInfo(BLEDevice device, DeviceInfo info) {
        if (device == bleDevice) {
            // While the delayed poll after a command is pending, updates are dropped, so state
            // from before the command does not reach the view.
            if (handler == null || handler.hasMessages(UiHandler.MSG_POLL_INFO_DELAYED)) return;
            handler.post(() -> updateDeviceInfoOnUi(info));
        }
    }

    private boolean isViewResumed() {
        return lifecycleOwner != null && lifecycleOwner.getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * Always restarts the deadline at 10 s from now, unlike the check-before-set in connect.
     */
    private void scheduleDisconnect() {
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_DISCONNECT)){
            handler.removeMessages(UiHandler.MSG_DISCONNECT);
        }
        handler.sendEmptyMessageDelayed(UiHandler.MSG_DISCONNECT, 10000);
    }

    /**
     * Cancels both pending polls, shows the current info right away, then restarts polling with an
     * immediate MSG_POLL_INFO. Calling it again therefore never leaves two polling loops running.
     */
    private void syncDeviceState() {
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_POLL_INFO)) {
            handler.removeMessages(UiHandler.MSG_POLL_INFO);
        }
        if(handler.hasMessages(UiHandler.MSG_POLL_INFO_DELAYED)) {
            handler.removeMessages(UiHandler.MSG_POLL_INFO_DELAYED);
        }
        // On the handler's own thread the view is updated directly; from another thread the update
        // is posted.
        if(handler.getLooper() == Looper.myLooper()) {
            if(view != null && isViewResumed()) {
                if(bleDevice != null && bleDevice.getInfo() != null){
                    view.onDeviceInfoUpdated((EnergyDeviceInfo) bleDevice.getInfo());
                }
            }
        } else {
            handler.post(this::refreshDeviceInfoOnUi);
        }
        handler.sendEmptyMessage(UiHandler.MSG_POLL_INFO);
    }

    private void refreshDeviceInfoOnUi() {
        if(view == null || !isViewResumed()) return;
        if(bleDevice == null || bleDevice.getInfo() == null){
            return;
        }
        view.onDeviceInfoUpdated((EnergyDeviceInfo) bleDevice.getInfo());
    }

    /**
     * Both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean hasBluetoothPermission() {
        return XXPermissions.isGranted(application, "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    }

    private boolean hasLocationPermission() {
        return XXPermissions.isGranted(application, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    private void addScanListenerIfNeeded() {
        if(handler == null) return;
        BLEScanManager.getInstance(application).addScanListener(this, handler);
    }

    private void removeScanListener() {
        BLEScanManager.getInstance(application).removeScanListener(this);
    }

    /**
     * Binding is deferred to the handler. bindDeviceIfNeeded requests binding when there is no
     * record or the record is neither bound nor binding, so a bind already in progress is not
     * repeated.
     */
    private void postBindDevice() {
        if(handler == null) return;
        handler.post(()-> bindDeviceIfNeeded());
    }

    private void bindDeviceIfNeeded() {
        RegisterDevice.Result device = BindDeviceManager.getInstance(application).getDevice(serialNo);
        if(device != null) {
            if(device.getBindState() == BindDevice.DEVICE_STATE_BOUND || device.getBindState() == BindDevice.DEVICE_STATE_BINDING){
                return;
            }
            BindDeviceManager.getInstance(application).bindDevice(serialNo, null);
        } else {
            BindDeviceManager.getInstance(application).bindDevice(serialNo, null);
        }
    }

    /**
     * Like the other helpers that report a final state, this cancels the deadline so
     * MSG_DISCONNECT cannot later fire onConnectionLost. postConnecting, postStateBindInvalid and
     * postStateOutOf leave the deadline alone.
     */
    private void postStateRemoved() {
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_DISCONNECT)) {
            handler.removeMessages(UiHandler.MSG_DISCONNECT);
        }
        handler.post(this::notifyFirmwareMissing);
    }

    private void notifyFirmwareMissing() {
        if(view == null || !isViewResumed()) return;
        view.onFirmwareError();
    }

    private void postStateReady() {
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_DISCONNECT)) {
            handler.removeMessages(UiHandler.MSG_DISCONNECT);
        }
        handler.post(this::notifyDisconnected);
    }

    private void postStateGpsOff() {
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_DISCONNECT)) {
            handler.removeMessages(UiHandler.MSG_DISCONNECT);
        }
        handler.post(this::notifyGpsDisabled);
    }

    private void notifyGpsDisabled() {
        if(view == null || !isViewResumed()) return;
        view.onGpsDisabled();
    }

    private void notifyDisconnected() {
        if(view == null || !isViewResumed()) return;
        view.onDisconnected();
    }

    private void postStateBindInvalid() {
        if(handler == null) return;
        handler.post(this::notifyBindInvalid);
    }

    /**
     * Unlike most notify methods, this one and notifyOutOf do not check that the view is resumed.
     */
    private void notifyBindInvalid() {
        if(view == null) return;
        view.onInvalidDevice();
    }

    private void postConnecting(){
        if(handler == null) return;
        handler.post(this::notifyConnecting);
    }

    private void notifyConnecting() {
        if(view == null || !isViewResumed()) return;
        view.onReconnect();
    }

    private void postStateOutOf(RegisterDevice.Result device) {
        if(handler == null) return;
        handler.post(() -> notifyOutOf(device));
    }

    private void notifyOutOf(RegisterDevice.Result device) {
        if(view == null) return;
        view.onDeviceMovedOut(device);
    }

    private void postStateUpdate() {
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_DISCONNECT)) {
            handler.removeMessages(UiHandler.MSG_DISCONNECT);
        }
        handler.post(this::notifyConnected);
    }

    private void notifyConnected() {
        if(view == null || !isViewResumed()) return;
        view.onReady();
    }

    private void postPermissionDenied() {
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_DISCONNECT)) {
            handler.removeMessages(UiHandler.MSG_DISCONNECT);
        }
        handler.post(this::notifyPermissionDenied);
    }

    private void notifyPermissionDenied() {
        if(view == null || !isViewResumed()) return;
        view.onBluetoothPermissionDenied();
    }

    private void postConnectFailed(){
        if(handler == null) return;
        if(handler.hasMessages(UiHandler.MSG_DISCONNECT)) {
            handler.removeMessages(UiHandler.MSG_DISCONNECT);
        }
        handler.post(this::notifyBluetoothDisabled);
    }

    private void notifyBluetoothDisabled() {
        if(view == null || !isViewResumed()) return;
        view.onBluetoothDisabled();
    }

    private void updateDeviceInfoOnUi(DeviceInfo info) {
        if (view == null || !isViewResumed()) return;
        view.onDeviceInfoUpdated((EnergyDeviceInfo) info);
    }

    /**
     * If the device reports missing firmware, it is stopped and dropped and the view is shown a
     * firmware error; callers check bleDevice for null again afterwards.
     */
    private void removeMissingFirmwareDevice() {
        if(serialNo == null) return;
        if(bleDevice == null) return;
        if (((EnergyDeviceInfo) bleDevice.getInfo()).isFirmwareMissing()) {
            BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
            bleDevice.stop();
            bleDevice = null;
            postStateRemoved();
        }
    }

    /**
     * true shows the firmware-update overlay and false hides it; the view is updated only if it is
     * still resumed when the post runs.
     */
    private void postFirmwareCheck(boolean exist) {
        if(handler == null) return;
        handler.post(()->notifyFirmwareCheck(exist));
    }

    private void notifyFirmwareCheck(boolean exist) {
        if (view == null || !isViewResumed()) return;
        view.setOverlayVisible(exist);
    }
}
