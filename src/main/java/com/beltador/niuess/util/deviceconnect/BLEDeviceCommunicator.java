/*
 * Drives one Bluetooth LE link to a single device: it opens a GATT connection, runs a fixed
 * handshake, then carries reads and writes between the device and one registered listener. GATT
 * callbacks hand their results to a private HandlerThread through messages, so every listener call
 * and every characteristic write runs on that one thread. The handshake runs in order: connect,
 * service discovery, an MTU request, enabling notifications, then repeated boot-state and info
 * requests until the device answers. mConnectState is the shared state that every callback and
 * public method checks before acting, and posting a terminal state makes the handler thread quit.
 */
package com.beltador.niuess.util.deviceconnect;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * One instance serves one connection attempt: connect() only proceeds from BLUETOOTH_STATE_INIT
 * and no path sets the state back to INIT, so connecting again needs a new instance.
 */
final public class BLEDeviceCommunicator {
    public static final String TAG = "BleCommunicationDevice";
    /* 未发送连接信号 */
    public static final int BLUETOOTH_STATE_INIT = 0;
    /* 已发送连接信号 */
    public static final int BLUETOOTH_STATE_CONNECTING = 1;
    /* 服务已找到 */
    public static final int BLUETOOTH_STATE_CONNECTED = 3;
    /* 服务丢失，连接或通讯失败 */
    public static final int BLUETOOTH_STATE_DEVICE_ERROR = 4;
    /* 通讯中断 */
    public static final int BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE = 5;
    /* 蓝牙退出 */
    public static final int BLUETOOTH_STATE_DISCONNECTED_FROM_APP = 7;
    /* 通信任务结束 */
    public static final int BLUETOOTH_STATE_STOP = 8;
    /* 连接已关闭 */
    public static final int BLUETOOTH_STATE_CLOSED = 9;
    /* 异常通讯 */
    public static final int BLUETOOTH_STATE_ABNORMAL_COMMUNICATION = 10;

    /**
     * All three methods are called only from the handler thread, never from the GATT callback
     * thread or the caller's thread.
     */
    public interface CommunicationListener {
        /**
         * state is the value captured when the change was posted, which can differ from
         * getConnectState() by the time this runs.
         */
        void onConnectStateChanged(@NonNull
                BLEDeviceCommunicator communicator, @ConnectState
                int state);

        /**
         * data is the raw notification payload, forwarded only once mInfo is set or the device is
         * in BLUETOOTH_STATE_ABNORMAL_COMMUNICATION.
         */
        void onRead(@NonNull
                BLEDeviceCommunicator communicator, @NonNull
                byte[] data);

        /**
         * Called after the device acknowledges a queued write with GATT_SUCCESS; a failed write is
         * resent and does not reach here.
         */
        void onWrote(@NonNull
                BLEDeviceCommunicator communicator, @NonNull
                byte[] data);
    }

