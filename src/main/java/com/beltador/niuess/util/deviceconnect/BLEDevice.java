/*
 * Wraps a BLEDeviceCommunicator, delegating connection, info and write calls to it, and adds a
 * firmware upgrade check. checkUpgrade reads the device's module versions and looks up the
 * bound-device record to get its type ID. It then asks the server for the firmware pushed for that
 * type and compares each local module version with the version parsed from a matching firmware
 * item name. If any module is behind, the firmware is kept for getNewFirmware. Results arrive
 * asynchronously through OnCheckUpgradeListener.
 */
package com.beltador.niuess.util.deviceconnect;

import androidx.annotation.NonNull;

import android.app.Application;
import android.text.TextUtils;

import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.bean.LatestFirmware;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;

public class BLEDevice {
    public static final String TAG = "BLEDevice";

    @NonNull
    private BLEDeviceCommunicator mCommunicator;
    /**
     * Set only when checkUpgrade finds a newer module. Null means no upgrade is known, or that a
     * check is still running.
     */
    private Firmware.Item mNewFirmware;

    public BLEDevice(@NonNull BLEDeviceCommunicator communicator) {
        mCommunicator = communicator;
    }

    /**
     * none-block
     *
     * @param application android app
     * @param listener    listener
     */
    public void checkUpgrade(Application application, @NonNull OnCheckUpgradeListener listener) {
        // Without device info the method returns and the listener is not called at all.
        final DeviceInfo deviceInfo = getInfo();
        if (deviceInfo == null) {
            return;
        }
        if (!deviceInfo.isSupportUpdateFirmware()) {
            mNewFirmware = null;
            listener.onCheckedUpgrade(this, null);
            return;
        }

        final String serialNo = getSerialNo();
        RegisterDevice.Result savedInfo = BindDeviceManager.getInstance(application).getDevice(serialNo);
        // With no saved record the method returns before the reset below, so any earlier
        // mNewFirmware value is kept and the listener is not called.
        if (savedInfo == null) {
            return;
        }
        mNewFirmware = null;
        if (TextUtils.isEmpty(savedInfo.getTypeId())) {
            return;
        }

        // A PUT with no body to a path built from the type ID. For example, type ID 7 gives
        // /device/firmware/push/7.
        ApiClient.getInstance(application).putWithCallback(String.format("/device/firmware/push/%s", savedInfo.getTypeId()),
                null, new ApiClient.ResultCallback() {
                    @Override
                    public void onSuccess(String uri, String rawResult) {
                        LatestFirmware result = ToolUtils.toObject(rawResult, LatestFirmware.class);
                        // A missing body, missing data, or empty item list is treated as having no
                        // upgrade, and the listener receives a null error.
                        if (result == null || result.getData() == null
                                || result.getData().getFirmwareItemVos() == null
                                || result.getData().getFirmwareItemVos().size() == 0) {
                            String.format("Get %s firmware info no push", serialNo);
                            mNewFirmware = null;
                            listener.onCheckedUpgrade(BLEDevice.this, null);
                            return;
                        }
                        boolean needUpgrade = false;
                        String local = null;
                        // Every local module key must match a firmware item whose name contains
                        // that key. A key with no match throws an AssertionError, and on that path
                        // the listener is not called.
                        for (String key : deviceInfo.getVersions().keySet()) {
                            boolean contain = false;
                            for (Firmware.Item.FirmwareItem firmwareItem : result.getData().getFirmwareItemVos()) {
                                if (firmwareItem.getName().contains(key)) {
                                    // The version is extracted from the item name for that key. A
                                    // null result means the name could not be parsed and throws.
                                    String v = CollectionUtils.convertFirmwareVersion(firmwareItem.getName(), key);
                                    if (v == null) {
                                        throw new AssertionError(String.format("解析固件文件名版本号错误：文件名格式错误(%s)", firmwareItem.getName()));
                                    }
                                    local = deviceInfo.getVersions().get(key);
                                    // Versions are compared part by part: latest "2.10"
                                    // against local "2.9" needs an upgrade. A null version throws.
                                    Objects.requireNonNull(local);
                                    contain = true;
                                    // Only a strictly newer server version counts. Equal or older
                                    // versions leave needUpgrade false for this module, but other
                                    // modules can still set it.
                                    if (ToolUtils.compareVersion(v, local) > 0) {
                                        needUpgrade = true;
                                        String.format("module %s need update: local %s, latest %s", key.toLowerCase(), local.toLowerCase(), v.toLowerCase());
                                    } else {
                                        String.format("module %s is latest: %s", key.toLowerCase(), local.toLowerCase());
                                    }
                                    // Only the first item whose name contains the key is compared.
                                    // Later items that also match are ignored.
                                    break;
                                }
                            }
                            if (!contain) {
                                throw new AssertionError(String.format("固件包缺少%s模块", key));
                            }
                        }
                        // Both branches report a null error, so callers must tell an upgrade apart
                        // from no upgrade through getNewFirmware. In the else branch it stays null
                        // because of the earlier reset.
                        if (needUpgrade) {
                            mNewFirmware = result.getData();
                            listener.onCheckedUpgrade(BLEDevice.this, null);
                        } else {
                            String.format("%s firmware is latest", serialNo);
                            listener.onCheckedUpgrade(BLEDevice.this, null);
                        }
                    }

                    // Initialized when the callback object is created, so the fail and error
                    // messages use the serial number captured at request time.
                    private final String serialNo = getSerialNo();

                    @Override
                    public void onFail(String uri, int code, String msg) {
                        String.format("Get %s firmware info fail: %s", serialNo, msg);
                        // The server's message is passed through as the error string, unlike
                        // onError, which passes a fixed network-error message.
                        listener.onCheckedUpgrade(BLEDevice.this, msg);
                    }

                    @Override
                    public void onError(String uri, Call call, IOException e) {
                        String.format("Get %s firmware info error: %s", serialNo, e.getMessage());
                        listener.onCheckedUpgrade(BLEDevice.this, "网络异常");
                    }

                    @Override
                    public void refresh(String uri) {
                        // A refresh runs the entire check again, re-reading device info and the
                        // saved record before making a new request.
                        checkUpgrade(application, listener);
                    }
                });
    }

