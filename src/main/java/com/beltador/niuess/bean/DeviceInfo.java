/*
 * Base for parsed device snapshots: getDeviceInfo picks a concrete EnergyDeviceInfo subclass from
 * the model derived from the serial number, copies in any per-module boot states, then
 * fillDeviceInfo hands the raw integer list to that subclass's parser. The boot states must be in
 * place before filling, because whether any are present decides how firmware version strings are
 * built.
 */
package com.beltador.niuess.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

/**
 * 设备信息。
 * <p>
 * 继承此抽象类，通过工厂方法 {@link #getDeviceInfo(List, String, HashMap)} 生成设备对象。
 *
 * @see EnergyDeviceInfo
 */
public abstract class DeviceInfo {
    @NonNull
    protected final HashMap<String, String> versions = new HashMap<>();
    @NonNull
    private final HashMap<String, Boolean> bootStates = new HashMap<>();
    protected String sn;
    protected String availablePower; // 剩余电量

    /**
     * 工厂方法：根据型号创建设备对象并填充设备类数据。
     */
    public static DeviceInfo getDeviceInfo(@NonNull List<Integer> params, @NonNull String sn, @Nullable HashMap<String,
        Boolean> hmBootStar) {
        DeviceInfo info;
        String modelName = RegisterDevice.Result.getModel(sn);
        switch (modelName) {
            case "NE-700":
            case "NE-700PRO":
                info = new EnergyDeviceInfo.M700();
                break;
            case "NE-1200":
            case "NE-1200PRO":
                info = new EnergyDeviceInfo.M1200();
                break;
            default:
                // Any model outside the four listed ones stops here with an AssertionError; a null
                // model would already fail at the switch with a NullPointerException.
                throw new AssertionError("非法型号");
        }
        if (hmBootStar != null && hmBootStar.size() > 0) {
            info.bootStates.putAll(hmBootStar); // 在线升级状态数据
        }
        fillDeviceInfo(info, params); // 填充设备数据
        return info;
    }

    /**
     * 填充设备数据。
     */
    public static void fillDeviceInfo(@NonNull DeviceInfo deviceInfo, @NonNull List<Integer> params) {
        // Reads whatever getBootStates holds at call time, so calling this directly on an object
        // with no boot states always builds versions in the high.low form.
        boolean supportOnlineUpgrade = deviceInfo.getBootStates().size() != 0; // 仅当获取到迭代开关状态时为 true
        if (deviceInfo instanceof EnergyDeviceInfo.M700) {
            EnergyDeviceInfo.M700.fillInfo(((EnergyDeviceInfo.M700)deviceInfo), params, supportOnlineUpgrade);
        } else if (deviceInfo instanceof EnergyDeviceInfo.M1200) {
            EnergyDeviceInfo.M1200.fillInfo(((EnergyDeviceInfo.M1200)deviceInfo), params, supportOnlineUpgrade);
        }
    }

    public String getAvailablePower() {
        return availablePower;
    }

    @NonNull
    public HashMap<String, Boolean> getBootStates() {
        // Returns the live map, unlike getVersions, so changes made by a caller alter what
        // isSupportUpdateFirmware and fillDeviceInfo see.
        return bootStates;
    }

    public String getSn() {
        return sn;
    }

    @NonNull
    public HashMap<String, String> getVersions() {
        return new HashMap<>(versions);
    }

    /**
     * 是否支持在线升级固件功能。
     */
    public boolean isSupportUpdateFirmware() {
        return bootStates.size() > 0;
    }
}
