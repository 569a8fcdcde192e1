/*
 * Drives a screen that lists registered BLE devices and auto-connects the one whose serial is
 * stored as the current selection. It keeps a filtered copy of the bind manager's records that
 * drops unbinding and unbound entries, marks each entry connected or not, moves connected ones to
 * the front and pushes the list to a view. Owner lifecycle events drive setup on the first resume,
 * cleanup of queued work on pause and full unregistration on destroy. Bind-state callbacks add,
 * replace or drop entries. Connect-state, adapter and GPS callbacks re-run the connect attempt,
 * which uses a stored MAC address directly or else scans for an advertised name equal to the id.
 */
package com.beltador.niuess.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.devicebind.BindDevice;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEAdapterManager;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceCommunicator;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;

import contract.DeviceListContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：BLE设备列表Presenter
 */
public class BLEDeviceListViewPresenter implements DeviceListContract.Presenter, LifecycleEventObserver, BindDeviceManager.RegisterDevicesBindStateChangedListener, BindDeviceManager.RegisterDevicesAbnormalListener, BLEDeviceManager.ConnectStateListener, BLEScanManager.ScanListener, BLEAdapterManager.BLEAdapterStateListener {

    public static final String TAG = "BLEDeviceListPresenter";

    private final Application application;
    /**
     * Cleared on destroy, so every use is null-guarded and later callbacks cannot reach a dead
     * view.
     */
    private DeviceListContract.View2 view;
    /**
     * Stays null until the first ON_RESUME and is nulled again on destroy, so its null-ness
     * doubles as the "initialized" flag: post helpers, startScan and connectSelectedDevice do
     * nothing while it is null.
     */
    private Handler handler;
    /**
     * Holds the Lifecycle itself, not an owner; nulled on destroy so isResumed reports false from
     * then on.
     */
    private Lifecycle lifecycleOwner;

    /**
     * Null until the first ON_RESUME builds it; refresh, findSelectedResult, sortConnectedFirst
     * and the bind callbacks iterate it without a null check, so they require that resume to have
     * run first.
     */
    private ArrayList<RegisterDevice.Result> devices;

    // Constructor
    public BLEDeviceListViewPresenter(Application application, Lifecycle lifecycleOwner, DeviceListContract.View2 view) {
        this.application = application;
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;

        // Once registered, the owner's lifecycle events, including catch-up events if it is
        // already started, reach onStateChanged, which does all setup.
        this.lifecycleOwner.addObserver(this);
    }