    public void close() {
        mCommunicator.close();
    }

    public void disconnect() {
        mCommunicator.disconnect();
    }

    public String getAddress() {
        return mCommunicator.getDevice().getAddress();
    }

    public HashMap<String, Boolean> getBootState() {
        return mCommunicator.getDeviceBootState();
    }

    @NonNull
    protected BLEDeviceCommunicator getCommunicator() {
        return mCommunicator;
    }

    @BLEDeviceCommunicator.ConnectState
    public int getConnectState() {
        return mCommunicator.getConnectState();
    }

    public DeviceInfo getInfo() {
        return mCommunicator.getInfo();
    }

    public Firmware.Item getNewFirmware() {
        return mNewFirmware;
    }

    @NonNull
    public String getSerialNo() {
        return mCommunicator.getSerialNo();
    }

    /**
     * Every later delegating call, and getCommunicator, uses the new communicator.
     */
    protected void setCommunicator(@NonNull BLEDeviceCommunicator communicator) {
        mCommunicator = communicator;
    }

    public void stop() {
        mCommunicator.stop();
    }

    public void updateInfo() {
        // The fixed info command is written only in the fully connected state, which is stricter
        // than write, where abnormal communication is also allowed.
        if (getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED) {
            mCommunicator.write(CollectionUtils.stringToByte16("FA1001010C"));
        }
    }

    public void write(@NonNull byte[] data) {
        if (getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_CONNECTED || getConnectState() == BLEDeviceCommunicator.BLUETOOTH_STATE_ABNORMAL_COMMUNICATION) {
            mCommunicator.write(data);
        }
    }

    /**
     * error is null both when an upgrade was found and when none is needed. It is non-null only
     * for server failures and network errors.
     */
    public interface OnCheckUpgradeListener {
        void onCheckedUpgrade(BLEDevice device, String error);
    }
}