    /**
     * The service that holds both the notify and the write characteristic used below.
     */
    public static final  UUID SERVICE_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
    public static final  UUID NOTIFY_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805f9b34fb");
    public static final  UUID WRITE_UUID = UUID.fromString("0000FFF3-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor, written to turn on
     * notifications for NOTIFY_UUID.
     */
    public static final  UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Marker for ints holding one of the BLUETOOTH_STATE_ values; it has no elements, target or
     * retention, so it records intent only.
     */
    @interface ConnectState{}

    /**
     * Parsed boot-state reply, null until the first one arrives; it is set at most once because
     * the parser only fills it while it is null.
     */
    private HashMap<String,Boolean> mBootState;
    private final Application mContext;
    private final BluetoothDevice mDevice;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Read and written from the caller thread, the GATT callback thread and the handler thread,
     * hence volatile so each thread sees the latest value.
     */
    @ConnectState private volatile int mConnectState;
    private String mSerialNo;
    /**
     * Set at most once, by the info reply; while it is null, incoming notifications are parsed as
     * handshake replies instead of being forwarded.
     */
    private DeviceInfo mInfo;
    private CommunicationListener mListener;
    /**
     * Owns the looper of mHandler; once it quits, posted messages are no longer handled and the
     * listener hears nothing more.
     */
    private final HandlerThread mHandlerThread;
    private final BleCommunicationHandler mHandler;

    /**
     * serialNo is stored for getSerialNo and passed to DeviceInfo.getDeviceInfo when the info
     * reply is parsed.
     */
    public BLEDeviceCommunicator(Application applicationContext, BluetoothDevice device, String serialNo) {
        this(applicationContext, device);
        mSerialNo = serialNo;
    }

    private BLEDeviceCommunicator(Application applicationContext, BluetoothDevice device) {
        mContext = applicationContext;
        mDevice = device;

        // The thread starts here, so each instance owns a live thread from construction; the name
        // includes the device address to tell instances apart.
        mHandlerThread = new HandlerThread(device.getAddress() + " ble communicate");
        mHandlerThread.start();
        mHandler = new BleCommunicationHandler(mHandlerThread.getLooper());
    }

    /**
     * Sends a fixed command through the normal write queue; write() drops it unless the state is
     * already CONNECTED or ABNORMAL_COMMUNICATION, so the caller must set the state first.
     */
    private void forceXTurbo() {
        byte[] turboByte = CollectionUtils.stringToByte16("FA04010100");
        write(turboByte);
    }

    /**
     * Posts the current state to the handler thread, which tells the listener and may then quit
     * the thread.
     */
    private void notifyConnectState() {
        // HandlerThread.getLooper returns null once the thread is no longer alive, so nothing is
        // posted after the handler thread has ended.
        if(mHandlerThread.getLooper() == null) return;
        Message message = Message.obtain();
        message.what = BleCommunicationHandler.MSG_NOTIFY_STATE;
        // The state is copied into arg1 now, so the listener gets this value even if mConnectState
        // changes before the message runs.
        message.arg1 = mConnectState;
        mHandler.sendMessage(message);
    }

    /**
     * Hands a notification payload to the handler thread so onRead runs there and not on the GATT
     * callback thread.
     */
    private void notifyRead(byte[] data) {
        Message message = Message.obtain();
        message.what = BleCommunicationHandler.MSG_NOTIFY_READ;
        message.obj = data;
        mHandler.sendMessage(message);
    }

    /**
     * Closes the GATT and reports BLUETOOTH_STATE_CLOSED, which quits the handler thread after the
     * listener is told; unlike disconnect() and stop(), the field keeps the closed GATT object.
     */
    @SuppressLint("MissingPermission")
    public void close() {
        // A repeat call, or one after stop(), returns without closing or posting anything.
        if (mConnectState == BLUETOOTH_STATE_STOP || mConnectState == BLUETOOTH_STATE_CLOSED)
            return;

        if (mBluetoothGatt != null) mBluetoothGatt.close();
        mConnectState = BLUETOOTH_STATE_CLOSED;
        notifyConnectState();
    }

    /**
     * Starts the GATT connection; every later handshake step is driven from
     * BluetoothDeviceGattCallback.
     */
    @SuppressLint("MissingPermission")
    void connect() {
        // Only an instance still in BLUETOOTH_STATE_INIT goes on; any later state returns at once.
        if (mConnectState != BLUETOOTH_STATE_INIT || mConnectState == BLUETOOTH_STATE_STOP) {
            return;
        }
        mConnectState = BLUETOOTH_STATE_CONNECTING;

        // From API 23 the LE transport is requested explicitly; autoConnect is false, so one
        // direct connection attempt is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = mDevice.connectGatt(mContext, false, new BluetoothDeviceGattCallback(), BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = mDevice.connectGatt(mContext, false, new BluetoothDeviceGattCallback());
        }
    }

