/*
 * Keeps one Bluetooth LE link to a device. It scans for advertisers whose names pass a filter,
 * connects over GATT, turns on notifications from one characteristic and writes to another.
 * Listener callbacks, scan and connect timeouts, and the write queue all run on one dedicated
 * HandlerThread through BleCommunicationHandler, so listeners are called on that thread. Setup
 * runs connect, then connectInner, then onConnectionStateChange, discoverServices,
 * requestMtu(200), setBleNotification and finally onDescriptorWrite, which marks the link
 * connected. scan must run before connect, because connect only targets devices recorded during a
 * scan, and the adapter field is filled only by isEnable.
 */
package com.beltador.niuess.util;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reached only through getInstance, so one manager, one handler thread and one receiver
 * registration serve the whole process.
 */
public class BleCommunicationManager implements BluetoothCommunication {

    public static final String TAG = "BleCommunicationManager";
    /**
     * Service holding both the notify characteristic (read path) and the write characteristic
     * (write path).
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000FFF3-0000-1000-8000-00805f9b34fb");
    /**
     * Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE to it
     * makes the peer send notifications on NOTIFY_UUID.
     */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * 蓝牙广播设备超时判定阈值
     */
    private static final long DEVICE_SCAN_HEART_TIME = 5000;

    /**
     * Iterated on the handler thread for every callback; addBluetoothConnectionListener keeps
     * entries unique.
     */
    private final List<BluetoothConnectionListener> mConnectionListeners = new ArrayList<>();
    /**
     * Assigned only inside isEnable; stopScan and scanInner use it directly, so isEnable (called
     * by scan) has to have run first.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /** 已扫描到过的设备 */
    private final List<ScanDevice> mScanDevices = new CopyOnWriteArrayList<>();

    private final Application mContext;

    /**
     * Marker annotation for mConnectState; it has no members or retention, so it documents the
     * allowed values without enforcing them.
     */
    @interface BleConnectState {
    }

    /**
     * Transitions: connectInner sets CONNECTING, onDescriptorWrite sets CONNECTED, an unplanned
     * drop with a pending connect timeout sets RECONNECTING, disconnect sets DISCONNECTING, and
     * the disconnect callback or the connect timeout sets DISCONNECTED.
     */
    public static final int BLE_CONNECT_STATE_DISCONNECTED = 0;
    public static final int BLE_CONNECT_STATE_DISCONNECTING = 1;
    public static final int BLE_CONNECT_STATE_CONNECTING = 2;
    public static final int BLE_CONNECT_STATE_RECONNECTING = 3;
    public static final int BLE_CONNECT_STATE_CONNECTED = 4;

    /**
     * Volatile because it is written from the caller's thread, from GATT callbacks and from the
     * handler thread.
     */
    @BleConnectState
    private volatile int mConnectState = BLE_CONNECT_STATE_DISCONNECTED;

    /**
     * True from scanInner until stopScan or an adapter-off broadcast; the handler task in
     * onScanResult checks it, so results that arrive after a stop are dropped.
     */
    private boolean mScanning;
    /** 待连接或者已连接的设备 */
    private BluetoothDevice mDevice;
    /** BLE被禁用广播接收器 */
    private final BroadcastReceiver mBleDisableReceiver = new BroadcastReceiver() {
        // Reacts only to the adapter turning off: the scan flag is cleared without calling
        // stopScan, and reason 0 is posted to listeners.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A broadcast missing the extra yields 0, which does not match STATE_OFF and
                    // is ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        mScanning = false;
                        notifyBluetoothState(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Bound to the looper of the thread started in the constructor; everything posted to it runs
     * in order on that single thread.
     */
    private final Handler mHandler;
    /**
     * The single live GATT client, replaced by connectInner and closed and nulled by the
     * disconnect callback or the connect timeout.
     */
    private BluetoothGatt mBluetoothGatt;

    /**
     * The head entry is the write in flight. It is only touched on the handler thread:
     * connectInner posts its clear, and writeInner is only called from handler messages.
     */
    private final List<byte[]> mWriteQueue = new ArrayList<>();

    /**
     * Starts the handler thread and registers the adapter-state receiver; onClose undoes only the
     * receiver registration.
     */
    private BleCommunicationManager(Application context) {
        this.mContext = context;

        HandlerThread handlerThread = new HandlerThread("ble communicate");
        handlerThread.start();

        mHandler = new BleCommunicationHandler(handlerThread.getLooper());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mBleDisableReceiver, intentFilter);
    }

    @SuppressLint({"MissingPermission", "ObsoleteSdkInt"})
    private void connectInner(BluetoothDevice device) {
        mDevice = device;
        mConnectState = BLE_CONNECT_STATE_CONNECTING;
        // Writes left from an earlier connection are dropped on the handler thread.
        mHandler.post(mWriteQueue::clear);
        // The overload taking a transport exists from API 23; TRANSPORT_LE keeps dual-mode devices
        // from being reached over classic Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = mDevice.connectGatt(mContext, false,
                    new BluetoothDeviceGattCallback(), BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = mDevice.connectGatt(mContext, false,
                    new BluetoothDeviceGattCallback());
        }
    }

