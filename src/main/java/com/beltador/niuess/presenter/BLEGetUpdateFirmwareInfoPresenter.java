/*
 * Drives a firmware check for one BLE device, identified by its serial number: connect to it, ask
 * the server for the latest firmware package for its type, compare module versions, then download
 * the package files. The device is reached by its bound MAC address, or else by scanning for a
 * device whose advertised name equals the serial. The single int state records the current stage,
 * and every result is first stored in a field. A post* method then queues a notify* runnable at
 * the front of the main-looper handler, and that runnable shows the result only if the lifecycle
 * is RESUMED and the state still matches. Each ON_RESUME replays the stored state to the view, so
 * results that arrive while paused appear later. ON_DESTROY detaches every listener and nulls the
 * handler, view and client, which turns later calls into no-ops.
 */
package com.beltador.niuess.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.bean.LatestFirmware;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEAdapterManager;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceCommunicator;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;
import com.beltador.niuess.util.down.DownloadListener2;
import com.beltador.niuess.util.down.DownloadTask2;

import contract.UpdateFirmwareContract;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 描述：通过蓝牙连接获取固件信息Presenter
 */
public class BLEGetUpdateFirmwareInfoPresenter implements UpdateFirmwareContract.FirmwareUpdateContract, LifecycleEventObserver
    , BLEDeviceManager.CommunicationListener, BLEScanManager.ScanListener, BLEAdapterManager.BLEAdapterStateListener {
    /**
     * The public string constants in this class are error keys handed to the view through
     * onConnectFailed, showGetInfoError and showDownloadError; the private STATE_* ints are the
     * stages stored in state.
     */
    public static final String TAG = "GetUpdateFirmwareInfo";

    /** 蓝牙不可用 */
    public static final String BLE_DISABLE = "ble_disable";
    /** 未授予蓝牙相关权限 */
    public static final String BLE_PERMISSION = "ble_permission";

    /** 网络错误 */
    public static final String NETWORK_ERROR = "network_error";
    /** UI状态：未准备 */
    private static final int STATE_INIT = 0;
    /** UI状态：启动检查 */
    private static final int STATE_START = 1;
    /** UI状态：获取固件信息错误 */
    private static final int STATE_INFO_ERROR = 2;
    /** UI状态：获取到新固件 */
    private static final int STATE_FIRMWARE_FOUND = 3;
    /** UI状态：下载中 */
    private static final int STATE_DOWNLOADING = 4;
    /** UI状态：无法下载 */
    private static final int STATE_NO_FILE = 5;
    /** UI状态：下载完成 */
    private static final int STATE_DOWNLOADED = 6;
    /** UI状态：连接中 */
    private static final int STATE_CONNECTING = 7;
    /** UI状态：蓝牙错误 */
    private static final int STATE_ERROR = 8;
    /** UI状态：蓝牙已连接 */
    private static final int STATE_CONNECTED = 9;
    /** UI状态 */
    @StateFlag
    private int state;
    /** 无需更新 */
    public static final String NO_UPDATE = "no_update";

    /** 需要获取最新固件信息的设备序列号。非空 */
    private final String deviceSerialNo;

    /** 定位未开启 */
    public static final String GPS_DISABLED = "gps_disable";
    /** 暂无固件文件 */
    public static final String NO_FILE = "no_file";
    /** 低电量 */
    public static final String LOW_POWER = "low_power";

    /** 获取固件信息错误，错误信息 */
    private String infoKey;
    /** 蓝牙相关错误信息的原因 */
    private String bleErrorKey;
    /** 最新固件信息 */
    private Firmware.Item firmware;
    /** 下载固件文件的错误信息 */
    private String downloadErrorKey;
    /** 下载进度 */
    private Float downloadProgress;

    /** 上下文 */
    private final Application application;
    /** 网络请求客户端 */
    private ApiClient httpClient;
    /** 未授予位置权限 */
    public static final String GPS_PERMISSION = "gps_permission";
    /** 连接蓝牙设备、下载、更新固件界面回调 */
    private UpdateFirmwareContract.FirmwareUpdateView view;
    /** 生命周期对象 */
    private Lifecycle lifecycle;
    /** 通信处理对象，为null时说明未进入RESUME或已销毁 */
    private TimeoutHandler handler;
    /** 蓝牙设备对象，仅初始化时以及销毁设备时置空 */
    private BLEDevice bleDevice;

    /**
     * 构造函数
     * @param application 上下文
     * @param lifecycle 生命周期
     * @param deviceSerialNo 设备序列号
     * @param view 界面回调
     */
    public BLEGetUpdateFirmwareInfoPresenter(Application application, Lifecycle lifecycle, String deviceSerialNo
        , UpdateFirmwareContract.FirmwareUpdateView view) {
        this.application = application;
        this.view = view;
        this.lifecycle = lifecycle;
        // An empty serial fails construction before the observer is registered, so a rejected
        // presenter never receives lifecycle events.
        if (TextUtils.isEmpty(deviceSerialNo)) {
            throw new AssertionError("deviceSerialNo不能为空");
        }
        this.deviceSerialNo = deviceSerialNo;
        this.httpClient = ApiClient.getInstance(application);
        // Registration comes last because a lifecycle registry may dispatch catch-up events,
        // ON_RESUME included, inside addObserver, and that branch reads httpClient and state.
        lifecycle.addObserver(this);
    }

    /** 是否处于RESUME状态 */
    private boolean isResumed() {
        // After ON_DESTROY lifecycle is null, so this returns false and every notify* method stops
        // reaching the view.
        return lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.RESUMED;
    }

    /** 提示获取固件信息错误 */
    private void notifyInfoError() {
        // Each notify* method runs later from the handler queue, so it re-checks three things: the
        // view is still attached, the screen is resumed, and state is still the stage that was
        // posted. For example, an info error posted just before retry() moves state to CONNECTING
        // is dropped instead of shown.
        if (view != null && isResumed() && state == STATE_INFO_ERROR) {
            view.showGetInfoError(infoKey);
        }
    }

    /** 提示蓝牙相关错误 */
    private void notifyBleError() {
        if (view != null && isResumed() && state == STATE_ERROR) {
            view.onConnectFailed(bleErrorKey);
        }
    }

    /** 提示蓝牙已连接 */
    private void notifyConnected() {
        if (view != null && isResumed() && state == STATE_CONNECTED) {
            view.retryCheck();
        }
    }

    /** 提示蓝牙正在连接 */
    private void notifyConnecting() {
        if (view != null && isResumed() && state == STATE_CONNECTING) {
            view.showCheckingState();
        }
    }

    /** 提示暂无固件文件 */
    private void notifyNoFile() {
        if (view != null && isResumed() && state == STATE_NO_FILE) {
            view.showDownloadError(downloadErrorKey);
        }
    }

    /** 提示下载固件文件已完成 */
    private void notifyDownloaded() {
        if (view != null && isResumed() && state == STATE_DOWNLOADED) {
            view.showRecoveryView();
        }
    }

    /** 提示下载固件文件进度 */
    private void notifyProgress() {
        if (view != null && isResumed() && state == STATE_DOWNLOADING) {
            view.showDownloadProgress(downloadProgress);
        }
    }

    /** 提示发现可更新的固件 */
    private void notifyFirmwareFound() {
        // The firmware object is stamped with this presenter's serial each time it is shown, so
        // the view always receives it bound to the checked device.
        if (view != null && isResumed() && state == STATE_FIRMWARE_FOUND && firmware != null) {
            // 设置固件对应的设备序列号
            firmware.setDeviceId(deviceSerialNo);
            String.format("firmware info: %s", new Gson().toJson(firmware));
            view.showFirmwareInfo(firmware);
        }
    }

    /** 提示检查开始 */
    private void notifyStart() {
        if (view != null && isResumed() && state == STATE_START) {
            view.showLoading2();
        }
    }

    @Override
    public void onConnectStateChanged(BLEDevice device, int state) {
        // The device manager only reports devices this presenter registered for, so a foreign
        // serial is treated as a programming error and throws.
        if (!device.getSerialNo().equals(deviceSerialNo)) {
            throw new AssertionError("设备回调序列号与当前Presenter序列号不一致");
        }
        // The handler exists only between the first ON_RESUME and ON_DESTROY, so connection events
        // outside that window are dropped.
        if (handler == null) {
            return;
        }
        // Unlike the post* helpers this uses post(), appending to the end of the queue, so
        // handling runs on the main looper after work already queued.
        handler.post(() -> this.handleConnectState(state, device));
    }

    /**
     * 处理蓝牙连接结果
     * @param connectState 连接状态
     * @param device 蓝牙连接对象
     */
    private void handleConnectState(int connectState, BLEDevice device) {
        // Re-checked because ON_DESTROY may have run between posting and running this runnable.
        if (handler == null) {
            return;
        }
        // 连接状态：0、4、5、7、8、9按断开或失败处理，1为正在连接，3、10为已连接
        switch (connectState) {
            case BLEDeviceCommunicator.BLUETOOTH_STATE_INIT:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DEVICE_ERROR:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_APP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_STOP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CLOSED:
                // A drop during a connection attempt is diagnosed in a fixed order: Bluetooth
                // permission (API 31+ only), then adapter, location permission and GPS. The first
                // failing check becomes bleErrorKey. When all pass, a scan is started and state
                // stays CONNECTING, which covers a direct MAC connection that failed.
                if (state == STATE_CONNECTING) {
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && !hasBluetoothPermission()) {
                        state = STATE_ERROR;
                        bleErrorKey = BLE_PERMISSION;
                        postBleError();
                    } else if (!isBluetoothAvailable()) {
                        state = STATE_ERROR;
                        bleErrorKey = BLE_DISABLE;
                        postBleError();
                    } else if (!hasLocationPermission()) {
                        state = STATE_ERROR;
                        bleErrorKey = GPS_PERMISSION;
                        postBleError();
                    } else if (!isGpsEnabled()) {
                        state = STATE_ERROR;
                        bleErrorKey = GPS_DISABLED;
                        postBleError();
                    } else {
                        startScan(); // 搜索设备
                    }
                } else if (state == STATE_CONNECTED) {
                    state = STATE_ERROR;
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && !hasBluetoothPermission()) {
                        bleErrorKey = BLE_PERMISSION;
                    } else if (!isBluetoothAvailable()) {
                        bleErrorKey = BLE_DISABLE;
                    } else if (!hasLocationPermission()) {
                        bleErrorKey = GPS_PERMISSION;
                    } else if (!isGpsEnabled()) {
                        bleErrorKey = GPS_DISABLED;
                    } else {
                        bleErrorKey = "蓝牙已断开";
                    }
                    postBleError();
                }
                break;
            // Only re-shows the connecting view; state is not changed, and notifyConnecting shows
            // nothing unless state is already STATE_CONNECTING.
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING:
                postConnecting();
                break;
            // ABNORMAL_COMMUNICATION counts as connected here, as in connectDevice and
            // isBleConnected; bleDevice is replaced with the object the callback delivered.
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION:
                bleDevice = device;
                state = STATE_CONNECTED;
                postConnected(); // 连接成功
                break;
        }
    }

    /**
     * 启动超时
     */
    private void startTimeout() {
        // Precondition: handler is non-null. Removing the pending message first keeps at most one
        // timeout queued, measured from the latest call; calls at 0 s and 4 s give one timeout
        // firing at 14 s.
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.sendEmptyMessageDelayed(TimeoutHandler.MSG_TIMEOUT, 10000L);
    }

    /** 发送获取固件信息错误信息 */
    private void postInfoError() {
        if (handler == null) {
            return;
        }
        // Every post* helper cancels the pending timeout, because any new result replaces the
        // connecting phase that the timeout guards. postAtFrontOfQueue makes the display run ahead
        // of runnables already queued with post().
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyInfoError);
    }

    /** 发送蓝牙相关错误信息 */
    private void postBleError() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyBleError);
    }

    /** 发送蓝牙已连接消息 */
    private void postConnected() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyConnected);
    }

    /** 发送蓝牙正在连接消息 */
    private void postConnecting() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            // Because this cancels the timeout, callers that still want one must call startTimeout
            // afterwards, as connectDevice, retry and ON_RESUME do; the connecting branch of
            // handleConnectState does not.
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyConnecting);
    }

    /** 发送无固件文件下载消息 */
    private void postNoFile() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyNoFile);
    }

    /** 发送固件文件下载完成消息 */
    private void postDownloaded() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyDownloaded);
    }

    /** 发送固件文件下载进度消息 */
    private void postProgress() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyProgress);
    }

    /** 发送发现可更新的固件消息 */
    private void postFirmwareFound() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyFirmwareFound);
    }

    /** 发送开始检查消息 */
    private void postStart() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(TimeoutHandler.MSG_TIMEOUT)) {
            handler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyStart);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                // Created on the first resume and kept across pauses until destroy; it is bound to
                // the main looper, so state changes made from its runnables happen on the main
                // thread.
                if (handler == null) {
                    handler = new TimeoutHandler(Looper.getMainLooper());
                }
                // Replays the stored stage to the view, so a result that arrived while paused, and
                // was dropped by notify*, is shown on return.
                switch (state) {
                    case STATE_INIT:
                        // httpClient is null only after destroy; otherwise the first resume starts
                        // the connection flow.
                        if (httpClient == null) {
                            return;
                        }
                        retry(); // 尝试连接设备
                        break;
                    case STATE_START:
                        postStart();
                        break;
                    case STATE_INFO_ERROR:
                        postInfoError();
                        break;
                    case STATE_FIRMWARE_FOUND:
                        postFirmwareFound();
                        break;
                    case STATE_DOWNLOADING:
                        postProgress();
                        break;
                    case STATE_NO_FILE:
                        postNoFile();
                        break;
                    case STATE_DOWNLOADED:
                        postDownloaded();
                        break;
                    // Resuming mid-connection restarts the full 10-second timeout, because
                    // postConnecting has just cancelled the old one.
                    case STATE_CONNECTING:
                        postConnecting();
                        startTimeout();
                        break;
                    case STATE_ERROR:
                        postBleError();
                        break;
                    case STATE_CONNECTED:
                        postConnected();
                        break;
                }
                break;
            case ON_DESTROY:
                // Listeners are detached before the references are nulled, so the device manager,
                // scanner and adapter manager stop calling back into this object.
                if (bleDevice != null) {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
                    bleDevice = null;
                }
                BLEScanManager.getInstance(application).removeScanListener(this);
                BLEAdapterManager.getInstance(application).removeListener(this);
                if (handler != null) {
                    // Clears pending notify runnables and any timeout, so nothing reaches the view
                    // after destroy.
                    handler.removeCallbacksAndMessages(null);
                }
                handler = null;
                lifecycle.removeObserver(this);
                lifecycle = null;
                // With handler, view and httpClient null, every post*, notify*, startDownload and
                // scan call becomes a no-op on this instance.
                httpClient = null;
                view = null;
                break;
        }
    }

    @Override
    public boolean hasLocationPermission() {
        // Both the coarse and fine location permissions are passed as one set, and scanning
        // proceeds only when this returns true.
        return XXPermissions.isGranted(application
            , android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * These permissions exist from API 31; every caller inside this class guards the call with an
     * SDK_INT check against S.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    @Override
    public boolean hasBluetoothPermission() {
        return XXPermissions.isGranted(application
            , android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
    }

    public boolean isBleConnected() {
        // Connected means CONNECTED or ABNORMAL_COMMUNICATION, the same pair treated as connected
        // elsewhere in this class.
        return bleDevice != null
            && (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED
            || bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION);
    }

    @Override
    public boolean isBluetoothAvailable() {
        // Available here only means getBluetoothAdapter() returned non-null, the same test
        // connectDevice uses before connecting.
        return BLEAdapterManager.getInstance(application).getBluetoothAdapter() != null;
    }

    @Override
    public boolean isGpsEnabled() {
        return BLEAdapterManager.getInstance(application).isGPSEnabled();
    }

    @Override
    public void onBluetoothAdapterStateChanged(boolean available) {
        // Adapter loss is acted on only during a connection attempt; in every other stage this
        // callback does nothing.
        if (!available && state == STATE_CONNECTING) {
            bleErrorKey = BLE_DISABLE;
            postBleError();
        }
    }

    @Override
    public void onGPSStateChanged(boolean enabled) {
        // As with the adapter callback, GPS changes matter only while state is STATE_CONNECTING.
        if (!enabled && state == STATE_CONNECTING) {
            bleErrorKey = GPS_DISABLED;
            postBleError();
        }
    }

    @Override
    public void onRead(BLEDevice device, byte[] data) {

    }

    @Override
    public void onScan(List<BLEScanManager.ScanDevice> devices) {
        for (BLEScanManager.ScanDevice device:devices) {
            // A scanned device matches when its advertised name equals the serial. The old
            // device's listener is removed before connecting, so only the new device reports back,
            // and the timeout is restarted for the new attempt.
            if (deviceSerialNo.equals(device.getName())) {
                if (bleDevice != null) {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
                }
                bleDevice = BLEDeviceManager.getInstance(application).connect(device, this);
                startTimeout();
                stopScan();
            }
        }
    }

    /** 开始扫描 */
    private void startScan() {
        if (handler == null) {
            return;
        }
        // Scanning is skipped when no handler exists, i.e. before the first resume or after
        // destroy; the handler is passed along with the listener.
        BLEScanManager.getInstance(application).addScanListener(this, handler);
    }

    /** 停止扫描 */
    private void stopScan() {
        BLEScanManager.getInstance(application).removeScanListener(this);
    }

    @Override
    public void onUpdateInfo(BLEDevice device, DeviceInfo info) {
        // 固件检查时忽略
    }

    @Override
    public void onWrote(BLEDevice device, byte[] data) {

    }

    /** 开始检查固件 */
    @Override
    public void startFirmwareCheck() {
        // STATE_START is set before the request because every server callback acts only while
        // state is still STATE_START. A retry() during the request therefore makes the late
        // response be discarded.
        state = STATE_START;
        postStart();
        // 检查固件更新
        checkFirmwareUpdate();
    }

    @Override
    public void startDownload() {
        // After destroy there is no client to build download URLs from.
        if (httpClient == null) {
            return;
        }
        // Downloading before a package was found, or with a package that lists no files, ends in
        // STATE_NO_FILE with key "no_file".
        if (firmware == null) {
            downloadErrorKey = "no_file";
            state = STATE_NO_FILE;
            postNoFile();
            return;
        }
        List<Firmware.Item.FirmwareItem> firmwareItems = firmware.getFirmwareItemVos();
        if (firmwareItems == null || firmwareItems.size() == 0) {
            downloadErrorKey = "no_file";
            state = STATE_NO_FILE;
            postNoFile();
            return;
        }
        // State is set before posting so notifyProgress, which requires STATE_DOWNLOADING, shows
        // the initial 0 progress.
        state = STATE_DOWNLOADING;
        // 初始进度为0
        downloadProgress = 0f;
        postProgress();
        // 文件下载
        List<DownloadTask2.DownloadFile> downloadFiles = new ArrayList<>();
        for (Firmware.Item.FirmwareItem firmwareItem: firmwareItems) {
            // Each item becomes one file, downloaded from base URL +
            // "/file/fileoperation/download?isDownload=1&fileId=" + its file id and saved under
            // the item's name; a file id 42 gives "...&fileId=42".
            downloadFiles.add(new DownloadTask2.DownloadFile(httpClient.getBaseUrl() + "/file/fileoperation/download?isDownload=1&fileId=" + firmwareItem.getFileId(), firmwareItem.getName()));
        }
        final DownloadTask2 downloadTask = new DownloadTask2(application, downloadFiles
                , Integer.parseInt(firmware.getSize()), new DownloadListener2() {

            /** 处理下载异常 */
            private void handleDownloadError() {
                // Each listener callback hops onto the handler queue, and the real handling acts
                // only while still STATE_DOWNLOADING. Events arriving after a retry, an error or
                // completion are ignored.
                if (state == STATE_DOWNLOADING) {
                    downloadErrorKey = NETWORK_ERROR;
                    state = STATE_NO_FILE;
                    postNoFile();
                }
            }

            @Override
            public void onDownloadError(String tag) {
                // No handler means the presenter was destroyed, so download events are dropped.
                if (handler == null) {
                    return;
                }
                handler.postAtFrontOfQueue(this::handleDownloadError);
            }

            /** 通知下载进度 */
            private void onDownloadProgress(float progress) {
                // The progress value is forwarded unchanged to the view; its scale is whatever
                // DownloadTask2 reports.
                if (state == STATE_DOWNLOADING) {
                    downloadProgress = progress;
                    postProgress();
                }
            }

            @Override
            public void onDownloading(float progress) {
                if (handler == null) {
                    return;
                }
                String.format("下载进度: %f", progress);
                handler.postAtFrontOfQueue(() -> onDownloadProgress(progress));
            }

            /** 监听下载完成 */
            private void handleDownloaded() {
                // Only the first completion while downloading moves to STATE_DOWNLOADED; a second
                // completion finds the state already changed.
                if (state == STATE_DOWNLOADING) {
                    state = STATE_DOWNLOADED;
                    postDownloaded();
                }
            }

            @Override
            public void onDownloaded() {
                if (handler == null) {
                    return;
                }
                handler.postAtFrontOfQueue(this::handleDownloaded);
            }
        });
        downloadTask.download();
    }

    @Override
    public void retry() {
        // Every settled stage, including a found or downloaded firmware, restarts the connection
        // from scratch through connectDevice. A pending attempt only re-shows and restarts its
        // timeout, and a live connection only re-notifies the view.
        switch (state) {
            case STATE_INIT:
            case STATE_START:
            case STATE_INFO_ERROR:
            case STATE_FIRMWARE_FOUND:
            case STATE_DOWNLOADING:
            case STATE_NO_FILE:
            case STATE_DOWNLOADED:
            case STATE_ERROR:
                connectDevice();
                break;
            case STATE_CONNECTING:
                postConnecting();
                startTimeout();
                break;
            case STATE_CONNECTED:
                postConnected();
                break;
        }
    }

    /** 连接设备 */
    private void connectDevice() {
        // 检查蓝牙设备当前连接状态
        if (bleDevice != null) {
            // An already held device is reused if it is connected or still connecting. Otherwise
            // its listener is removed and a fresh connection is made below.
            if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                state = STATE_CONNECTED;
                postConnected();
                return;
            } else if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
                state = STATE_CONNECTED;
                postConnected();
                return;
            } else if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING) {
                state = STATE_CONNECTING;
                postConnecting(); // 正在连接
                startTimeout();
                return;
            }
            BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
        } else {
            // With no device held, the device manager's existing object for this serial is
            // adopted, and the listener is attached only when that connection is live or in
            // progress.
            bleDevice = BLEDeviceManager.getInstance(application).getDevice(deviceSerialNo);
            if (bleDevice != null) {
                if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                    BLEDeviceManager.getInstance(application).addCommunicationListener(bleDevice, this);
                    state = STATE_CONNECTED;
                    postConnected();
                    return;
                } else if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
                    BLEDeviceManager.getInstance(application).addCommunicationListener(bleDevice, this);
                    state = STATE_CONNECTED;
                    postConnected();
                    return;
                } else if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING) {
                    BLEDeviceManager.getInstance(application).addCommunicationListener(bleDevice, this);
                    state = STATE_CONNECTING;
                    postConnecting(); // 正在连接
                    startTimeout();
                    return;
                } else {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(bleDevice, this);
                }
            }
        }
        // 未连接
        // 没有授予蓝牙权限
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && !hasBluetoothPermission()) {
            state = STATE_ERROR;
            bleErrorKey = BLE_PERMISSION;
            postBleError();
            return;
        }
        // 检查蓝牙是否可用
        BluetoothAdapter adapter = BLEAdapterManager.getInstance(application).getBluetoothAdapter();
        if (adapter == null) { // 蓝牙不可用
            state = STATE_ERROR;
            bleErrorKey = BLE_DISABLE;
            postBleError();
            return;
        }
        RegisterDevice.Result registerDevice
            = BindDeviceManager.getInstance(application).getDevice(deviceSerialNo);
        // Without a bound MAC address the device must be found by scanning, which needs location
        // permission and GPS. With a MAC address the device is connected directly and those checks
        // are skipped.
        if (registerDevice == null || TextUtils.isEmpty(registerDevice.getMacAddress())) {
            // 检测定位权限
            if (!hasLocationPermission()) {
                state = STATE_ERROR;
                bleErrorKey = GPS_PERMISSION;
                postBleError();
                return;
            }
            // 检测定位是否开启
            if (!isGpsEnabled()) {
                state = STATE_ERROR;
                bleErrorKey = GPS_DISABLED;
                postBleError();
                return;
            }
            // 扫描设备
            startScan();
        } else {
            BluetoothDevice btDevice = adapter.getRemoteDevice(registerDevice.getMacAddress());
            bleDevice = BLEDeviceManager.getInstance(application).connect(btDevice, deviceSerialNo, this);
        }
        // Both the scan path and the direct path end in STATE_CONNECTING with a 10-second timeout.
        state = STATE_CONNECTING;
        postConnecting(); // 正在连接
        startTimeout();
    }

    /** 检测设备固件是否需要更新 */
    private void checkFirmwareUpdate() {
        // Without a device object nothing is requested, and state stays STATE_START.
        if (bleDevice == null) {
            return;
        }
        // A connected device that reports no firmware-update support ends the check with NO_UPDATE
        // before any request; this test is made only in the CONNECTED state.
        if (bleDevice.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED
            && !bleDevice.getInfo().isSupportUpdateFirmware()) {
            infoKey = NO_UPDATE;
            state = STATE_INFO_ERROR;
            postInfoError();
            return;
        }
        RegisterDevice.Result registerDevice = BindDeviceManager.getInstance(application).getDevice(deviceSerialNo);
        // The bound record supplies the type id for the request, so an unbound serial ends the
        // check with NO_UPDATE.
        if (registerDevice == null) {
            infoKey = NO_UPDATE;
            state = STATE_INFO_ERROR;
            postInfoError();
            return;
        }
        // Requests the latest package for the device type with a PUT and no body; type id 12 gives
        // "/device/firmware/push/12".
        httpClient.putWithCallback(String.format("/device/firmware/push/%s", registerDevice.getTypeId()), null, new ApiClient.ResultCallback() {
            /** 检查固件版本 */
            private void checkFirmwareVersion(String data) {
                // A response that arrives after state left STATE_START, for example after retry(),
                // is discarded.
                if (state != STATE_START) {
                    return;
                }
                LatestFirmware latestFirmware = ToolUtils.toObject(data, LatestFirmware.class);
                // An unparseable response, or a package with no files, is reported as NO_UPDATE
                // rather than as an error.
                if (latestFirmware == null || latestFirmware.getData() == null
                    || latestFirmware.getData().getFirmwareItemVos() == null
                    || latestFirmware.getData().getFirmwareItemVos().size() == 0) {
                    infoKey = NO_UPDATE;
                    state = STATE_INFO_ERROR;
                    postInfoError();
                    return;
                }
                // bleDevice is null after destroy, so the response is dropped.
                if (bleDevice == null) {
                    return;
                }
                // A device that is not connected when the response arrives drops it silently and
                // state stays STATE_START. ABNORMAL_COMMUNICATION falls to default, which offers
                // the package without comparing versions.
                switch (bleDevice.getConnectState()) {
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_INIT:
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING:
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_DEVICE_ERROR:
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE:
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_APP:
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_STOP:
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_CLOSED:
                        return;
                    case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED:
                        // 获取设备的版本号并依次进行比较
                        HashMap<String, String> versions = bleDevice.getInfo().getVersions();
                        boolean needUpdate = false;
                        // Each module in the device's boot state is matched to the first package
                        // item whose file name contains the module name, and the version parsed
                        // from that name is compared with the device's reported version. A file
                        // name with no parsable version, a module missing from the device
                        // versions, or a module with no item all throw.
                        for (String module: bleDevice.getBootState().keySet()) {
                            boolean exists = false;
                            for (Firmware.Item.FirmwareItem firmwareItem
                                : latestFirmware.getData().getFirmwareItemVos()) {
                                if (!firmwareItem.getName().contains(module)) {
                                    // 固件文件名不包含模块名
                                    continue;
                                }
                                exists = true;
                                String firmwareVersionStr = CollectionUtils.convertFirmwareVersion(firmwareItem.getName(), module);
                                if (firmwareVersionStr == null) {
                                    throw new AssertionError("解析固件文件名版本号错误：文件名格式错误: ");
                                }
                                String localVersionStr = versions.get(module);
                                Objects.requireNonNull(localVersionStr);
                                // Versions compare part by part, so "1.10" ranks above "1.9".
                                // An update is needed as soon as any module's package version is
                                // strictly higher; an equal version counts as current.
                                if (ToolUtils.compareVersion(firmwareVersionStr, localVersionStr) > 0) {
                                    needUpdate = true;
                                    String.format("module %s need update: local %s, latest %s"
                                        , module.toLowerCase(), localVersionStr.toLowerCase(), firmwareVersionStr.toLowerCase());
                                } else {
                                    String.format("module %s is latest: %s"
                                        , module.toLowerCase(), localVersionStr.toLowerCase());
                                }
                                // Only the first matching item is compared for each module;
                                // needUpdate is never reset, so one newer module among several is
                                // enough.
                                break;
                            }
                            if (!exists) {
                                throw new AssertionError(String.format("固件包缺少%s模块", module));
                            }
                        }
                        // With modules A at 1.2 locally and in the package, and B at 1.0 locally
                        // with 1.1 in the package, needUpdate ends true and the package is
                        // offered.
                        if (!needUpdate) {
                            infoKey = NO_UPDATE;
                            state = STATE_INFO_ERROR;
                            postInfoError();
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // This is the only place firmware is set; startDownload relies on it.
                firmware = latestFirmware.getData();
                state = STATE_FIRMWARE_FOUND;
                postFirmwareFound();
            }

            @Override
            public void onError(String tag, Call call, IOException e) {
                // A transport failure maps to NETWORK_ERROR, but only while the check is still
                // current.
                if (state == STATE_START) {
                    infoKey = NETWORK_ERROR;
                    state = STATE_INFO_ERROR;
                    postInfoError();
                }
            }

            @Override
            public void onFail(String tag, int code, String error) {
                if (state == STATE_START) {
                    // The server's error text becomes infoKey directly, so the view may receive
                    // either a key constant or raw message text.
                    infoKey = error;
                    state = STATE_INFO_ERROR;
                    postInfoError();
                }
            }

            @Override
            public void onSuccess(String tag, String data) {
                checkFirmwareVersion(data);
            }

            @Override
            public void refresh(String tag) {
                // When ApiClient signals a refresh, the whole check is re-issued, again only while
                // still STATE_START.
                if (state == STATE_START) {
                    checkFirmwareUpdate();
                }
            }
        });
    }

    /** Handler消息监听 */
    public class TimeoutHandler extends Handler {
        /** 超时消息 */
        public static final int MSG_TIMEOUT = 1;

        /**
         * 构造函数
         */
        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runnables posted with post() or postAtFrontOfQueue run directly and never reach
            // handleMessage, so MSG_TIMEOUT is the only message seen here and any other what value
            // throws.
            switch (msg.what) {
                case MSG_TIMEOUT:
                    // A timeout that fires after the connection settled is ignored.
                    if (state != STATE_CONNECTING) {
                        return;
                    }
                    // The attempt ends as a Bluetooth error with a literal message, and any scan
                    // still running is stopped.
                    state = STATE_ERROR;
                    bleErrorKey = "连接超时";
                    postBleError();
                    stopScan();
                    break;
                default: {
                    throw new AssertionError("非法消息类型");
                }
            }
        }
    }

    /**
     * Marker annotation on the state field; it has no members and no retention or target declared.
     */
    @interface StateFlag {

    }
}