    /**
     * Ends a working link from the app side; the notice is posted before the GATT is closed and
     * the field cleared, so later write() calls see a null GATT and return.
     */
    @SuppressLint("MissingPermission")
    public void disconnect() {
        // Only a link in CONNECTED or ABNORMAL_COMMUNICATION with a GATT held is disconnected;
        // every other case returns without a notice.
        if ((mConnectState != BLUETOOTH_STATE_CONNECTED && mConnectState != BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) || mConnectState == BLUETOOTH_STATE_STOP || mBluetoothGatt == null) {
            return;
        }
        mConnectState = BLUETOOTH_STATE_DISCONNECTED_FROM_APP;
        notifyConnectState();
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    @ConnectState
    public int getConnectState() {
        return mConnectState;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Returns a copy, so changes to the returned map do not reach the stored one; null means no
     * boot-state reply has been parsed.
     */
    public HashMap<String,Boolean> getDeviceBootState() {
        if(mBootState == null) {
            return null;
        }

        return new HashMap<>(mBootState);
    }

    DeviceInfo getInfo() {
        return mInfo;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    /**
     * Keeps a single listener; registering another replaces the first.
     */
    public void registerCommunicationListener(CommunicationListener listener) {
        mListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void stop() {
        if (mConnectState == BLUETOOTH_STATE_STOP)
            return;

        // The state only becomes STOP when a GATT exists, and no notification is posted, so the
        // listener is not told; the handler thread is quit here instead.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            mConnectState = BLUETOOTH_STATE_STOP;
            mHandlerThread.quitSafely();
        }
    }

    /**
     * Clears the listener only if it is the one passed in, so an old caller cannot remove a newer
     * listener.
     */
    public void unregisterCommunicationListener(CommunicationListener listener) {
        if (listener == mListener) mListener = null;
    }

    /**
     * Queues data for the handler thread, which sends frames one at a time in arrival order and
     * reports each through onWrote after the device acknowledges it.
     */
    public void write(byte[] data) {
        // Writes are dropped while the handshake runs or after the link ends; only CONNECTED and
        // ABNORMAL_COMMUNICATION with a GATT held pass.
        if ((mConnectState != BLUETOOTH_STATE_CONNECTED && mConnectState != BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) || mConnectState == BLUETOOTH_STATE_STOP || mBluetoothGatt == null) {
            return;
        }

        Message message = Message.obtain();
        message.what = BleCommunicationHandler.MSG_HANDLE_WRITE;
        message.obj = data;
        mHandler.sendMessage(message);
    }

    /**
     * Receives GATT events and advances the handshake; when service discovery, the MTU request or
     * notification setup fails, it sets DEVICE_ERROR, posts it and closes the GATT.
     */
    public class BluetoothDeviceGattCallback extends BluetoothGattCallback {
        /**
         * Each notification lands here: before mInfo is set it is parsed as a handshake reply,
         * afterwards, or in ABNORMAL_COMMUNICATION, it is forwarded to onRead.
         */
        @Override
        @SuppressLint("MissingPermission")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            byte[] data = characteristic.getValue();
            String dataHex = CollectionUtils.bytesToHexString(data);
            String.format("Read: %s", dataHex);

            // In data mode the inner check still drops notifications when mInfo is set but the
            // state has since left CONNECTED, for example after disconnect().
            if(mConnectState == BLUETOOTH_STATE_ABNORMAL_COMMUNICATION || mInfo != null) {
                if(mConnectState != BLUETOOTH_STATE_CONNECTED && mConnectState != BLUETOOTH_STATE_ABNORMAL_COMMUNICATION){
                    return;
                }
                if (!TextUtils.isEmpty(dataHex)) {
                    notifyRead(data);
                }
            } else {
                // The reply is read as the hex string split on '/', with block 1 as the reply type
                // and the blocks from index 3 on as the payload.
                String[] dataBloks = dataHex.split("/");
                // A boot-state reply is parsed only while mBootState is null, so later boot
                // replies produced by the retry loop are ignored.
                if(mBootState == null && dataBloks.length > 1 && dataBloks[1].equals("16")) {
                    List<Integer> intData = new ArrayList<>();
                    for(int i = 0; i < dataBloks.length; i++) {
                        // Blocks 0 to 2 are skipped; for example six blocks give three values,
                        // taken from blocks 3, 4 and 5 and each read as base 16.
                        if(i >= 3) intData.add(Integer.parseInt(dataBloks[i], 16));
                    }

                    if(intData.size() > 0) {
                        // The last value is dropped before the boot state is parsed, so in the
                        // six-block example two values reach getDeviceBootState; the info reply
                        // keeps all of its values.
                        intData.remove(intData.size() - 1);
                        mBootState = EnergyDeviceInfo.getDeviceBootState(intData);

                        CollectionUtils.formatMap("device in boot state", mBootState);

                        // Pending retries are cancelled, so the boot-state request is not sent
                        // again and the next step starts now rather than after the 1500 ms delay.
                        if(mHandler.hasMessages(BleCommunicationHandler.MSG_HANDLE_GET_INFO)) {
                            mHandler.removeMessages(BleCommunicationHandler.MSG_HANDLE_GET_INFO);
                        }

                        // A device reporting missing firmware ends the handshake in
                        // ABNORMAL_COMMUNICATION, where reads and writes still pass through while
                        // mInfo stays null.
                        if(EnergyDeviceInfo.isFirmwareMissing(mBootState)) {
                            mConnectState = BLUETOOTH_STATE_ABNORMAL_COMMUNICATION;
                            notifyConnectState();
                        } else {
                            // With mBootState now set, the handler goes straight to the info
                            // request.
                            mHandler.sendEmptyMessage(BleCommunicationHandler.MSG_HANDLE_GET_INFO);
                        }
                    } else {
                        mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                        notifyConnectState();
                    }
                } else if(mInfo == null && dataBloks.length > 1 && dataBloks[1].equals("10")) {
                    List<Integer> intData = new ArrayList<>();
                    for(int i = 0; i < dataBloks.length; i++) {
                        if(i >= 3) intData.add(Integer.parseInt(dataBloks[i], 16));
                    }

                    if(intData.size() > 0) {
                        mInfo = DeviceInfo.getDeviceInfo(intData, mSerialNo, mBootState);
                        CollectionUtils.formatMap("device firmware version", mInfo.getVersions());
                        // The state must be CONNECTED before forceXTurbo runs, because write()
                        // drops data in any other state; any GET_INFO retry still queued then
                        // returns at once.
                        mConnectState = BLUETOOTH_STATE_CONNECTED;

                        // An EnergyDeviceInfo whose turbo status reads 0 gets the fixed turbo
                        // command queued right after the handshake.
                        if(mInfo instanceof EnergyDeviceInfo && ((EnergyDeviceInfo) mInfo).getXTurboStatus() == 0) {
                            forceXTurbo();
                        }
                    } else {
                        mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                    }
                    // The listener hears CONNECTED or DEVICE_ERROR only after any turbo write has
                    // been queued.
                    notifyConnectState();
                }
            }
        }

        /**
         * Writes made while the state is still CONNECTING are the handshake requests, which bypass
         * the queue and are ignored here; data writes advance the queue on success or resend its
         * head on failure.
         */
        @Override
        @SuppressLint("MissingPermission")
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if(mConnectState != BLUETOOTH_STATE_CONNECTED && mConnectState != BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
                String.format("写入成功：%s", CollectionUtils.bytesToHexString(characteristic.getValue()));
                return;
            }
            byte[] data = characteristic.getValue();
            Message message = Message.obtain();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String.format("写入成功：%s", CollectionUtils.bytesToHexString(data));
                message.what = BleCommunicationHandler.MSG_HANDLE_WRITE_SUCCESS;
            } else {
                String.format("写入失败：%s", CollectionUtils.bytesToHexString(data));
                // A non-success status resends the queue head instead of reporting it to
                // onWrote.
                message.what = BleCommunicationHandler.MSG_HANDLE_WRITE_RETRY;
            }
            message.obj = data;
            mHandler.sendMessage(message);
        }

        /**
         * The reaction to a link change depends on the state held before it; only the CONNECTING
         * and working states change mConnectState here.
         */
        @Override
        @SuppressLint("MissingPermission")
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            switch (mConnectState) {
                case BLUETOOTH_STATE_INIT:
                case BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE: {
                    if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                        String.format("蓝牙设备已断开：mConnectState=%s", mConnectState);
                    }
                    break;
                }
                case BLUETOOTH_STATE_CONNECTING: {
                    if (newState == BluetoothGatt.STATE_CONNECTED) {
                        // The callback's GATT is stored before discovery so the rest of the
                        // handshake uses the same object.
                        mBluetoothGatt = gatt;
                        mBluetoothGatt.discoverServices();
                    } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                        // A drop before discovery ends the attempt; the state never returns to
                        // CONNECTING, so there is no reconnect.
                        mConnectState = BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE;
                        notifyConnectState();
                        gatt.close();
                    }
                    break;
                }
                // After close(), a link that still comes up is torn down: a connect is answered
                // with disconnect, and the following disconnect closes the GATT.
                case BLUETOOTH_STATE_CLOSED:
                    if (newState == BluetoothGatt.STATE_CONNECTED) {
                        gatt.disconnect();
                        String.format("蓝牙设备正在断开：mConnectState=%s", mConnectState);
                    } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                        gatt.close();
                        String.format("蓝牙设备已断开：mConnectState=%s", mConnectState);
                    }
                    break;
                // These states were already reported, so a disconnect only releases the GATT
                // without another notice.
                case BLUETOOTH_STATE_DISCONNECTED_FROM_APP:
                case BLUETOOTH_STATE_DEVICE_ERROR:
                case BLUETOOTH_STATE_STOP:
                    if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                        gatt.close();
                    }
                    break;
                // A drop from a working link is reported as DISCONNECTED_FROM_DEVICE, which also
                // quits the handler thread.
                case BLUETOOTH_STATE_CONNECTED:
                case BLUETOOTH_STATE_ABNORMAL_COMMUNICATION: {
                    if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                        mConnectState = BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE;
                        notifyConnectState();
                        gatt.close();
                    }
                    break;
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            switch (mConnectState) {
                case BLUETOOTH_STATE_CONNECTING: {
                    break;
                }
            }
        }

        /**
         * Final handshake step: with notifications on, the request loop can start; on success the
         * high connection priority is requested after either branch.
         */
        @Override
        @SuppressLint("MissingPermission")
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (mConnectState != BLUETOOTH_STATE_CONNECTING) return;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                if(mInfo != null && !TextUtils.isEmpty(mSerialNo)) {
                    mConnectState = BLUETOOTH_STATE_CONNECTED;
                    notifyConnectState();
                } else {
                    // Starts the retry loop in BleCommunicationHandler, which asks for the boot
                    // state and then the info until a reply arrives or the retries run out.
                    mHandler.sendEmptyMessage(BleCommunicationHandler.MSG_HANDLE_GET_INFO);
                }

                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            } else {
                mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                notifyConnectState();
                gatt.close();
            }
        }

        /**
         * Reached after the MTU request made in onServicesDiscovered; success moves on to enabling
         * notifications.
         */
        @Override
        @SuppressLint("MissingPermission")
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (mConnectState != BLUETOOTH_STATE_CONNECTING) return;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                setBleNotification(gatt);
            } else {
                mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                notifyConnectState();
                gatt.close();
            }
        }

        /**
         * Discovery success asks for a 200-byte MTU; a false return from requestMtu means the
         * request was not started and falls through to DEVICE_ERROR like a failed discovery.
         */
        @Override
        @SuppressLint("MissingPermission")
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (mConnectState != BLUETOOTH_STATE_CONNECTING) return;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gatt.requestMtu(200)) return;
            }
            mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
            notifyConnectState();
            gatt.close();
        }

        /**
         * Turns on notifications in two parts: locally with setCharacteristicNotification, then on
         * the device by writing ENABLE_NOTIFICATION_VALUE to the descriptor; after a successful
         * writeDescriptor, onDescriptorWrite continues.
         */
        @SuppressLint("MissingPermission")
        private void setBleNotification(BluetoothGatt gatt) {
            BluetoothGattService bleService = gatt.getService(SERVICE_UUID);
            if (null != bleService) {
                BluetoothGattCharacteristic characteristic = bleService.getCharacteristic(NOTIFY_UUID);
                if (null != characteristic && gatt.setCharacteristicNotification(characteristic, true)) {
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
                    if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                        if (gatt.writeDescriptor(descriptor)) return;
                    }
                }
            }
            // Reached when the service lookup, characteristic lookup, local enable, value set or
            // descriptor write fails.
            mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
            notifyConnectState();
            gatt.close();
        }
    }

    /**
     * Runs on mHandlerThread and serialises listener calls, data writes and handshake retries;
     * mWriteQueue and the retry counters are touched only from this thread.
     */
    public class BleCommunicationHandler extends Handler {
        public static final int MSG_NOTIFY_STATE = 2;
        public static final int MSG_NOTIFY_READ = 3;
        public static final int MSG_HANDLE_WRITE = 4;
        public static final int MSG_HANDLE_WRITE_SUCCESS = 5;

        public static final int MSG_HANDLE_GET_INFO = 6;
        public static final int MSG_HANDLE_WRITE_RETRY = 7;
        /**
         * Holds data frames in order; the head is the frame in flight and is removed only after
         * the device acknowledges it with GATT_SUCCESS.
         */
        private final List<byte[]> mWriteQueue;
        public BleCommunicationHandler(Looper looper) {
            super(looper);
            mWriteQueue = new ArrayList<>();
        }

        /**
         * Sends the fixed boot-state request straight to the write characteristic, outside
         * mWriteQueue; a rejected write ends the session with DEVICE_ERROR.
         */
        @SuppressLint("MissingPermission")
        private void performGetBootState() {
            if(mConnectState == BLUETOOTH_STATE_STOP || mBluetoothGatt == null) {
                String.format("发送蓝牙数据时，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                        mConnectState, mBluetoothGatt == null);
                return;
            }

            BluetoothGattCharacteristic writeCharacteristic = mBluetoothGatt.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
            if(writeCharacteristic != null) {
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                byte[] data = CollectionUtils.stringToByte16("FA16010112");
                writeCharacteristic.setValue(data);

                // writeCharacteristic returns false when Android cannot start the request, for
                // example while another GATT operation is still pending.
                if (mBluetoothGatt.writeCharacteristic(writeCharacteristic)) {
                    String.format("Write: %s", "FA16010112");
                } else {
                    String.format("Write Error: %s", "FA16010112");
                    mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                    notifyConnectState();
                    mBluetoothGatt.close();
                }
            } else {
                String.format("发送蓝牙数据时，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                        mConnectState, mBluetoothGatt == null);
            }
        }

        /**
         * Same steps as performGetBootState with the fixed info request, whose reply
         * onCharacteristicChanged parses into mInfo.
         */
        @SuppressLint("MissingPermission")
        private void performGetInfo() {
            if(mConnectState == BLUETOOTH_STATE_STOP || mBluetoothGatt == null) {
                String.format("发送蓝牙数据时，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                        mConnectState, mBluetoothGatt == null);
                return;
            }

            BluetoothGattCharacteristic writeCharacteristic = mBluetoothGatt.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
            if(writeCharacteristic != null) {
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                byte[] data = CollectionUtils.stringToByte16("FA1001010C");
                writeCharacteristic.setValue(data);

                if (mBluetoothGatt.writeCharacteristic(writeCharacteristic)) {
                    String.format("Write: %s", "FA1001010C");
                } else {
                    String.format("Write Error: %s", "FA1001010C");
                    mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                    notifyConnectState();
                    mBluetoothGatt.close();
                }
            } else {
                String.format("发送蓝牙数据时，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                        mConnectState, mBluetoothGatt == null);
            }
        }

        /**
         * Sends one queued frame; it runs for a new head, for the next head after a success, or to
         * resend the head after a failure.
         */
        @SuppressLint("MissingPermission")
        private void performWrite(byte[] data) {
            // The GATT is read once so the null check and the calls below use the same object even
            // if another thread clears the field meanwhile.
            BluetoothGatt gatt = mBluetoothGatt;
            if((mConnectState != BLUETOOTH_STATE_CONNECTED && mConnectState != BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) || mConnectState == BLUETOOTH_STATE_STOP || gatt == null) {
                String.format("发送蓝牙数据时，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                        mConnectState, mBluetoothGatt == null);
                return;
            }

            BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
            if(characteristic != null) {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                characteristic.setValue(data);

                // A rejected write ends the session with DEVICE_ERROR, which quits this thread, so
                // frames left in the queue are never sent.
                if (gatt.writeCharacteristic(characteristic)) {
                    String.format("Write: %s", CollectionUtils.bytesToHexString(data));
                } else {
                    String.format("Write Error: %s", CollectionUtils.bytesToHexString(data));
                    mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                    notifyConnectState();
                    gatt.close();
                }
            } else {
                String.format("发送蓝牙数据时，mConnectState=%s, mBluetoothGatt is null=%s, writeCharacteristic is null=true",
                        mConnectState, mBluetoothGatt == null);
            }
        }

        /**
         * Retry counts for the info and boot-state requests in MSG_HANDLE_GET_INFO; they are never
         * reset, so their limits span the instance's whole life.
         */
        private int mGetSerialNoCount = 0;
        private int mGetBootInfoCount = 0;

        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_NOTIFY_STATE: {
                    // The listener gets arg1, the state at posting time, while the quit test below
                    // reads the current state.
                    if (mListener != null) mListener.onConnectStateChanged(BLEDeviceCommunicator.this, msg.arg1);
                    // Once the session has ended, quitSafely lets messages already due run and
                    // then stops the looper, dropping delayed retries and later posts.
                    if (mConnectState == BLUETOOTH_STATE_INIT
                            || mConnectState == BLUETOOTH_STATE_DEVICE_ERROR
                            || mConnectState == BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE
                            || mConnectState == BLUETOOTH_STATE_DISCONNECTED_FROM_APP
                            || mConnectState == BLUETOOTH_STATE_STOP
                            || mConnectState == BLUETOOTH_STATE_CLOSED) {
                        mHandlerThread.quitSafely();
                    }
                    break;
                }
                case MSG_NOTIFY_READ:{
                    if (mListener != null) mListener.onRead(BLEDeviceCommunicator.this, (byte[]) msg.obj);
                    break;
                }
                // A frame is sent at once only when the queue was empty before it; otherwise it
                // waits until the frames ahead of it are acknowledged.
                case MSG_HANDLE_WRITE: {
                    byte[] data = (byte[]) msg.obj;
                    mWriteQueue.add(data);
                    if (mWriteQueue.size() == 1) {
                        performWrite(data);
                    }
                    break;
                }
                // Resends the head unchanged, leaving it in place at the front of the queue.
                case MSG_HANDLE_WRITE_RETRY: {
                    if (mWriteQueue.size() > 0) {
                        performWrite(mWriteQueue.get(0));
                    }
                    break;
                }
                // Removes the acknowledged head, tells the listener, then starts the next frame,
                // keeping one data write outstanding at a time.
                case MSG_HANDLE_WRITE_SUCCESS: {
                    if (mWriteQueue.size() > 0) {
                        byte[] writeData = mWriteQueue.remove(0);
                        if (mListener != null) {
                            mListener.onWrote(BLEDeviceCommunicator.this, writeData);
                        }

                        if (mWriteQueue.size() > 0) {
                            byte[] nextData = mWriteQueue.get(0);
                            if (nextData != null) performWrite(nextData);
                        }
                    }
                    break;
                }
                // Handshake retry loop: up to three boot-state requests 1500 ms apart, then up to
                // five info requests 500 ms apart, each one re-posting this message.
                case MSG_HANDLE_GET_INFO: {
                    // A reply that already finished the handshake, or an earlier failure, ends the
                    // loop when the next delayed message arrives.
                    if(mConnectState == BLUETOOTH_STATE_CONNECTED || mConnectState == BLUETOOTH_STATE_DEVICE_ERROR) {
                        return;
                    }
                    // After a boot reply sets mBootState, this branch is skipped and the loop goes
                    // straight to the info request.
                    if(mGetBootInfoCount < 3 && mBootState == null) {
                        performGetBootState();
                        mGetBootInfoCount++;
                        sendEmptyMessageDelayed(MSG_HANDLE_GET_INFO, 1500);
                    } else if(mInfo == null) {
                        // With no replies at all, boot requests go out at 0, 1.5 and 3.0 s, info
                        // requests at 4.5, 5.0, 5.5, 6.0 and 6.5 s, and the tick at 7.0 s sets
                        // DEVICE_ERROR.
                        if(mGetSerialNoCount >= 5) {
                            mConnectState = BLUETOOTH_STATE_DEVICE_ERROR;
                            notifyConnectState();
                            if (mBluetoothGatt != null) mBluetoothGatt.close();
                            mBluetoothGatt = null;
                            return;
                        }
                        performGetInfo();
                        mGetSerialNoCount++;
                        sendEmptyMessageDelayed(MSG_HANDLE_GET_INFO, 500);
                    }
                    break;
                }
            }
        }
    }
}
