/*
 * Drives a Bluetooth LE firmware upgrade of one device, named by the firmware item's device ID,
 * and reports each phase to a view. The first ON_RESUME creates a main-looper UpdateHandler and
 * then either replays the current state or begins connecting; ON_DESTROY detaches everything.
 * Connect-state callbacks are posted to the handler and mapped onto the state field. After
 * startUpgrade, prepareFirmware orders module tasks built from local files. onRead then steps each
 * module through a start command, its erase wait, one 128-byte packet per acknowledged reply and a
 * write command. UpdateHandler writes each command and resends it every 2 seconds, failing after
 * ten resends.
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
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.FirmwareUtil;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEAdapterManager;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceCommunicator;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;

import contract.FirmwareUpdateContract;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One object serves as the lifecycle observer, the device listener and the scan listener, so every
 * callback reads and writes the same state, updateStep, device and handler fields. Callbacks from
 * the device are re-posted to the handler, so the upgrade logic runs on the main looper.
 */
public class BLEUpdateFirmwarePresenter implements FirmwareUpdateContract.UpdatePresenter, LifecycleEventObserver,
        BLEDeviceManager.CommunicationListener, BLEScanManager.ScanListener, BLEAdapterManager.BLEAdapterStateListener {

    /**
     * Connect problems go to the view through errorKey and showConnectError. Upgrade problems go
     * through errorMessage and showFailure, which is where LOW_POWER, COMMUNICATION_TIMEOUT and
     * FIRMWARE_UPGRADE_NOT_SUPPORTED are stored. Some paths store fixed text in errorKey instead
     * of one of these keys.
     */
    public static final String BLE_PERMISSION = "ble_permission";
    public static final String BLE_DISABLE = "ble_disable";
    public static final String GPS_PERMISSION = "gps_permission";
    public static final String GPS_DISABLE = "gps_disable";
    public static final String LOW_POWER = "low_power";
    public static final String COMMUNICATION_TIMEOUT = "communication_timeout";
    public static final String FIRMWARE_UPGRADE_NOT_SUPPORTED = "firmware_upgrade_is_not_supported";
    public static final String TAG = "UpdateFirmware";

    // Minimum available power of the device before an upgrade may start
    public static final int MIN_AVAILABLE_POWER = 5;

    @interface PresenterState {
    }

    private static final int STEP_IDLE = 0;
    private static final int STEP_PREPARING = 1;
    private static final int STEP_START_SENT = 2;
    private static final int STEP_TRANSFERRING = 3;
    private static final int STEP_WRITE_SENT = 4;
    /**
     * Usual path: DEFAULT, then CONNECTING, then DEVICE_READY, then UPGRADING, ending in COMPLETE
     * or FAILED. ERROR covers connect-phase problems such as a missing permission, Bluetooth or
     * GPS being off, a timeout or low power.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_CONNECTING = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_DEVICE_READY = 9;
    private static final int STATE_UPGRADING = 10;
    private static final int STATE_FAILED = 11;
    private static final int STATE_COMPLETE = 12;

    public @interface UpdateStep {
    }

    // 0 idle, 1 preparing tasks, 2 start command sent, 3 transferring packets, 4 flash command sent
    @UpdateStep
    private int updateStep = STEP_IDLE;
    /**
     * Supplies the device ID that every callback is checked against, and the list of firmware
     * files that tasks are built from.
     */
    @NonNull
    private final Firmware.Item firmwareItem;

    private final Application application;
    /**
     * Set to null on ON_DESTROY; isViewResumed treats null as not resumed, so late notifications
     * show nothing.
     */
    private Lifecycle lifecycle;
    private FirmwareUpdateContract.UpdateView view;
    @PresenterState
    private int state;
    /**
     * onRead compares this reference with the reporting device, so replies from any other
     * BLEDevice instance are ignored.
     */
    private BLEDevice device;
    private String errorKey;
    private String errorMessage;
    /**
     * Null until the first ON_RESUME and again after ON_DESTROY; most entry points return early
     * while it is null, which drops the event.
     */
    private UpdateHandler handler;

    /**
     * Index into tasks of the module being upgraded. It only moves forward, on a successful write
     * reply, and prepareFirmware restarts from it on a retry.
     */
    private int currentIndex;
    /**
     * Built once per presenter. On later attempts prepareFirmware keeps it and resumes at
     * currentIndex, so modules that already finished are not sent again.
     */
    private final List<FirmwareModuleTask> tasks = new ArrayList<>();
    /**
     * Fraction from 0 to 1 of all packets across all tasks; notifyProgress shows null as 0.
     */
    private Float progress;
    /**
     * Estimated milliseconds left. It is null from the start of an upgrade until the first
     * acknowledged packet.
     */
    private Long remainingTime;

    public BLEUpdateFirmwarePresenter(@NonNull Application application, @NonNull Lifecycle lifecycle,
                                      @NonNull Firmware.Item firmwareItem,
                                      @NonNull FirmwareUpdateContract.UpdateView view) {
        this.application = application;
        this.view = view;
        this.lifecycle = lifecycle;
        this.firmwareItem = firmwareItem;
        // Registering here is what starts the presenter: nothing connects until ON_RESUME creates
        // the handler and, in STATE_DEFAULT, calls start().
        this.lifecycle.addObserver(this);
    }

    /**
     * Adds a task for the first firmware file whose name contains the module flag.
     */
    private static void addModuleTask(List<FirmwareModuleTask> tasks, List<Firmware.Item.FirmwareItem> page, String flag) {
        // Only the file name is upper-cased before the contains check, so the flag must already be
        // upper case to match. The first matching file wins, and later files for the same flag are
        // ignored.
        for (Firmware.Item.FirmwareItem item : page) {
            FirmwareModuleTask moduleTask = new FirmwareModuleTask(item.getName(), flag);
            if (item.getName().toUpperCase().contains(flag)) {
                tasks.add(moduleTask);
                return;
            }
        }
        // Reached when no file name contains the flag; the AssertionError message is built from a
        // fixed format string and the flag.
        throw new AssertionError(String.format("\u56fa\u4ef6\u5305\u7f3a\u5c11%s\u6a21\u5757", flag));
    }

    /**
     * Order produced: prior first, then every other key in the set's iteration order, then later.
     * With keys {USB, BMS, X}, prior X and later BMS, the result is X, USB, BMS. A key equal to
     * later is skipped in the loop, so BMS is added once.
     */
    private static void addModulesInOrder(@NonNull List<FirmwareModuleTask> tasks, @NonNull List<Firmware.Item.FirmwareItem> page, @NonNull Set<String> keys, @NonNull String prior, @Nullable String later) {
        StringBuilder log = new StringBuilder();
        addModuleTask(tasks, page, prior);
        log.append(prior);
        for (String key : keys) {
            if (!key.equals(prior) && !key.equals(later)) {
                addModuleTask(tasks, page, key);
                log.append(", ").append(key);
            }
        }
        if (later != null) {
            addModuleTask(tasks, page, later);
            log.append(", ").append(later);
        }
        String.format("add update firmwares sequence: %s", log);
    }

    private static void addTasksForBootState(List<FirmwareModuleTask> tasks, List<Firmware.Item.FirmwareItem> page, HashMap<String, Boolean> bootStates) {
        // Every key in bootStates gets a task whether its value is true or false. The boot flags
        // only choose which module goes first.
        tasks.clear();
        if (Boolean.TRUE.equals(bootStates.get(FirmwareUtil.Module.USB.flag))) {
            // The first key mapped to TRUE, in HashMap iteration order, goes first. If that key is
            // BMS nothing is forced last; otherwise BMS is appended last. Each case returns right
            // after building the list.
            for (String key : bootStates.keySet()) {
                if (Boolean.TRUE.equals(bootStates.get(key))) {
                    if (key.equals(FirmwareUtil.Module.BMS.flag)) {
                        addModulesInOrder(tasks, page, bootStates.keySet(), FirmwareUtil.Module.BMS.flag, null);
                    } else {
                        addModulesInOrder(tasks, page, bootStates.keySet(), key, FirmwareUtil.Module.BMS.flag);
                    }
                    return;
                }
            }
            addModulesInOrder(tasks, page, bootStates.keySet(), FirmwareUtil.Module.USB.flag, FirmwareUtil.Module.BMS.flag);
        } else {
            // Same selection as the USB branch. Without any module in boot state there is nothing
            // to pick as the first module.
            for (String key : bootStates.keySet()) {
                if (Boolean.TRUE.equals(bootStates.get(key))) {
                    if (key.equals(FirmwareUtil.Module.BMS.flag)) {
                        addModulesInOrder(tasks, page, bootStates.keySet(), FirmwareUtil.Module.BMS.flag, null);
                    } else {
                        addModulesInOrder(tasks, page, bootStates.keySet(), key, FirmwareUtil.Module.BMS.flag);
                    }
                    return;
                }
            }
            throw new AssertionError("\u56fa\u4ef6\u4e0d\u5728Boot\u72b6\u6001");
        }
    }

    /**
     * Builds tasks only for modules whose file version is newer than the version the device
     * reports, then reorders them. Name matching here is case-sensitive, unlike addModuleTask.
     */
    private static void addTasksByVersion(List<FirmwareModuleTask> tasks, List<Firmware.Item.FirmwareItem> page, Set<String> modules, HashMap<String, String> versions) {
        tasks.clear();
        for (String flag : modules) {
            boolean needUpdated = false;
            for (Firmware.Item.FirmwareItem item : page) {
                // The first file whose name contains the flag decides the module; break leaves the
                // file loop whether or not that file is newer.
                if (item.getName().contains(flag)) {
                    needUpdated = true;
                    String convertVersion = CollectionUtils.convertFirmwareVersion(item.getName(), flag);
                    if (convertVersion != null) {
                        String currentVersion = versions.get(flag);
                        // The device must report a version for every module flag. A missing one
                        // throws NullPointerException. Versions compare part by part.
                        if (ToolUtils.compareVersion(convertVersion, Objects.requireNonNull(currentVersion)) > 0) {
                            tasks.add(new FirmwareModuleTask(item.getName(), flag));
                            String.format("module %s need update: local %s, latest %s", flag.toLowerCase(), currentVersion.toLowerCase(), convertVersion.toLowerCase());
                        } else {
                            String.format("module %s is latest: %s", flag.toLowerCase(), currentVersion.toLowerCase());
                        }
                        break;
                    } else {
                        // A matching file whose name yields no version aborts the whole task build
                        // with an AssertionError.
                        throw new AssertionError("\u89e3\u6790\u56fa\u4ef6\u6587\u4ef6\u540d\u7248\u672c\u53f7\u9519\u8bef\uff1a\u6587\u4ef6\u540d\u683c\u5f0f\u9519\u8bef: ");
                    }
                }
            }
            // Every module flag must have a file in the package, even a module that needs no
            // update.
            if (!needUpdated) throw new AssertionError(String.format("\u56fa\u4ef6\u5305\u7f3a\u5c11%s\u6a21\u5757", flag));
        }
        // BMS is upgraded last, USB first
        for (FirmwareModuleTask task : tasks) {
            // Removing and re-adding during the for-each is followed at once by break, which keeps
            // the iterator from throwing ConcurrentModificationException. Example: BMS, X, USB
            // becomes X, USB, BMS after this loop and USB, X, BMS after the next.
            if (task.module.flag.equals(FirmwareUtil.Module.BMS.flag)) {
                tasks.remove(task);
                tasks.add(task);
                break;
            }
        }
        for (FirmwareModuleTask task : tasks) {
            if (task.module.flag.equals(FirmwareUtil.Module.USB.flag)) {
                tasks.remove(task);
                tasks.add(0, task);
                break;
            }
        }
    }

    /**
     * Sends the current module's start command. updateStep is set before the message is queued, so
     * the reply is handled by the START_SENT branch of onRead. The write itself and the resend
     * timer run in UpdateHandler.
     */
    private void sendStartCommand() {
        if (currentIndex < tasks.size()) {
            FirmwareModuleTask task = tasks.get(currentIndex);
            String.format("%s\u56fa\u4ef6\u5347\u7ea7\u5f00\u59cb\u542f\u52a8", task.module.flag);
            updateStep = STEP_START_SENT;
            Message msg = Message.obtain();
            msg.what = UpdateHandler.MSG_SEND_COMMAND;
            msg.obj = task.getEraseCommand();
            handler.sendMessage(msg);
        } else {
            throw new AssertionError("\u975e\u6cd5mCurrentFirmware\u503c");
        }
    }

    private boolean isViewResumed() {
        return lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * Each notify method runs later from the handler and rechecks the view, the resumed state and
     * the expected state. If the state changed in between, or the screen is not resumed, nothing
     * is shown; ON_RESUME replays the current state.
     */
    private void notifyErrorKey() {
        if (view != null && isViewResumed() && state == STATE_ERROR) {
            view.showConnectError(errorKey);
        }
    }

    private void notifyDeviceReady() {
        if (view != null && isViewResumed() && state == STATE_DEVICE_READY) {
            view.restartUpdate();
        }
    }

    private void notifyConnecting() {
        if (view != null && isViewResumed() && state == STATE_CONNECTING) {
            view.showPreparing();
        }
    }

    private void notifyFailedMessage() {
        if (view != null && isViewResumed() && state == STATE_FAILED) {
            if (errorMessage != null) {
                view.showFailure(errorMessage);
            }
        }
    }

    private void notifyComplete() {
        if (view != null && isViewResumed() && state == STATE_COMPLETE) {
            view.showReadyView();
        }
    }

    /**
     * Progress is shown only while the device still counts as connected, meaning CONNECTED or
     * ABNORMAL_COMMUNICATION.
     */
    private void notifyProgress() {
        if (view != null && isViewResumed() && state == STATE_UPGRADING) {
            if (device != null && (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED || device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION)) {
                if (progress == null) {
                    view.showProgress(0f, remainingTime);
                } else {
                    view.showProgress(progress, remainingTime);
                }
            }
        }
    }

    /**
     * Runs on the handler, posted by onConnectStateChanged. It turns a device connect state into a
     * presenter state and the matching view notification.
     */
    private void handleConnectEvent(int connectState, BLEDevice device) {
        if (handler == null) return;
        switch (connectState) {
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING:
                // A fresh connect attempt clears the upgrade step. MSG_SEND_COMMAND and
                // MSG_RESEND_COMMAND both ignore STEP_IDLE, so any pending command is dropped.
                updateStep = STEP_IDLE;
                postConnecting();
                break;
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED:
                // A connected device with power below MIN_AVAILABLE_POWER is rejected and
                // disconnected. The listener is removed first, so the disconnect it triggers is
                // not handled here.
                if (device.getInfo() != null && Integer.parseInt(device.getInfo().getAvailablePower()) < MIN_AVAILABLE_POWER) {
                    state = STATE_ERROR;
                    errorKey = LOW_POWER;
                    postErrorKey();
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                    device.disconnect();
                } else {
                    this.device = device;
                    state = STATE_DEVICE_READY;
                    postDeviceReady();
                }
                break;
            case BLEDeviceCommunicator.BLUETOOTH_STATE_INIT:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DEVICE_ERROR:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_DEVICE:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_DISCONNECTED_FROM_APP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_STOP:
            case BLEDeviceCommunicator.BLUETOOTH_STATE_CLOSED:
                updateStep = STEP_IDLE;
                // Once the upgrade is complete, a later disconnect changes nothing that is shown.
                if (state == STATE_COMPLETE) break;
                // While connecting, checks run in a fixed order and the first failure becomes
                // errorKey: Bluetooth permissions (API 31 and up only), adapter present, location
                // permission, then GPS. If all pass, scanning restarts instead of reporting an
                // error.
                if (state == STATE_CONNECTING) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!hasBluetoothPermission()) {
                            errorKey = BLE_PERMISSION;
                            state = STATE_ERROR;
                            postErrorKey();
                            break;
                        }
                    }
                    if (!isBluetoothEnabled()) {
                        errorKey = BLE_DISABLE;
                        state = STATE_ERROR;
                        postErrorKey();
                        break;
                    }
                    if (!hasLocationPermission()) {
                        errorKey = GPS_PERMISSION;
                        state = STATE_ERROR;
                        postErrorKey();
                        break;
                    }
                    if (!isGpsEnabled()) {
                        errorKey = GPS_DISABLE;
                        state = STATE_ERROR;
                        postErrorKey();
                        break;
                    }
                    startScan();
                } else if (state == STATE_UPGRADING) {
                    state = STATE_FAILED;
                    errorMessage = "\u84dd\u7259\u5df2\u65ad\u5f00";
                    postFailedMessage();
                } else if (state == STATE_DEVICE_READY) {
                    state = STATE_ERROR;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!hasBluetoothPermission()) {
                            errorKey = BLE_PERMISSION;
                        } else {
                            if (!isBluetoothEnabled()) {
                                errorKey = BLE_DISABLE;
                            } else {
                                if (!hasLocationPermission()) {
                                    errorKey = GPS_PERMISSION;
                                } else {
                                    if (!isGpsEnabled()) {
                                        errorKey = GPS_DISABLE;
                                    } else {
                                        errorKey = "\u84dd\u7259\u5df2\u65ad\u5f00";
                                    }
                                }
                            }
                        }
                    } else {
                        if (!isBluetoothEnabled()) {
                            errorKey = BLE_DISABLE;
                        } else {
                            if (!hasLocationPermission()) {
                                errorKey = GPS_PERMISSION;
                            } else {
                                if (!isGpsEnabled()) {
                                    errorKey = GPS_DISABLE;
                                } else {
                                    errorKey = "\u84dd\u7259\u5df2\u65ad\u5f00";
                                }
                            }
                        }
                    }
                    postErrorKey();
                }
                break;
            // A device reporting abnormal communication is still kept and treated as ready for an
            // upgrade.
            case BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION:
                this.device = device;
                state = STATE_DEVICE_READY;
                postDeviceReady();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasLocationPermission() {
        return XXPermissions.isGranted(application, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public boolean hasBluetoothPermission() {
        // Only called on API 31 and up, where BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist as
        // runtime permissions.
        return XXPermissions.isGranted(application, "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    }

    public boolean isDeviceConnected() {
        // ABNORMAL_COMMUNICATION counts as connected here, as in notifyProgress and startUpgrade.
        return device != null && (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED || device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION);
    }

    @Override
    public boolean isGpsEnabled() {
        return BLEAdapterManager.getInstance(application).isGPSEnabled();
    }

    @Override
    public void onBluetoothAdapterStateChanged(boolean state) {
        // Only an adapter turning off during the connecting phase is reported. Other states ignore
        // it.
        if (!state && this.state == STATE_CONNECTING) {
            errorKey = BLE_DISABLE;
            postErrorKey();
        }
    }

    @Override
    public void onConnectStateChanged(BLEDevice device, int connectState) {
        // Every callback must come from the device this presenter was created for; any other
        // serial number raises an AssertionError on the calling thread.
        if (!device.getSerialNo().equals(firmwareItem.getDeviceId())) {
            throw new AssertionError("\u8bbe\u5907\u56de\u8c03\u5e8f\u5217\u53f7\u4e0e\u5f53\u524dPresenter\u5e8f\u5217\u53f7\u4e0d\u4e00\u81f4");
        }
        if (handler == null) return;
        // Posting moves the handling onto the main looper, in order with the handler's command
        // messages.
        handler.post(() -> handleConnectEvent(connectState, device));
    }

    @Override
    public void onGPSStateChanged(boolean state) {
        if (!state && this.state == STATE_CONNECTING) {
            errorKey = GPS_DISABLE;
            postErrorKey();
        }
    }

    @Override
    public void onRead(BLEDevice device, byte[] data) {
        // Replies are processed only for the current device while upgrading; everything else is
        // dropped before parsing.
        if (device != this.device || handler == null) return;
        if (this.state != STATE_UPGRADING) {
            return;
        }

        // The reply is turned into hex words split on "/"; word 4 must be "22" for the reply to be
        // handled at all.
        String[] word16s = CollectionUtils.bytesToHexString(data).split("/");
        if (word16s.length <= 4) return;
        if (!word16s[4].equals("22")) return;

        if (updateStep == STEP_TRANSFERRING) {
            // Without a pending command there is no packet to match the reply against, so it is
            // dropped.
            if (TextUtils.isEmpty(handler.pendingCommand)) return;

            // Ignore replies that belong to an earlier packet
            if (!word16s[5].equals(handler.pendingCommand.substring(24, 26)) || !word16s[6].equals(handler.pendingCommand.substring(26, 28))) {
                String log = "\u8fc7\u671f\u56de\u590d\uff1a" + Arrays.toString(word16s);
                return;
            }

            // A matching reply cancels the scheduled resend, so the command is not written again.
            if (handler.hasMessages(UpdateHandler.MSG_RESEND_COMMAND)) {
                handler.removeMessages(UpdateHandler.MSG_RESEND_COMMAND);
            }
        } else {
            if (handler.hasMessages(UpdateHandler.MSG_RESEND_COMMAND)) {
                handler.removeMessages(UpdateHandler.MSG_RESEND_COMMAND);
            }
        }

        // Success is judged only by words 7 and 8 both being "00".
        boolean success = word16s[7].equals("00") && word16s[8].equals("00");

        // STEP_IDLE and STEP_PREPARING never have a command outstanding, so reaching this point
        // with either one raises an AssertionError.
        if (updateStep == STEP_IDLE || updateStep == STEP_PREPARING) {
            throw new AssertionError("mUpdateState\u503c\u9519\u8bef");
        }

        if (updateStep == STEP_START_SENT) {
            if (success) {
                // On success, the first packet is sent only after the module's eraseTime in
                // milliseconds, through onEraseFinished.
                handler.postDelayed(this::onEraseFinished, tasks.get(currentIndex).module.eraseTime);
            } else {
                state = STATE_FAILED;
                updateStep = STEP_IDLE;
                errorMessage = "\u5347\u7ea7\u542f\u52a8\u5931\u8d25";
                postFailedMessage();
            }
        } else if (updateStep == STEP_TRANSFERRING) {
            if (success) {
                // The return value is the number of packets of this module sent so far, including
                // the one just queued, or -1 once all have gone and the write command follows.
                int packetIndex = sendTransferPacket();

                if (packetIndex == -1) {
                    sendWriteCommand();
                } else {
                    // Progress counts packets sent in this module plus every packet of the modules
                    // before it. Example: counts 100 and 50, currentIndex 1, packetIndex 10 gives
                    // (10 + 100) / 150, about 0.73.
                    long currentElapsedTime = 0;
                    float maxMicro = 0;
                    int totalPacketCount = 0;
                    for (int i = 0; i < tasks.size(); i++) {
                        FirmwareModuleTask task = tasks.get(i);
                        if (i == 0) {
                            // Milliseconds per packet measured on the first module. Right after
                            // its first packet, elapsedTime is still 0, so the estimate starts at
                            // 0.
                            maxMicro = (float) task.elapsedTime / task.packetIndex;
                            currentElapsedTime = task.module.updateRate;
                        }
                        if (i < currentIndex) {
                            packetIndex += task.packetCount;
                        }
                        totalPacketCount += task.packetCount;
                    }
                    progress = packetIndex / (float) totalPacketCount;

                    // Estimate remaining time from the first module's time per packet, scaled by update rate
                    long time = 0;
                    // Each remaining module costs its updateRate divided by the first module's
                    // updateRate, times ms per packet, times packets left; modules after the
                    // current one add their eraseTime. Example: 100 ms per packet with 80 left at
                    // equal rate gives 8000, and a next module at double rate with 50 packets and
                    // eraseTime 3000 adds 13000, so 21000. The compound assignment truncates each
                    // float term to long.
                    for (int i = currentIndex; i < tasks.size(); i++) {
                        FirmwareModuleTask task = tasks.get(i);
                        int remainingCount = task.packetCount - task.packetIndex;
                        time += (float) task.module.updateRate / currentElapsedTime * maxMicro * remainingCount;
                        if (i > currentIndex) {
                            time += task.module.eraseTime;
                        }
                    }
                    remainingTime = time;
                    postProgress();
                }
            } else {
                state = STATE_FAILED;
                updateStep = STEP_IDLE;
                errorMessage = "\u5347\u7ea7\u4f20\u5305\u5931\u8d25";
                postFailedMessage();
            }
        } else if (updateStep == STEP_WRITE_SENT) {
            if (success) {
                // After the last module's write reply the upgrade is complete. Otherwise the next
                // module's start command follows after RESEND_DELAY_MS (2000 ms).
                if (currentIndex == tasks.size() - 1) {
                    state = STATE_COMPLETE;
                    postComplete();
                } else {
                    currentIndex++;
                    handler.postDelayed(this::startNextModule, UpdateHandler.RESEND_DELAY_MS);
                }
            } else {
                state = STATE_FAILED;
                updateStep = STEP_IDLE;
                errorMessage = "\u5347\u7ea7\u91cd\u542f\u5931\u8d25";
                postFailedMessage();
            }
        }
    }

    /**
     * Runs after the erase wait. The guards skip it if a failure or disconnect has since left
     * UPGRADING or reset updateStep. An empty firmware file (0 packets) would hit the
     * AssertionError.
     */
    private void onEraseFinished() {
        if (state != STATE_UPGRADING) return;
        if (updateStep == STEP_START_SENT) {
            int packetIndex = sendTransferPacket();
            if (packetIndex == -1) {
                throw new AssertionError("erase\u540ewrite\u9519\u8bef");
            }
        }
    }

    private void startNextModule() {
        if (state != STATE_UPGRADING) return;
        if (updateStep == STEP_WRITE_SENT) {
            sendStartCommand();
        }
    }

    /**
     * Runs on the handler after startFirmwareCheck. The first call builds tasks; later calls reuse
     * them and resume at currentIndex.
     */
    private void prepareFirmware() {
        if (tasks.size() == 0) {
            File firmwareDirectory = new File(ToolUtils.filePath(BaseApplication.getInstance()));
            // When the firmware directory does not exist, this returns without sending anything
            // and updateStep stays at STEP_PREPARING.
            if (firmwareDirectory.isDirectory()) {
                if (firmwareDirectory.list() != null) {
                    // If the device reports info, tasks follow versions for the modules in its
                    // boot-state map, and an empty map raises an AssertionError. Without info,
                    // tasks follow the boot-state flags from getBootState.
                    if (device.getInfo() != null) {
                        if (device.getInfo().getBootStates().size() > 0) {
                            addTasksByVersion(tasks, firmwareItem.getFirmwareItemVos(), device.getInfo().getBootStates().keySet(), device.getInfo().getVersions());
                        } else {
                            throw new AssertionError("\u65e7\u56fa\u4ef6\uff0c\u4e0d\u5e94\u8be5\u8fdb\u5165\u8be5\u754c\u9762");
                        }
                    } else {
                        addTasksForBootState(tasks, firmwareItem.getFirmwareItemVos(), device.getBootState());
                    }
                    // An empty task list means every module is already up to date, so the upgrade
                    // completes at once without sending any command.
                    if (tasks.size() > 0) {
                        progress = 0f;
                        remainingTime = null;
                        currentIndex = 0;
                        sendStartCommand();
                        postProgress();
                    } else {
                        updateStep = STEP_IDLE;
                        state = STATE_COMPLETE;
                        postComplete();
                    }
                } else {
                    throw new AssertionError("\u56fa\u4ef6\u672c\u5730\u5217\u8868\u4e3a\u7a7a");
                }
            }
        } else {
            // Only the current module and the ones after it are reset, because their packet
            // counters may stand partway through a transfer.
            for (int i = currentIndex; i < tasks.size(); i++) {
                tasks.get(i).reset();
            }
            sendStartCommand();
        }
    }

    /**
     * Replaces any pending timeout, so a single 10-second timer is running.
     */
    private void scheduleConnectTimeout() {
        if (handler.hasMessages(UpdateHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(UpdateHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.sendEmptyMessageDelayed(UpdateHandler.MSG_CONNECT_TIMEOUT, 10000L);
    }

    /**
     * Every post method cancels the connect timeout, because any status report ends the wait. It
     * then puts the notification at the front of the queue, ahead of queued command messages.
     */
    private void postErrorKey() {
        if (handler == null) return;
        if (handler.hasMessages(UpdateHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(UpdateHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyErrorKey);
    }

    private void postDeviceReady() {
        if (handler == null) return;
        if (handler.hasMessages(UpdateHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(UpdateHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyDeviceReady);
    }

    private void postConnecting() {
        if (handler == null) return;
        if (handler.hasMessages(UpdateHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(UpdateHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyConnecting);
    }

    private void postFailedMessage() {
        if (handler == null) return;
        if (handler.hasMessages(UpdateHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(UpdateHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyFailedMessage);
    }

    private void postComplete() {
        if (handler == null) return;
        if (handler.hasMessages(UpdateHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(UpdateHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyComplete);
    }

    private void postProgress() {
        if (handler == null) return;
        if (handler.hasMessages(UpdateHandler.MSG_CONNECT_TIMEOUT)) {
            handler.removeMessages(UpdateHandler.MSG_CONNECT_TIMEOUT);
        }
        handler.postAtFrontOfQueue(this::notifyProgress);
    }

    /**
     * Tries, in order: the device already held, a device the manager knows under the device ID,
     * then a fresh connection. A known device that is neither connected nor connecting loses this
     * listener and falls through to the fresh connection.
     */
    private void startConnect() {
        if (device != null) {
            if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                if (device.getInfo() != null && Integer.parseInt(device.getInfo().getAvailablePower()) < MIN_AVAILABLE_POWER) {
                    state = STATE_ERROR;
                    errorKey = LOW_POWER;
                    postErrorKey();
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                    device.disconnect();
                    // Clearing the reference makes the next start() look the device up again
                    // through the manager.
                    device = null;
                } else {
                    state = STATE_DEVICE_READY;
                    postDeviceReady();
                }
                return;
            } else if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
                state = STATE_DEVICE_READY;
                postDeviceReady();
                return;
            } else if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING) {
                state = STATE_CONNECTING;
                postConnecting();
                scheduleConnectTimeout();
                return;
            } else {
                BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
            }
        } else {
            device = BLEDeviceManager.getInstance(application).getDevice(firmwareItem.getDeviceId());
            if (device != null) {
                if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
                    // The listener is added before the power check, and removed again if the
                    // device is rejected.
                    BLEDeviceManager.getInstance(application).addCommunicationListener(device, this);
                    if (device.getInfo() != null && Integer.parseInt(device.getInfo().getAvailablePower()) < MIN_AVAILABLE_POWER) {
                        state = STATE_ERROR;
                        errorKey = LOW_POWER;
                        postErrorKey();
                        BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                        device.disconnect();
                        device = null;
                    } else {
                        state = STATE_DEVICE_READY;
                        postDeviceReady();
                    }
                    return;
                } else if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
                    BLEDeviceManager.getInstance(application).addCommunicationListener(device, this);
                    state = STATE_DEVICE_READY;
                    postDeviceReady();
                    return;
                } else if (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTING) {
                    BLEDeviceManager.getInstance(application).addCommunicationListener(device, this);
                    state = STATE_CONNECTING;
                    postConnecting();
                    scheduleConnectTimeout();
                    return;
                } else {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                }
            }
        }

        // Pre-checks for a fresh connection. On API 31 and up the Bluetooth permissions come
        // first, then an adapter must exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasBluetoothPermission()) {
                state = STATE_ERROR;
                errorKey = BLE_PERMISSION;
                postErrorKey();
                return;
            }
        }

        BluetoothAdapter bluetoothAdapter = BLEAdapterManager.getInstance(application).getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            state = STATE_ERROR;
            errorKey = BLE_DISABLE;
            postErrorKey();
            return;
        }

        // Connect directly to a bound MAC address, otherwise scan for the device
        RegisterDevice.Result result = BindDeviceManager.getInstance(application).getDevice(firmwareItem.getDeviceId());
        if (result == null || TextUtils.isEmpty(result.getMacAddress())) {

            if (!hasLocationPermission()) {
                state = STATE_ERROR;
                errorKey = GPS_PERMISSION;
                postErrorKey();
                return;
            }

            if (!isGpsEnabled()) {
                state = STATE_ERROR;
                errorKey = GPS_DISABLE;
                postErrorKey();
                return;
            }

            startScan();
        } else {
            // A bound MAC address allows a direct connect without a scan, so the location and GPS
            // checks are skipped on this path.
            device = BLEDeviceManager.getInstance(application).connect(
                    bluetoothAdapter.getRemoteDevice(result.getMacAddress()),
                    firmwareItem.getDeviceId(), this
            );
        }
        // postConnecting removes any connect timeout, so scheduleConnectTimeout must come after it
        // or no timer would be left.
        state = STATE_CONNECTING;
        postConnecting();
        scheduleConnectTimeout();
    }

    private void startFirmwareCheck() {
        if (!isDeviceConnected()) return;
        // Step 1 marks preparation in progress, so repeated calls do not queue prepareFirmware
        // twice. The file reads in FirmwareModuleTask happen inside that job, posted to the main
        // looper.
        if (updateStep == STEP_IDLE) {
            updateStep = STEP_PREPARING;
            handler.post(this::prepareFirmware);
        }
    }

    /**
     * Like sendStartCommand, but the module command is built with "03" instead of "01". Setting
     * STEP_WRITE_SENT sends the next reply to onRead's completion branch.
     */
    private void sendWriteCommand() {
        if (currentIndex < tasks.size()) {
            FirmwareModuleTask task = tasks.get(currentIndex);
            String.format("%s\u56fa\u4ef6\u5347\u7ea7\u5f00\u59cb\u5237\u5165", task.module.flag);
            updateStep = STEP_WRITE_SENT;
            Message msg = Message.obtain();
            msg.what = UpdateHandler.MSG_SEND_COMMAND;
            msg.obj = task.getWriteStartCommand();
            handler.sendMessage(msg);
        } else {
            throw new AssertionError("\u975e\u6cd5mCurrentFirmware\u503c");
        }
    }

    private void startScan() {
        // Without a handler the scan is not started and the presenter stays in whatever state it
        // had.
        if (handler == null) return;
        BLEScanManager.getInstance(application).addScanListener(this, handler);
    }

    private void stopScan() {
        BLEScanManager.getInstance(application).removeScanListener(this);
    }

    /**
     * Sends the next data packet of the current module.
     *
     * @return the index after the sent packet, or -1 when all packets have been sent
     */
    private int sendTransferPacket() {
        // Queues the current module's next packet and moves updateStep to STEP_TRANSFERRING.
        // Example: the first call for a module returns 1.
        if (currentIndex < tasks.size()) {
            FirmwareModuleTask task = tasks.get(currentIndex);
            String command = task.getNextPacket();
            if (command != null) {
                String.format("%s\u56fa\u4ef6\u5347\u7ea7\u4f20\u5305: %d", task.module.flag, task.packetIndex);
                updateStep = STEP_TRANSFERRING;
                Message msg = Message.obtain();
                msg.what = UpdateHandler.MSG_SEND_COMMAND;
                msg.obj = command;
                handler.sendMessage(msg);
                return task.packetIndex;
            } else {
                return -1;
            }
        } else {
            throw new AssertionError("\u975e\u6cd5mCurrentFirmware\u503c");
        }
    }

    @Override
    public void onWrote(BLEDevice device, byte[] data) {
    }

    @Override
    public void onUpdateInfo(BLEDevice device, DeviceInfo info) {
    }

    /**
     * Scan results are matched by advertised name against the device ID. A match drops the
     * listener on any earlier device, connects, restarts the 10-second timeout and stops scanning.
     */
    @Override
    public void onScan(List<BLEScanManager.ScanDevice> scanDevices) {
        for (BLEScanManager.ScanDevice scanDevice : scanDevices) {
            if (firmwareItem.getDeviceId().equals(scanDevice.getName())) {
                if (device != null) {
                    BLEDeviceManager.getInstance(application)
                            .removeCommunicationListener(device, this);
                }
                device = BLEDeviceManager.getInstance(application).connect(scanDevice, this);
                scheduleConnectTimeout();
                stopScan();
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        // ON_RESUME replays the stored state to the view; only STATE_DEFAULT starts a connection.
        // The handler is created on the first resume and kept across later pauses.
        switch (event) {
            case ON_RESUME:
                if (handler == null) {
                    handler = new UpdateHandler(Looper.getMainLooper());
                }
                switch (state) {
                    case STATE_CONNECTING:
                        postConnecting();
                        break;
                    case STATE_ERROR:
                        postErrorKey();
                        break;
                    case STATE_DEVICE_READY:
                        postDeviceReady();
                        break;
                    case STATE_UPGRADING:
                        postProgress();
                        break;
                    case STATE_FAILED:
                        postFailedMessage();
                        break;
                    case STATE_COMPLETE:
                        postComplete();
                        break;
                    case STATE_DEFAULT:
                        start();
                        break;
                    default:
                        break;
                }
                break;
            case ON_DESTROY:
                // ON_DESTROY releases the device, scan and adapter listeners.
                // removeCallbacksAndMessages(null) clears every pending command, resend and
                // notification, and the nulled fields make remaining callbacks return early.
                if (device != null) {
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                    device = null;
                }
                BLEScanManager.getInstance(application).removeScanListener(this);
                BLEAdapterManager.getInstance(application).removeListener(this);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler = null;
                lifecycle.removeObserver(this);
                lifecycle = null;
                view = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        // Public retry entry. Active states only re-show themselves, with the connect timer
        // restarted while connecting. DEFAULT, ERROR, FAILED and COMPLETE all reconnect from
        // scratch through startConnect.
        switch (state) {
            case STATE_CONNECTING:
                postConnecting();
                scheduleConnectTimeout();
                break;
            case STATE_DEVICE_READY:
                postDeviceReady();
                break;
            case STATE_UPGRADING:
                postProgress();
                break;
            case STATE_DEFAULT:
            case STATE_ERROR:
            case STATE_FAILED:
            case STATE_COMPLETE:
                startConnect();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isBluetoothEnabled() {
        // Bluetooth counts as enabled whenever the adapter manager returns an adapter.
        return BLEAdapterManager.getInstance(application).getBluetoothAdapter() != null;
    }

    @Override
    public void startUpgrade() {
        // Accepted only from DEVICE_READY with a connected or abnormal-communication device; in
        // any other situation the call does nothing.
        if (state == STATE_DEVICE_READY && device != null && (device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED || device.getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION)) {
            if (device.getInfo() != null && Integer.parseInt(device.getInfo().getAvailablePower()) < MIN_AVAILABLE_POWER) {
                errorMessage = LOW_POWER;
                state = STATE_FAILED;
                postFailedMessage();
            } else {

                // Upgrading is allowed when the boot state reports missing firmware or the device
                // info lists boot states. Otherwise the failure key is shown and the device is
                // stopped and released.
                if ((device.getBootState() != null && EnergyDeviceInfo.isFirmwareMissing(device.getBootState())) || device.getInfo().getBootStates().size() > 0) {
                    state = STATE_UPGRADING;
                    startFirmwareCheck();
                } else {
                    errorMessage = FIRMWARE_UPGRADE_NOT_SUPPORTED;
                    state = STATE_FAILED;
                    postFailedMessage();
                    BLEDeviceManager.getInstance(application).removeCommunicationListener(device, this);
                    device.stop();
                    device = null;
                }
            }
        }
    }

    /**
     * Holds one firmware file in memory as hex words with its CRC, plus the packet counters and
     * the timing used for the progress estimate.
     */
    public static class FirmwareModuleTask {

        String[] dataWords;
        String crc;
        long fileSize;
        // number of 128-byte packets and index of the next one to send
        int packetCount;
        int packetIndex;
        // time measurement of the packet transfer
        long startTime;
        long elapsedTime;
        final FirmwareUtil.Module module;

        /**
         * Reads the whole file from the app's firmware directory. Any read or parse exception
         * becomes an AssertionError.
         */
        public FirmwareModuleTask(String name, String flag) {
            String filePath = ToolUtils.filePath(BaseApplication.getInstance()) + File.separator + name;
            File firmwareFile = new File(filePath);
            try {
                byte[] data = CollectionUtils.readStreams(new FileInputStream(filePath));
                crc = CollectionUtils.getCRC(data);
                String allDataString = CollectionUtils.bytesByStringBuilder(data);
                if (!TextUtils.isEmpty(allDataString)) {
                    dataWords = allDataString.split(" ");
                }

                fileSize = firmwareFile.length();
                // Packet count is the file size divided by 128, rounded up. Example: 300 bytes
                // gives 2 full packets plus 1 partial, so 3; an empty file gives 0.
                if (fileSize % 128 == 0) {
                    packetCount = (int) (fileSize / 128);
                } else {
                    packetCount = (int) (fileSize / 128 + 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new AssertionError("\u6587\u4ef6\u540d\u9519\u8bef");
            }
            module = FirmwareUtil.getModule(flag);
        }

        /**
         * Erase and write commands share the module flag and trailing "7E" and differ only in "01"
         * versus "03".
         */
        public String getEraseCommand() {
            return CollectionUtils.toUpdate(module.moduleCommandFlag, "01", "7E");
        }

        public String getWriteStartCommand() {
            return CollectionUtils.toUpdate(module.moduleCommandFlag, "03", "7E");
        }

        /**
         * Builds the command for the next data packet.
         *
         * @return the command, or null once all packets have been sent
         */
        @Nullable
        public String getNextPacket() {
            // Timing: the first packet stamps startTime, each later call updates elapsedTime, and
            // the call after the last packet records the final time and returns null. The packet
            // is built for the index before the increment, so a 3-packet file yields packets 0, 1
            // and 2, then null.
            String command = null;
            if (packetIndex < packetCount) {
                if (packetIndex == 0) {
                    startTime = System.currentTimeMillis();
                } else {
                    elapsedTime = System.currentTimeMillis() - startTime;
                }
                command = CollectionUtils.getOrder(packetCount, packetIndex++, 128, dataWords, crc,
                        module.moduleCommandFlag, fileSize, "7E");
            } else if (packetIndex == packetCount) {
                elapsedTime = System.currentTimeMillis() - startTime;
            }
            return command;
        }

        /**
         * File data, CRC and packetCount are kept; only the position and timing restart, so a
         * retried module is sent again from packet 0.
         */
        public void reset() {
            packetIndex = 0;
            startTime = 0;
            elapsedTime = 0;
        }
    }

    /**
     * An inner class, so it reads and changes the presenter's state, updateStep and device
     * directly. Runnables posted with post or postAtFrontOfQueue run their own callback and never
     * reach handleMessage, so only the numbered messages below arrive here.
     */
    public class UpdateHandler extends Handler {

        public static final int MSG_CONNECT_TIMEOUT = 1;
        public static final int MSG_SEND_COMMAND = 2;
        public static final int MSG_RESEND_COMMAND = 3;
        public static final int MSG_CLEAR_COMMAND = 4;
        public static final long RESEND_DELAY_MS = 2000;

        public int retryCount;
        /**
         * The last command written, kept for resends and for matching transfer replies in onRead.
         */
        public String pendingCommand;

        public UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECT_TIMEOUT:
                    // connect timeout
                    if (state != STATE_CONNECTING) {
                        return;
                    }
                    state = STATE_ERROR;
                    errorKey = "\u8fde\u63a5\u8d85\u65f6";
                    postErrorKey();
                    stopScan();
                    break;
                case MSG_SEND_COMMAND:
                    // A command arriving while not upgrading, not connected or at STEP_IDLE is
                    // dropped without being stored, so it is never resent.
                    if (state != STATE_UPGRADING || !isDeviceConnected() || updateStep == STEP_IDLE)
                        return;
                    pendingCommand = (String) msg.obj;
                    retryCount = 0;
                    device.write(CollectionUtils.stringToByte16(pendingCommand));
                    sendEmptyMessageDelayed(MSG_RESEND_COMMAND, RESEND_DELAY_MS);
                    break;
                case MSG_RESEND_COMMAND:
                    if (state != STATE_UPGRADING || !isDeviceConnected() || updateStep == STEP_IDLE)
                        return;
                    if (TextUtils.isEmpty(pendingCommand)) return;
                    // Each new command gets up to ten resends at 2-second intervals: 11 writes in
                    // all, with failure about 22 seconds after the first write if no matching
                    // reply cancels the timer.
                    if (retryCount < 10) {
                        device.write(CollectionUtils.stringToByte16(pendingCommand));
                        sendEmptyMessageDelayed(MSG_RESEND_COMMAND, RESEND_DELAY_MS);
                        retryCount++;
                    } else {
                        // Giving up also stops and releases the device, so a later start() has to
                        // reconnect before another try.
                        updateStep = STEP_IDLE;
                        errorMessage = COMMUNICATION_TIMEOUT;
                        state = STATE_FAILED;
                        postFailedMessage();
                        if (device != null) {
                            BLEDeviceManager.getInstance(application).removeCommunicationListener(device, BLEUpdateFirmwarePresenter.this);
                            device.stop();
                            device = null;
                        }
                    }
                    break;
                case MSG_CLEAR_COMMAND:
                    if (hasMessages(MSG_RESEND_COMMAND)) {
                        removeMessages(MSG_RESEND_COMMAND);
                    }
                    pendingCommand = null;
                    break;
                default:
                    // Only the four message codes above are expected; any other what value raises
                    // an AssertionError.
                    throw new AssertionError("\u975e\u6cd5\u6d88\u606f\u7c7b\u578b");
            }
        }
    }
}