    private boolean isResumed() {
        // Only RESUMED counts, so STARTED or any later state suppresses view updates and connect
        // retries.
        return lifecycleOwner != null && lifecycleOwner.getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * Every notify method below delivers only while a view is set and the owner is resumed.
     * notifyBindInvalid and notifyOutOf check only the view.
     */
    private void notifyBluetoothUnavailable() {
        if (view != null && isResumed()) {
            view.onBluetoothUnavailable();
        }
    }

    private void notifyBluetoothPermissionDenied() {
        if (view != null && isResumed()) {
            view.onBluetoothPermissionDenied();
        }
    }

    private void notifyConnecting() {
        if (view != null && isResumed()) {
            view.onConnecting();
        }
    }

    private void notifyFirmwareMissing(RegisterDevice.Result result) {
        if (view != null && isResumed()) {
            view.onFirmwareMissing(result);
        }
    }

    private void notifyGpsDisabled() {
        if (view != null && isResumed()) {
            view.onGPSDisabled();
        }
    }

    private void notifyError(String e) {
        if (view != null && isResumed()) {
            view.onSyncFailed(e);
        }
    }

    private void notifyDevicesUpdated() {
        if (view != null && isResumed()) {
            view.showDevices(devices);
        }
    }

    private void notifyBindInvalid(RegisterDevice.Result result) {
        if (view != null) {
            view.onDeviceBindInvalid(result);
        }
    }

    private void notifyOutOf(RegisterDevice.Result result) {
        if (view != null) {
            view.onDeviceOutOf(result);
        }
    }

    /**
     * Each post helper queues its notify call on the main-looper handler, so the view is touched
     * on the main thread after the current callback returns; with no handler (before first resume
     * or after destroy) the update is dropped, and ON_PAUSE discards anything still queued.
     */
    private void postBluetoothUnavailable() {
        if (handler == null) return;
        handler.post(() -> notifyBluetoothUnavailable());
    }

    private void postBluetoothPermissionDenied() {
        if (handler == null) return;
        handler.post(() -> notifyBluetoothPermissionDenied());
    }

    private void postConnecting() {
        if (handler == null) return;
        handler.post(() -> notifyConnecting());
    }

    private void postFirmwareMissing(RegisterDevice.Result result) {
        if (handler == null) return;
        handler.post(() -> notifyFirmwareMissing(result));
    }

    private void postGpsDisabled() {
        if (handler == null) return;
        handler.post(() -> notifyGpsDisabled());
    }

    private void postError(String e) {
        if (handler == null) return;
        handler.post(() -> notifyError(e));
    }

    private void postDevicesUpdated() {
        if (handler == null) return;
        handler.post(() -> notifyDevicesUpdated());
    }

    private void postBindInvalid(RegisterDevice.Result result) {
        if (handler == null) return;
        handler.post(() -> notifyBindInvalid(result));
    }

    private void postOutOf(RegisterDevice.Result result) {
        if (handler == null) return;
        handler.post(() -> notifyOutOf(result));
    }

    @Override
    public void refresh() {
        // Entries in the out-of and invalid states are dropped locally before the resync, so they
        // disappear even if the sync fails; the synced list later arrives through onSynced.
        removeOutOfDevices();
        removeInvalidDevices();
        BindDeviceManager.getInstance(application).syncDevices();
    }

    /**
     * 从列表移除绑定状态为4的设备
     */
    private void removeOutOfDevices() {
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // throws ConcurrentModificationException.
        for (Iterator<RegisterDevice.Result> iterator = devices.iterator(); iterator.hasNext(); ) {
            RegisterDevice.Result result = iterator.next();
            if (result.getBindState() == BindDevice.DEVICE_STATE_OUT_OF) {
                iterator.remove();
            }
        }
    }

    /**
     * 从列表移除绑定状态为5的设备
     */
    private void removeInvalidDevices() {
        for (Iterator<RegisterDevice.Result> iterator = devices.iterator(); iterator.hasNext(); ) {
            RegisterDevice.Result result = iterator.next();
            if (result.getBindState() == BindDevice.DEVICE_STATE_INVALID) {
                iterator.remove();
            }
        }
    }

    @Override
    public boolean onBindInvalid(RegisterDevice.Result result) {
        // Returns false without touching anything while the owner is not resumed, and true once
        // the device has been closed and the view told.
        if (!isResumed()) return false;
        //noinspection ConstantConditions
        BLEDeviceManager.getInstance(application).removeConnectStateListener(result.getId(), this);

        // The connect-state listener is removed before the device is closed, so this presenter
        // stops receiving state callbacks for this id; the entry itself stays in devices until
        // refresh drops it.
        BLEDevice device = BLEDeviceManager.getInstance(application).getDevice(result.getId());
        if (device != null) {
            device.close();
        }

        postBindInvalid(result);

        sortConnectedFirst();
        postDevicesUpdated();

        return true;
    }

    @Override
    public boolean onOutOf(RegisterDevice.Result result) {
        // Same sequence as onBindInvalid, for a device whose bind state is out-of: unlisten,
        // close, tell the view, republish.
        if (!isResumed()) return false;
        //noinspection ConstantConditions
        BLEDeviceManager.getInstance(application).removeConnectStateListener(result.getId(), this);

        BLEDevice device = BLEDeviceManager.getInstance(application).getDevice(result.getId());
        if (device != null) {
            device.close();
        }

        postOutOf(result);

        sortConnectedFirst();
        postDevicesUpdated();

        return true;
    }

    @Override
    public void unbindDevice(String s) {
        BindDeviceManager.getInstance(application).unbindDevice(s);
    }

    /**
     * GPS是否开启
     */
    @Override
    public boolean isGPSEnabled() {
        return BLEAdapterManager.getInstance(application).isGPSEnabled();
    }

    /**
     * 是否支持蓝牙
     */
    @Override
    public boolean isBluetoothSupported() {
        // A null adapter from the manager is taken as "no Bluetooth hardware".
        return BLEAdapterManager.getInstance(application).getBluetoothAdapter() != null;
    }

    /**
     * 判断位置权限是否获得
     */
    private boolean hasLocationPermission() {
        // Location is only needed for the scan fallback used when a record has no MAC address.
        return XXPermissions.isGranted(application, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 判断蓝牙连接和扫描权限是否获得
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean hasBluetoothPermission() {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions from API 31 (S), so every
        // caller checks SDK_INT before calling this.
        return XXPermissions.isGranted(application, "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    }

    /**
     * 开始扫描，如果被扫到则连接并停止扫描
     */
    private void startScan() {
        if (handler == null) return;

        // Scan results are delivered through the main-looper handler; before the first resume
        // nothing is registered.
        BLEScanManager.getInstance(application).addScanListener(this, handler);
    }

    private void stopScan() {
        // Also called on pause, destroy, unbind and on connect or communication failure, so
        // scanning never outlives the need for it.
        BLEScanManager.getInstance(application).removeScanListener(this);
    }

    /**
     * 扫描到已选择的设备时连接并停止扫描
     */
    @Override
    public void onScan(List<BLEScanManager.ScanDevice> scanDevices) {
        // The selection is re-read from ShareUtils for every batch, so a change of selection takes
        // effect on the next batch.
        RegisterDevice.Result result = findSelectedResult();
        if (result == null) return;

        for (BLEScanManager.ScanDevice scanDevice : scanDevices) {
            // 名称为空时停止遍历
            if (TextUtils.isEmpty(scanDevice.getName())) {
                // Iteration stops at the first nameless entry, so any match later in the same
                // batch waits for a later batch.
                break;
            }
            // The advertised name is compared with the registered id; e.g. a record with id "A1"
            // matches a scan entry named "A1", and scanning stops right after the connect request
            // so it is issued once.
            if (scanDevice.getName().equals(result.getId())) {
                BLEDeviceManager.getInstance(application).connect(scanDevice);
                stopScan();
                break;
            }
        }
    }

    // LifecycleEventObserver
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                // A null handler means this is the first resume (or one after destroy), so the
                // list and all registrations are set up only once.
                if (handler == null) {
                    // init
                    devices = new ArrayList<>();
                    // Each kept record gets a connect-state listener keyed by its id; the same
                    // filter is reused in onSynced.
                    for (RegisterDevice.Result result : BindDeviceManager.getInstance(application).getDevices()) {
                        // 绑定状态为2或3的设备不加入列表
                        if (result.getBindState() == BindDevice.DEVICE_STATE_UNBINDING ||
                                result.getBindState() == BindDevice.DEVICE_STATE_UNBOUND) {
                            continue;
                        }
                        devices.add(result);
                        BLEDeviceManager.getInstance(application).addConnectStateListener(result.getId(), this);
                    }

                    // The handler is created before the bind and adapter listeners are registered
                    // because they are handed this handler for delivery.
                    handler = new Handler(Looper.getMainLooper());
                    BindDeviceManager.getInstance(application).addRegisterDevicesBindStateChangedListener(this, handler);
                    BindDeviceManager.getInstance(application).addRegisterDevicesOutOfListener(this);
                    BLEAdapterManager.getInstance(application).addListener(this, handler);
                }

                // Runs on every resume: republish the list, resync bindings and retry the
                // connection to the selected device.
                sortConnectedFirst();
                postDevicesUpdated();

                BindDeviceManager.getInstance(application).syncDevices();

                connectSelectedDevice();
                break;

            case ON_PAUSE:
                // A pause before any resume has no queued work or scan to cancel.
                if (handler == null) break;
                //noinspection ConstantConditions
                handler.removeCallbacksAndMessages(null);
                // Queued view updates are discarded and scanning stops; the next resume re-runs
                // connectSelectedDevice, which restarts a scan if still needed.
                stopScan();
                break;

            case ON_DESTROY:
                // Every registration made in ON_RESUME, onSynced and the bind callbacks is undone,
                // including the per-id connect-state listeners for the current list.
                BLEScanManager.getInstance(application).removeScanListener(this);
                BLEAdapterManager.getInstance(application).removeListener(this);
                BindDeviceManager.getInstance(application).removeRegisterDevicesBindStateChangedListener(this);
                BindDeviceManager.getInstance(application).removeRegisterDevicesOutOfListener(this);

                if (devices != null && devices.size() > 0) {
                    for (RegisterDevice.Result result : devices) {
                        BLEDeviceManager.getInstance(application).removeConnectStateListener(result.getId(), this);
                    }
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // With handler null, any callback that still arrives posts nothing and cannot
                // start a connect.
                handler = null;

                // The observer removes itself and drops the lifecycle and view, so the presenter
                // holds no reference to the screen.
                lifecycleOwner.removeObserver(this);
                lifecycleOwner = null;
                view = null;
                break;

            case ON_START:
            case ON_STOP:
            default:
                break;
        }
    }

    // Connect State Changed
    @Override
    public void onConnectStateChanged(BLEDevice device, int connectState) {
        // The list is re-sorted and posted even when not resumed, but the notify guard drops the
        // update until the owner is resumed.
        sortConnectedFirst();
        postDevicesUpdated();

        if (!isResumed()) return;

        RegisterDevice.Result result = findSelectedResult();
        if (result == null) return;
        // Only transitions of the selected device trigger further action; others only refresh
        // ordering.
        if (!device.getSerialNo().equals(result.getId())) return;

        switch (connectState) {
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED:
                stopScan();
                DeviceInfo info = device.getInfo();

                // Upgrade is flagged only when the device supports firmware updates, reports at
                // least one boot state and EnergyDeviceInfo judges firmware missing; the device is
                // then stopped and the view asked to handle it.
                boolean needUpgrade = info.isSupportUpdateFirmware() && info.getBootStates().size() > 0 && EnergyDeviceInfo.isFirmwareMissing(info.getBootStates());
                if (needUpgrade) {
                    device.stop();
                    sortConnectedFirst();
                    postDevicesUpdated();
                    postFirmwareMissing(result);
                }
                break;

            case BLEDeviceCommunicator.BLUETOOTH_STATE_INIT:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DEVICE_ERROR:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_STOP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CLOSED:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION:
                // An abnormal communication state stops scanning and the device with no automatic
                // reconnect; the firmware check then uses the device's own boot state instead of
                // its info.
                if (connectState == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
                    stopScan();
                    device.stop();

                    if (device.getBootState() != null && EnergyDeviceInfo.isFirmwareMissing(device.getBootState())) {
                        sortConnectedFirst();
                        postDevicesUpdated();
                        postFirmwareMissing(result);
                    }
                } else if (Build.VERSION.SDK_INT >= 31 && !hasBluetoothPermission()) {
                    // Any other disconnect-like state reconnects only when Bluetooth permissions
                    // (API 31+) are granted and an adapter exists; otherwise the view is told
                    // which one is missing.
                    postBluetoothPermissionDenied();
                } else if (!isBluetoothSupported()) {
                    postBluetoothUnavailable();
                } else {
                    // 蓝牙可用，继续连接设备
                    connectSelectedDevice();
                }
                break;
        }
    }

    @Override
    public void onBluetoothAdapterStateChanged(boolean enabled) {
        // Bluetooth being switched on or off retries the connect; connectSelectedDevice itself
        // reports whatever is still unusable.
        if (!isResumed()) return;
        connectSelectedDevice();
    }

    @Override
    public void onGPSStateChanged(boolean enabled) {
        if (!isResumed()) return;
        // GPS matters only for the scan fallback, which connectSelectedDevice checks again.
        connectSelectedDevice();
    }

    @Nullable
    private RegisterDevice.Result findSelectedResult() {
        // A missing or empty stored serial means nothing is selected. Only BOUND or BINDING
        // entries qualify, and the first entry with a matching id wins.
        String serialNumber = ShareUtils.getString("ITEM_SERIAL_NUMBER", null);
        if (TextUtils.isEmpty(serialNumber)) return null;
        RegisterDevice.Result result = null;
        for (RegisterDevice.Result device : devices) {
            if (device.getBindState() == BindDevice.DEVICE_STATE_BOUND ||
                    device.getBindState() == BindDevice.DEVICE_STATE_BINDING) {
                if (device.getId().equals(serialNumber)) {
                    result = device;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 去连接已选择的设备，要考虑蓝牙、GPS、位置权限状态
     */
    private void connectSelectedDevice() {
        // Does nothing before the first resume or after destroy.
        if (view == null || handler == null) return;
        RegisterDevice.Result result = findSelectedResult();
        if (result == null) return;
        BLEDevice device = BLEDeviceManager.getInstance(application).getDevice(result.getId());
        // 连接状态为3或1时不重复发起连接
        if (device != null) {
            // An attempt is skipped while the selected device is CONNECTED or CONNECTING, to avoid
            // duplicate connects; a device unknown to the manager proceeds.
            if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED || device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING) {
                return;
            }
        }

        // Permission is requested through the view; a full grant re-enters this method so every
        // check runs again, while a partial grant or denial calls the view directly, bypassing the
        // resumed guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasBluetoothPermission()) {
            if (!isResumed()) return;
            view.requestBluetoothPermission(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // The interface's default onDenied runs first, then the view is told.
                    OnPermissionCallback.super.onDenied(permissions, never);
                    if (view != null) {
                        view.onBluetoothPermissionDenied();
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        connectSelectedDevice();
                    } else {
                        if (view != null) {
                            view.onBluetoothPermissionDenied();
                        }
                    }
                }
            });

            return;
        }

        // Without an adapter neither direct connect nor scan is possible.
        BluetoothAdapter bluetoothAdapter = BLEAdapterManager.getInstance(application).getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            postBluetoothUnavailable();
            return;
        }

        if (!TextUtils.isEmpty(result.getMacAddress())) {
            // A stored MAC address connects straight to the remote device, skipping scanning and
            // the location and GPS checks; the id is passed along to identify it.
            BLEDeviceManager.getInstance(application).connect(bluetoothAdapter.getRemoteDevice(result.getMacAddress()), result.getId());
        } else {
            if (!hasLocationPermission()) {
                if (!isResumed()) return;
                // Same request-and-retry pattern as the Bluetooth permission, for location.
                view.requestLocationPermission(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        if (view != null) {
                            view.onLocationPermissionDenied();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            connectSelectedDevice();
                        } else {
                            if (view != null) {
                                view.onLocationPermissionDenied();
                            }
                        }
                    }
                });
                return;
            }

            // GPS是否开启
            if (!isGPSEnabled()) {
                // GPS未开启，无法扫描
                postGpsDisabled();
                return;
            }

            // 没有MAC地址时通过扫描查找设备
            startScan();
        }

        // Reached only after a direct connect or a started scan; every early return skips the
        // "connecting" notice.
        postConnecting();
    }

    /**
     * Sets each entry's connected flag from the manager's current state, then moves connected
     * entries to the front. E.g. [A,B,C] with B and C connected gives connectedDevices [B,C];
     * moving B then C to index 0 yields [C,B,A], reversing their relative order. It posts an
     * update itself, so a caller's following post queues a second identical one.
     */
    private void sortConnectedFirst() {
        ArrayList<RegisterDevice.Result> connectedDevices = new ArrayList<>();
        for (RegisterDevice.Result result : devices) {
            BLEDevice device = BLEDeviceManager.getInstance(application).getDevice(result.getId());
            if (device != null && device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                result.setConnected(true);
                connectedDevices.add(result);
                continue;
            }
            result.setConnected(false);
        }
        // 将已连接的设备移至列表前部
        for (RegisterDevice.Result result : connectedDevices) {
            devices.remove(result);
            devices.add(0, result);
        }

        postDevicesUpdated();
    }

    // RegisterDevicesBindStateChangedListener
    @Override
    public void onSynced(@Nullable String e) {
        // A non-empty error only reaches the view; the list stays as it was.
        if (!TextUtils.isEmpty(e)) {
            postError(e);
        } else {
            // Listeners for the old list are dropped before the list is rebuilt from the bind
            // manager with the same filter as the first resume, so none are left behind.
            for (RegisterDevice.Result result : devices) {
                BLEDeviceManager.getInstance(application).removeConnectStateListener(result.getId(), this);
            }
            devices = new ArrayList<>();
            for (RegisterDevice.Result result : BindDeviceManager.getInstance(application).getDevices()) {
                // 绑定状态为2或3的设备不加入列表
                if (result.getBindState() == BindDevice.DEVICE_STATE_UNBINDING ||
                        result.getBindState() == BindDevice.DEVICE_STATE_UNBOUND) {
                    continue;
                }
                devices.add(result);
                BLEDeviceManager.getInstance(application).addConnectStateListener(result.getId(), this);
            }
            sortConnectedFirst();
            postDevicesUpdated();
        }
    }

    @Override
    public void onBinding(RegisterDevice.Result result) {
        // 在已有列表中寻找该设备
        boolean updated = false;
        // A record already in the list is replaced; a new one is appended and gets a connect-state
        // listener. A replaced entry keeps its listener because listeners are keyed by id.
        for (int i = 0; i < devices.size(); i++) {
            RegisterDevice.Result existing = devices.get(i);
            // 找到该设备并替换，避免重复add到devices
            if (existing.getId().equals(result.getId())) {
                // The new record is inserted at the matched index, shifting the old one right, and
                // then the old object is removed.
                devices.add(i, result);
                devices.remove(existing);
                updated = true;
                break;
            }
        }
        if (!updated) {
            devices.add(result);

            //noinspection ConstantConditions
            BLEDeviceManager.getInstance(application).addConnectStateListener(result.getId(), this);
        }

        sortConnectedFirst();
        postDevicesUpdated();
    }

    @Override
    public void onUnbinding(RegisterDevice.Result result) {
        for (RegisterDevice.Result r : devices) {
            if (r.getId().equals(result.getId())) {
                // Removing inside the for-each is followed directly by break, so iteration never
                // continues over the modified list.
                devices.remove(r);

                // The device is closed and its listener dropped, matching the filter that keeps
                // unbinding records out of the list.
                BLEDevice device = BLEDeviceManager.getInstance(application).getDevice(result.getId());
                if (device != null) {
                    device.close();
                }

                BLEDeviceManager.getInstance(application).removeConnectStateListener(result.getId(), this);
                // 如果当前选择的连接被解绑，需要停止扫描
                RegisterDevice.Result selectedResult = findSelectedResult();
                if (selectedResult != null) {
                    if (selectedResult.getId().equals(result.getId())) {
                        stopScan();
                    }
                }

                sortConnectedFirst();
                postDevicesUpdated();
                break;
            }
        }
    }

    @Override
    public void onBound(RegisterDevice.Result result) {
        // Same replace-or-append logic as onBinding; here the listener is registered before the
        // record is appended.
        boolean updated = false;
        for (int i = 0; i < devices.size(); i++) {
            RegisterDevice.Result existing = devices.get(i);
            // 找到该设备并替换，避免重复add到devices
            if (existing.getId().equals(result.getId())) {
                devices.add(i, result);
                devices.remove(existing);
                updated = true;
                break;
            }
        }

        if (!updated) {
            //noinspection ConstantConditions
            BLEDeviceManager.getInstance(application).addConnectStateListener(result.getId(), this);
            devices.add(result);
        }

        sortConnectedFirst();
        postDevicesUpdated();
    }

    @Override
    public void onUnbound(RegisterDevice.Result result) {
        // Mirrors onUnbinding for the final unbound state: the entry leaves the list, the device
        // is closed and its listener removed, then the list is republished.
        for (RegisterDevice.Result r : devices) {
            if (r.getId().equals(result.getId())) {
                devices.remove(r);
                BLEDevice device = BLEDeviceManager.getInstance(application).getDevice(result.getId());
                if (device != null) {
                    device.close();
                }
                BLEDeviceManager.getInstance(application).removeConnectStateListener(result.getId(), this);
                // 如果当前选择的设备被解绑，需要停止扫描
                RegisterDevice.Result selectedResult = findSelectedResult();
                if (selectedResult != null) {
                    if (selectedResult.getId().equals(result.getId())) {
                        stopScan();
                    }
                }

                sortConnectedFirst();
                postDevicesUpdated();
                break;
            }
        }
    }
}