    /**
     * Lazy, synchronized creation; the Application passed on the first call is kept, and later
     * arguments are ignored.
     */
    public static synchronized BleCommunicationManager getInstance(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new BleCommunicationManager(application);
        }
        return INSTANCE;
    }

    /**
     * 通知蓝牙状态
     *
     * @param reason {@link BluetoothState}
     */
    private void notifyBluetoothState(@BluetoothState int reason) {
        // Posting rather than calling listeners directly puts state reports on the handler thread,
        // in the order they were sent.
        Message message = Message.obtain();
        message.what = BleCommunicationHandler.MSG_NOTIFY_STATE;
        message.arg1 = reason;
        mHandler.sendMessage(message);
    }

    /**
     * The byte array is handed to listeners by reference through Message.obj, on the handler
     * thread.
     */
    private void notifyRead(byte[] bytes) {
        Message message = Message.obtain();
        message.what = BleCommunicationHandler.MSG_NOTIFY_READ;
        message.obj = bytes;
        mHandler.sendMessage(message);
    }

    /**
     * Reports reason 6 but changes no state, so a pending connect timeout still fires later and
     * tears the link down.
     */
    private void onBLEError() {
        notifyBluetoothState(6);
    }

    @SuppressLint("MissingPermission")
    private void scanInner() {
        mScanning = true;
        mBluetoothAdapter.getBluetoothLeScanner().startScan(mScanCallback);
    }

    @Override
    public void addBluetoothConnectionListener(BluetoothConnectionListener listener) {
        if (mConnectionListeners.contains(listener)) {
            return;
        }
        mConnectionListeners.add(listener);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void connect(BluetoothDevice device, long timeout) {
        String msg;
        // The stored scanned instance is passed to connectInner, not the argument; entries with an
        // empty name or address never match.
        for (ScanDevice scanDevice : mScanDevices) {
            String address = scanDevice.device.getAddress();
            String name = scanDevice.device.getName();
            if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(name)) {
                if (scanDevice.device.getAddress().equals(device.getAddress())
                        && scanDevice.device.getName().equals(device.getName())) {
                    msg = String.format("准备连接蓝牙，名称：%s，地址：%s", device.getName(), device.getAddress());

                    stopScan();
                    // A connect during connecting, reconnecting or connected first closes the
                    // previous GATT, so only one GATT is held.
                    if (mConnectState == BLE_CONNECT_STATE_RECONNECTING
                            || mConnectState == BLE_CONNECT_STATE_CONNECTING
                            || mConnectState == BLE_CONNECT_STATE_CONNECTED) {
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                        }
                        mBluetoothGatt = null;
                        mDevice = null;
                    }
                    connectInner(scanDevice.device);
                    notifyBluetoothState(3);
                    break;
                }
            }
        }

        // Re-arming removes any earlier timeout, so only the latest connect counts. A timeout of
        // zero or less arms nothing, which also turns off reconnect-on-drop, because that path
        // needs a pending timeout message.
        if (mHandler.hasMessages(BleCommunicationHandler.MSG_NOTIFY_CONNECT_TIMEOUT)) {
            mHandler.removeMessages(BleCommunicationHandler.MSG_NOTIFY_CONNECT_TIMEOUT);
        }
        if (timeout > 0) {
            mHandler.sendEmptyMessageDelayed(BleCommunicationHandler.MSG_NOTIFY_CONNECT_TIMEOUT, timeout);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void disconnect() {
        // Without a GATT there is nothing to do. Setting DISCONNECTING makes the disconnect
        // callback report reason 8 instead of starting a reconnect; the GATT is closed in that
        // callback.
        if (mBluetoothGatt == null) {
            return;
        }

        mConnectState = BLE_CONNECT_STATE_DISCONNECTING;
        mBluetoothGatt.disconnect();
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean isConnected() {
        // True only after the notification descriptor write succeeded, not merely once the link is
        // up.
        return mConnectState == BLE_CONNECT_STATE_CONNECTED;
    }

    @Override
    public boolean isEnable() {
        // Fetches the adapter on first use. The LE scanner check also fails while the adapter is
        // off, since getBluetoothLeScanner returns null then.
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getBluetoothLeScanner() != null;
    }

    @Override
    public void onClose() {
        // Removes the receiver registered in the constructor.
        mContext.unregisterReceiver(mBleDisableReceiver);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void scan(long timeout, boolean isManualOperation) {
        // If Bluetooth is off, an enable request is made and no scan starts, since the adapter
        // turns on asynchronously.
        if (!isEnable()) {
            // A null adapter means the device has no Bluetooth, so there is nothing to enable.
            if (mBluetoothAdapter == null) {
                return;
            }
            mBluetoothAdapter.enable();
            return;
        }

        // A scan already running is kept, along with its results; only its timeout is restarted.
        if (mScanning) {
            if (mHandler.hasMessages(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT)) {
                mHandler.removeMessages(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT);
            }
            if (timeout > 0) {
                mHandler.sendEmptyMessageDelayed(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT, timeout);
            }
            return;
        }
        // A scan that is not manual is refused unless the link is fully disconnected, and reason 5
        // is reported instead.
        if (!isManualOperation && mConnectState != BLE_CONNECT_STATE_DISCONNECTED) {
            notifyBluetoothState(5);
            return;
        }

        // A fresh scan clears the recorded devices, so connect can only target devices seen from
        // now on.
        if (mHandler.hasMessages(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT)) {
            mHandler.removeMessages(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT);
        }
        if (timeout > 0) {
            mHandler.sendEmptyMessageDelayed(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT, timeout);
        }
        notifyBluetoothState(1);
        mScanDevices.clear();
        scanInner();
    }

    /**
     * Batch results and scan failures reach only the base class; onScanResult alone drives
     * behavior.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Name and address are read on the scan callback thread and captured for the handler
            // task.
            BluetoothDevice device = result.getDevice();
            final String name = device.getName();
            final String address = device.getAddress();
            // Running on the handler serializes access to mScanDevices, listeners and state
            // decisions with the other handler work.
            mHandler.post(() -> {
                if (!mScanning) {
                    return;
                }
                String msg;
                switch (mConnectState) {
                    case BLE_CONNECT_STATE_DISCONNECTING:
                    case BLE_CONNECT_STATE_CONNECTING:
                    case BLE_CONNECT_STATE_DISCONNECTED:
                    case BLE_CONNECT_STATE_CONNECTED:
                        // In every state except RECONNECTING, results feed the discovery list
                        // shown to listeners.
                        if (TextUtils.isEmpty(name)) {
                            return;
                        }
                        // Case-insensitive filter through toUpperCase: the name must contain one
                        // of two markers or start with one of two prefixes, for example "ne07-x"
                        // becomes "NE07-X" and passes.
                        if (!(name.toUpperCase().contains("BELTADOR")
                                || name.toUpperCase().contains("NIUESS")
                                || name.toUpperCase().startsWith("NE07")
                                || name.toUpperCase().startsWith("NE12"))) {
                            return;
                        }
                        // Entries are unique by address; a repeat sighting only refreshes its
                        // last-seen time.
                        boolean isNew = true;
                        for (ScanDevice scanDevice : mScanDevices) {
                            if (scanDevice.device.getAddress().equals(address)) {
                                scanDevice.time = System.currentTimeMillis();
                                isNew = false;
                            }
                        }
                        if (isNew) {
                            mScanDevices.add(new ScanDevice(device, System.currentTimeMillis()));
                            msg = String.format("搜索到新的蓝牙设备，名称：%s，地址：%s", name, address);
                        }

                        // Listeners get only devices heard within the last 5000 ms. Example:
                        // device A last seen at t=0 and a result for B at t=6000 gives 6000-0 ≥
                        // 5000, so A is left out of the list but stays in mScanDevices for
                        // connect. Staleness is only checked when some result arrives.
                        List<BluetoothDevice> scanDevices = new ArrayList<>();
                        for (ScanDevice scanDevice : mScanDevices) {
                            if (System.currentTimeMillis() - scanDevice.time < DEVICE_SCAN_HEART_TIME) {
                                scanDevices.add(scanDevice.device);
                            } else {
                                msg = String.format("蓝牙设备广播超时，名称：%s，地址：%s", scanDevice.device.getName(), scanDevice.device.getAddress());
                            }
                        }

                        // Each result sends the whole current list, not just the change.
                        for (BluetoothConnectionListener connectionListener : mConnectionListeners) {
                            connectionListener.onScanResult(scanDevices);
                        }
                        break;
                    case BLE_CONNECT_STATE_RECONNECTING: // 重连中
                        // Reconnect only goes ahead while the connect timeout is still pending;
                        // once it has fired, the timeout handler has already reset the state.
                        if (!mHandler.hasMessages(BleCommunicationHandler.MSG_NOTIFY_CONNECT_TIMEOUT)) {
                            break;
                        }
                        if (mDevice != null) {
                            // Matching is by address only; the name is not checked here, unlike in
                            // connect.
                            if (mDevice.getAddress().equals(device.getAddress())) {
                                msg = String.format("搜索到需要重连的蓝牙设备，名称：%s，地址：%s", device.getName(), device.getAddress());

                                // 停止扫描蓝牙
                                stopScan();
                                // 重新连接蓝牙
                                connectInner(device);
                            }
                            break;
                        } else {
                            throw new AssertionError("mDevice为空");
                        }
                    default:
                        break;
                }
            });
        }
    };

    @Override
    @SuppressLint("MissingPermission")
    public void stopScan() {
        if (mScanning) {
            if (mHandler.hasMessages(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT)) {
                mHandler.removeMessages(BleCommunicationHandler.MSG_NOTIFY_SCAN_TIMEOUT);
            }
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            mScanning = false;
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void write(byte[] bytes) {
        if (mConnectState != BLE_CONNECT_STATE_CONNECTED || mBluetoothGatt == null) {
            String msg = String.format("发送蓝牙数据前，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                    mConnectState, mBluetoothGatt == null);
            return;
        }
        Message message = Message.obtain();
        message.what = BleCommunicationHandler.MSG_HANDLE_WRITE;
        message.obj = bytes;
        mHandler.sendMessage(message);
    }

    @SuppressLint("MissingPermission")
    private void writeInner(byte[] bytes) {
        String msg;
        if (mConnectState == BLE_CONNECT_STATE_CONNECTED && mBluetoothGatt != null) {
            BluetoothGattService service = mBluetoothGatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            if (writeCharacteristic != null) {
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                writeCharacteristic.setValue(bytes);
                boolean result = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
                if (result) {
                    String text = CollectionUtils.bytesToHexString(bytes);
                    msg = String.format("Write: %s", text);
                } else {
                    String text = CollectionUtils.bytesToHexString(bytes);
                    msg = String.format("Write Error: %s", text);

                    // When the write cannot start, no callback follows, so the pending writes
                    // are dropped and the next write starts afresh.
                    mWriteQueue.clear();
                    onBLEError();
                }
                return;
            }
        }
        // Nothing is sent on this path, and the head of mWriteQueue stays in place until
        // connectInner's clear.
        msg = String.format("发送蓝牙数据时，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                mConnectState, mBluetoothGatt == null);
    }

    /**
     * Runs every message on the manager's single handler thread; code values 1 to 7 tell timeouts,
     * listener notifications and write-queue steps apart.
     */
    public class BleCommunicationHandler extends Handler {
        public static final int MSG_NOTIFY_SCAN_TIMEOUT = 1;
        public static final int MSG_NOTIFY_CONNECT_TIMEOUT = 2;
        public static final int MSG_NOTIFY_STATE = 3;
        public static final int MSG_NOTIFY_READ = 4;
        public static final int MSG_HANDLE_WRITE = 5;
        public static final int MSG_HANDLE_WRITE_SUCCESS = 6;
        public static final int MSG_HANDLE_WRITE_FAILED = 7;

        public BleCommunicationHandler(Looper looper) {
            super(looper);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A timeout that finds the scan already stopped is ignored; otherwise listeners
                // get reason 2 directly, since this code already runs on the handler thread.
                case MSG_NOTIFY_SCAN_TIMEOUT:
                    if (!mScanning) {
                        return;
                    }
                    stopScan();
                    for (BluetoothConnectionListener connectionListener : mConnectionListeners) {
                        connectionListener.onBluetoothStateChanged(2);
                    }
                    break;
                case MSG_NOTIFY_CONNECT_TIMEOUT:
                    // A link that reached CONNECTED is kept; any other state, including CONNECTING
                    // and RECONNECTING, is torn down and reported as reason 4.
                    if (mConnectState == BLE_CONNECT_STATE_CONNECTED) {
                        return;
                    }
                    if (mConnectState == BLE_CONNECT_STATE_RECONNECTING) {
                        // 停止扫描蓝牙
                        stopScan();
                    }
                    // 将连接状态重置成未连接
                    mConnectState = BLE_CONNECT_STATE_DISCONNECTED;
                    mDevice = null;
                    // Nulling the field makes onConnectionStateChange ignore any late callback
                    // from the closed GATT.
                    if (mBluetoothGatt != null) {
                        // 关闭蓝牙GATT连接
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                    // 回调断开连接
                    for (BluetoothConnectionListener connectionListener : mConnectionListeners) {
                        connectionListener.onBluetoothStateChanged(4);
                    }
                    break;
                case MSG_NOTIFY_STATE:
                    for (BluetoothConnectionListener connectionListener : mConnectionListeners) {
                        connectionListener.onBluetoothStateChanged(msg.arg1);
                    }
                    break;
                case MSG_NOTIFY_READ:
                    byte[] bytes = (byte[]) msg.obj;
                    for (BluetoothConnectionListener connectionListener : mConnectionListeners) {
                        connectionListener.onRead(bytes);
                    }
                    break;
                case MSG_HANDLE_WRITE:
                    bytes = (byte[]) msg.obj;
                    mWriteQueue.add(bytes);
                    // A size of 1 means no write was in flight, so this one starts now. Example:
                    // three rapid writes start the first, and each success removes the head and
                    // starts the next.
                    if (mWriteQueue.size() == 1) {
                        writeInner(bytes);
                    }
                    break;
                // The head is removed without comparing it to msg.obj, and listeners get the
                // queued array.
                case MSG_HANDLE_WRITE_SUCCESS:
                    if (mWriteQueue.size() > 0) {
                        bytes = mWriteQueue.remove(0);
                        for (BluetoothConnectionListener connectionListener : mConnectionListeners) {
                            connectionListener.onWrote(bytes);
                        }
                        if (mWriteQueue.size() > 0) {
                            byte[] waitWriteBytes = mWriteQueue.get(0);
                            if (waitWriteBytes != null) {
                                writeInner(waitWriteBytes);
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                    break;
                // The head entry is sent again unchanged on every failed status; it leaves the
                // queue only on success or a clear.
                case MSG_HANDLE_WRITE_FAILED:
                    if (mWriteQueue.size() > 0) {
                        byte[] failedBytes = mWriteQueue.get(0);
                        writeInner(failedBytes);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the Bluetooth stack's callback threads, so results are handed to mHandler or stored
     * in volatile state.
     */
    public class BluetoothDeviceGattCallback extends BluetoothGattCallback {

        @Override
        @SuppressLint("MissingPermission")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] bytes = characteristic.getValue();
            String msg;

            String text = CollectionUtils.bytesToHexString(bytes);
            msg = String.format("Read: %s", text);
            if (!TextUtils.isEmpty(text)) {
                notifyRead(bytes);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] bytes = characteristic.getValue();
            String msg;
            Message message = Message.obtain();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                msg = String.format("写入成功：%s", CollectionUtils.bytesToHexString(bytes));
                message.what = BleCommunicationHandler.MSG_HANDLE_WRITE_SUCCESS;
            } else {
                msg = String.format("写入失败：%s", CollectionUtils.bytesToHexString(bytes));
                message.what = BleCommunicationHandler.MSG_HANDLE_WRITE_FAILED;
            }
            message.obj = bytes;
            // Queue updates are left to the handler, so mWriteQueue stays on one thread.
            mHandler.sendMessage(message);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Callbacks from any other GATT, such as one closed by connect or the timeout, are
            // ignored.
            if (gatt != mBluetoothGatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Only the link is up at this point; the state stays CONNECTING until the
                // descriptor write succeeds.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (mConnectState == BLE_CONNECT_STATE_DISCONNECTING) {
                    mConnectState = BLE_CONNECT_STATE_DISCONNECTED;
                    notifyBluetoothState(8);
                } else {
                    if (mConnectState == BLE_CONNECT_STATE_CONNECTING ||
                            mConnectState == BLE_CONNECT_STATE_RECONNECTING ||
                            mConnectState == BLE_CONNECT_STATE_CONNECTED) {
                        // An unplanned drop while a connect timeout is pending switches to
                        // RECONNECTING and starts a raw scan, and onScanResult reconnects by
                        // address. Without a pending timeout, listeners get reason 7.
                        if (mDevice != null && mHandler.hasMessages(BleCommunicationHandler.MSG_NOTIFY_CONNECT_TIMEOUT)) {
                            mConnectState = BLE_CONNECT_STATE_RECONNECTING;
                            // 无约束的去扫描蓝牙
                            scanInner();
                        } else {
                            mDevice = null;
                            mConnectState = BLE_CONNECT_STATE_DISCONNECTED;
                            // 断开连接
                            notifyBluetoothState(7);
                        }
                    }
                }

                // 断开连接后关闭这个gatt
                gatt.close();
                mBluetoothGatt = null;
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Last setup step: success marks the link connected, cancels the connect timeout and
            // reports reason 5; failure reports reason 6.
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mConnectState = BLE_CONNECT_STATE_CONNECTED;
                if (mHandler.hasMessages(BleCommunicationHandler.MSG_NOTIFY_CONNECT_TIMEOUT)) {
                    mHandler.removeMessages(BleCommunicationHandler.MSG_NOTIFY_CONNECT_TIMEOUT);
                }
                notifyBluetoothState(5);
            } else {
                onBLEError();
            }
        }

        @SuppressLint("MissingPermission")
        private void setBleNotification(BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(NOTIFY_UUID);
                if (characteristic != null) {
                    boolean result = gatt.setCharacteristicNotification(characteristic, true);
                    if (result) {
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
                        boolean valueResult = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        if (valueResult) {
                            boolean result1 = gatt.writeDescriptor(descriptor);
                            if (result1) {
                                return;
                            }
                        }
                    }
                }
            }
            onBLEError();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setBleNotification(gatt);
            } else {
                onBLEError();
            }
        }

        @Override
        @SuppressLint("MissingPermission")
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                boolean startResult = gatt.requestMtu(200);
                if (startResult) {
                    return;
                }
            }
            onBLEError();
        }
    }

    /**
     * Set only inside the synchronized getInstance.
     */
    private static BleCommunicationManager INSTANCE;

    /**
     * time holds the last-seen milliseconds, refreshed by onScanResult and compared against
     * DEVICE_SCAN_HEART_TIME.
     */
    public static class ScanDevice {

        BluetoothDevice device;
        long time;

        public ScanDevice(@NonNull BluetoothDevice device, long time) {
            this.device = device;
            this.time = time;
        }
    }
}
