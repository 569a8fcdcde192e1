/*
 * Decodes the integer list a storage power device reports into typed fields, one index at a time:
 * the shared fillInfo handles indices 0 to 34, combining high and low bytes, splitting bit fields
 * and building module version strings into the inherited versions map. M700 and M1200 each call it
 * first, then read the USB version back to set which optional features the firmware offers, and
 * M1200 also decodes its ambient light byte and MPPT version from indices 35 to 37. The static
 * boot-state helpers turn a separate list into the per-module map DeviceInfo stores, whose
 * non-emptiness switches version decoding between two formats.
 */
package com.beltador.niuess.bean;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.FirmwareUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 储能类设备信息。
 * <p> 解析设备数据生成对象时，提供方法为子类初始化。
 */
public abstract class EnergyDeviceInfo extends DeviceInfo {
    // 移动电源信息
    private int deviceStatus; // 0待机 1放电 2充电
    /**
     * Text from CollectionUtils.convertTime for the minutes combined from indices 1 and 2; hour
     * and min below come from the same minute count.
     */
    private String availableTime; // 可用时间
    private double hour;
    private double min;
    private String temperature; // 温度
    private String outTotalPower; // OUT总功率
    private String putTotalPower; // PUT总功率
    // 移动电源闭合状态信息
    private int acIsOpen; // 交流是否开启 0关闭 1开启
    /**
     * 0 状态不变<br>
     * 1 第一组灯效<br>
     * 2 第二组灯效<br>
     * 3 关
     */
    private int lightStatus = -1; // 灯光
    private int dcIsOpen; // DC是否开启 0关闭 1开启
    private int acCharge; // 0禁止 1允许 对应本地 - 交流
    private int lightCharge; // 0禁止 1允许 对应本地 - 太阳能
    private int typeC1; // TypeC1开启状态 0关闭 1开启
    private int typeC2; // TypeC2开启状态 0关闭 1开启

    // 移动电源配置信息
    private int usb1; // USB1开启状态 0关闭 1开启
    private int usb2; // USB2开启状态 0关闭 1开启
    private int usb3; // USB3开启状态 0关闭 1开启
    private int usb4; // USB4开启状态 0关闭 1开启
    private String outAcPower; // OUT交流功率
    private String outDcPower; // OUT直流功率
    private String acChargePower; // 交流充电功率
    private String lightChargePower; // 光伏充电功率
    private String typeC1OutPower; // TypeC1功率
    private String typeC2OutPower; // TypeC2功率
    private String usbA1OutPower; // USBA1功率
    private String usbA2OutPower; // USBA2功率
    private String usbA3OutPower; // USBA3功率
    private String usbA4OutPower; // USBA4功率
    // 特殊属性
    private String chargingLimit; // 充电限制
    /**
     * Raw value of index 25, stored unchanged; which of the two meanings applies is given by
     * supportDCType and supportLowerDischargeLimit, which the subclass sets from the USB firmware
     * version.
     */
    private int dcTypeOrLowerDischargeLimit; // DC 模式或放电下限
    private String standbyTime; // 待机时间设置
    private String screenResetTime; // 灭屏时间设置 0-255
    private int chargingRate; // 充电速率 0慢 1快
    private int switchSound; // 开关声音 0取消 1开启
    private int XTurboStatus; // X-Turbo状态 0关闭 1开启
    private int temperatureUnit; // 温度单位 0摄氏度 1华氏度
    /**
     * False until a subclass fillInfo runs, because only M700 and M1200 assign these two flags;
     * both subclasses always leave them with opposite values.
     */
    protected boolean supportDCType;
    protected boolean supportLowerDischargeLimit;

    /**
     * Maps list positions 0 to 3 onto the USB, INV, BMS and MPPT module flags, each true only when
     * its value is exactly 1, so 2 or 255 read as false. Entries past index 3 are ignored and a
     * shorter list gives fewer keys; an empty list yields an empty map, which DeviceInfo treats as
     * no online upgrade support.
     */
    public static HashMap<String, Boolean> getDeviceBootState(List<Integer> msgData) {
        HashMap<String, Boolean> hmUpgradeBootState = new HashMap<>();
        for (int i = 0; i < msgData.size(); i++) {
            int state = msgData.get(i);
            if (i == 0) { // USB 迭代开关
                hmUpgradeBootState.put(FirmwareUtil.Module.USB.flag, state == 1);
            } else if (i == 1) { // INV 迭代开关
                hmUpgradeBootState.put(FirmwareUtil.Module.INV.flag, state == 1);
            } else if (i == 2) { // BMS 迭代开关
                hmUpgradeBootState.put(FirmwareUtil.Module.BMS.flag, state == 1);
            } else if (i == 3) { // MPPT 迭代开关
                hmUpgradeBootState.put(FirmwareUtil.Module.MPPT.flag, state == 1);
            }
        }

        return hmUpgradeBootState;
    }

    /**
     * Returns true as soon as one module's switch is true and false for an empty map; for example
     * {USB=false, BMS=true} gives true.
     */
    public static boolean isFirmwareMissing(@NonNull HashMap<String, Boolean> iterationSwitch) {
        for (Boolean hasCurrFirmware : iterationSwitch.values()) {
            if (hasCurrFirmware) { // 任一模块的迭代开关打开即返回 true
                return true;
            }
        }
        return false;
    }

    // NE-700 与 NE-1200 共有属性的填充
    private static void fillInfo(@NonNull EnergyDeviceInfo deviceInfo, @NonNull List<Integer> params,
        boolean supportFirmware, @RegisterDevice.MODEL String model) {
        // Holders for high bytes: each is set at its high index and consumed at the next low
        // index, so the list must keep each pair adjacent and in high-then-low order, otherwise
        // the low byte is added to 0.
        int temp = 0;
        int outTotalTemp = 0;
        int putTotalTemp = 0;
        int outACTemp = 0;
        int acTemp = 0;
        int photoTemp = 0;
        // A list shorter than some index simply leaves the later fields at their defaults; the
        // version branches, however, read one element ahead and need the next index to exist.
        for (int i = 0; i < params.size(); i++) {
            int param = params.get(i);
            if (i == 0) { // 当前状态
                deviceInfo.deviceStatus = param;
            } else if (i == 1) { // 可用分钟高字节
                // Multiplying by 256 places the high byte above the low one, e.g. high 1 and low
                // 44 give 256 + 44 = 300 minutes.
                temp = param * 256;
            } else if (i == 2) { // 可用分钟低字节
                // param is reassigned to the combined minutes, and that total, not the raw low
                // byte, feeds the three time fields.
                param = temp + param;
                deviceInfo.availableTime = CollectionUtils.convertTime(param);
                deviceInfo.hour = CollectionUtils.getHour(param);
                deviceInfo.min = CollectionUtils.getMin(param);
            } else if (i == 3) { // 电池温度
                deviceInfo.temperature = String.valueOf(param);
            } else if (i == 4) { // 当前剩余电量
                deviceInfo.availablePower = String.valueOf(param);
            } else if (i == 5) { // OUT 总口功率的高字节
                outTotalTemp = param * 256;
            } else if (i == 6) { // OUT 总口功率的低字节
                // Same high/low pairing as the minutes, e.g. index 5 = 2 and index 6 = 10 give
                // "522"; power values are kept as decimal strings.
                deviceInfo.outTotalPower = String.valueOf(outTotalTemp + param);
            } else if (i == 7) { // PUT 总口输入功率的高字节
                putTotalTemp = param * 256;
            } else if (i == 8) { // PUT 总口输入功率的低字节
                deviceInfo.putTotalPower = String.valueOf(putTotalTemp + param);
            } else if (i == 9) { // 移动电源闭合状态位
                // The text from ByteToBit is split on "-" and the code reads elements 0 to 7, one
                // per flag, with element 7 for AC and element 0 for TypeC2; each element is parsed
                // and any value other than 1 is stored as 0.
                String strBit = CollectionUtils.ByteToBit(param);
                if (!TextUtils.isEmpty(strBit)) {
                    String[] bitSplit = strBit.split("-");
                    if (bitSplit.length > 0) {
                        // 交流是否开启
                        deviceInfo.acIsOpen = Integer.parseInt(bitSplit[7]) == 1 ? 1 : 0;
                        // 灯光：0 状态不变 1 第一组灯效 2 第二组灯效 3 关
                        String strLightStatus = bitSplit[5] + bitSplit[6];
                        // Starts at 0 so an unmatched pair of characters still leaves a defined
                        // value; the field's own initial -1 remains only when index 9 is absent or
                        // ByteToBit returns an empty string.
                        int lightStatus = 0;
                        // Elements 5 and 6 are concatenated and read as a two-bit number, e.g.
                        // "10" gives 2 and "11" gives 3.
                        switch (strLightStatus) {
                            case "00":
                                lightStatus = 0;
                                break;
                            case "01":
                                lightStatus = 1;
                                break;
                            case "10":
                                lightStatus = 2;
                                break;
                            case "11":
                                lightStatus = 3;
                                break;
                        }
                        deviceInfo.lightStatus = lightStatus;
                        // DC是否开启 0人工关闭/1人工开启
                        deviceInfo.dcIsOpen = Integer.parseInt(bitSplit[4]) == 1 ? 1 : 0;
                        // 交流充电 0禁止/1允许 对应本地 - 交流
                        deviceInfo.acCharge = Integer.parseInt(bitSplit[3]) == 1 ? 1 : 0;
                        // 太阳能充电 0禁止/1允许 对应本地 - 太阳能
                        deviceInfo.lightCharge = Integer.parseInt(bitSplit[2]) == 1 ? 1 : 0;
                        // TypeC1开启状态 0关闭 1开启
                        deviceInfo.typeC1 = Integer.parseInt(bitSplit[1]) == 1 ? 1 : 0;
                        // TypeC2开启状态 0关闭 1开启
                        deviceInfo.typeC2 = Integer.parseInt(bitSplit[0]) == 1 ? 1 : 0;
                    }
                }
            } else if (i == 10) { // 移动电源开关USB状态
                // Only elements 4 to 7 are read here, for USB1 to USB4; the other four elements of
                // this byte are not used.
                String strBit = CollectionUtils.ByteToBit(param);
                if (!TextUtils.isEmpty(strBit)) {
                    String[] bitSplit = strBit.split("-");
                    if (bitSplit.length > 0) {
                        // USB1开启状态 0关闭 1开启
                        deviceInfo.usb1 = Integer.parseInt(bitSplit[7]) == 1 ? 1 : 0;
                        // USB2开启状态 0关闭 1开启
                        deviceInfo.usb2 = Integer.parseInt(bitSplit[6]) == 1 ? 1 : 0;
                        // USB3开启状态 0关闭 1开启
                        deviceInfo.usb3 = Integer.parseInt(bitSplit[5]) == 1 ? 1 : 0;
                        // USB4开启状态 0关闭 1开启
                        deviceInfo.usb4 = Integer.parseInt(bitSplit[4]) == 1 ? 1 : 0;
                    }
                }
            } else if (i == 11) { // OUT交流功率高字节
                outACTemp = param * 256;
            } else if (i == 12) { // OUT交流功率低字节
                deviceInfo.outAcPower = String.valueOf(outACTemp + param);
            } else if (i == 13) { // OUT直流功率
                deviceInfo.outDcPower = String.valueOf(param);
            } else if (i == 14) { // 交流输入功率高字节
                acTemp = param * 256;
            } else if (i == 15) { // 交流输入功率低字节
                deviceInfo.acChargePower = String.valueOf(acTemp + param);
            } else if (i == 16) { // 太阳能输入功率高字节
                photoTemp = param * 256;
            } else if (i == 17) { // 太阳能输入功率低字节
                deviceInfo.lightChargePower = String.valueOf(photoTemp + param);
            } else if (i == 18) { // TypeC1功率
                deviceInfo.typeC1OutPower = String.valueOf(param);
            } else if (i == 19) { // TypeC2功率
                deviceInfo.typeC2OutPower = String.valueOf(param);
            } else if (i == 20) { // USBA1功率
                deviceInfo.usbA1OutPower = String.valueOf(param);
            } else if (i == 21) { // USBA2功率
                deviceInfo.usbA2OutPower = String.valueOf(param);
            } else if (i == 22) { // USBA3功率
                deviceInfo.usbA3OutPower = String.valueOf(param);
            } else if (i == 23) { // USBA4功率
                deviceInfo.usbA4OutPower = String.valueOf(param);
            } else if (i == 24) { // 充电限制
                deviceInfo.chargingLimit = String.valueOf(param);
            } else if (i == 25) { // DC 模式或放电下限
                deviceInfo.dcTypeOrLowerDischargeLimit = param;
            } else if (i == 26) { // 待机时间设置
                deviceInfo.standbyTime = String.valueOf(param);
            } else if (i == 27) { // 灭屏时间设置 0-255
                deviceInfo.screenResetTime = String.valueOf(param);
            } else if (i == 28) {
                // Index 28 packs four settings into elements 4 to 7 of the split; elements 0 to 3
                // are not read.
                String strBit = CollectionUtils.ByteToBit(param);
                if (!TextUtils.isEmpty(strBit)) {
                    String[] bitSplit = strBit.split("-");
                    if (bitSplit.length > 0) {
                        // 充电速率 0慢 1快
                        deviceInfo.chargingRate = Integer.parseInt(bitSplit[7]) == 1 ? 1 : 0;
                        // 开关声音 0取消 1开启
                        deviceInfo.switchSound = Integer.parseInt(bitSplit[6]) == 1 ? 1 : 0;
                        // X-Turbo状态 0关闭 1开启
                        deviceInfo.XTurboStatus = Integer.parseInt(bitSplit[5]) == 1 ? 1 : 0;
                        // 温度单位 0:摄氏度 1:华氏度
                        deviceInfo.temperatureUnit = Integer.parseInt(bitSplit[4]) == 1 ? 1 : 0;
                    }
                }
            } else if (i == 29) { // USB 版本号高字节
                // With boot states present only the low byte at index 30 is kept, e.g. high 1 and
                // low 5 give "5"; otherwise both are joined as "1.5". The subclass later parses
                // this string as a float.
                if (supportFirmware) { // 支持在线升级时，仅取低字节
                    deviceInfo.versions.put(FirmwareUtil.Module.USB.flag,
                        "" + String.valueOf(params.get(i + 1)));
                } else { // 不支持在线升级的，版本号为 高字节.低字节
                    deviceInfo.versions.put(FirmwareUtil.Module.USB.flag,
                        String.valueOf(params.get(i)) + "." + String.valueOf(params.get(i + 1)));
                }
                // Skips index 30, consumed above, so the loop continues at 31; index 31 has no
                // branch and is passed over.
                i += 1;
            } else if (i == 32) { // INV 版本，由单字节的高低两部分组成
                // One element holds both parts: bits 4 to 6 give the major number and bits 0 to 3
                // the minor, e.g. 0x23 (35) gives "2.3"; bit 7 is masked out.
                deviceInfo.versions.put(FirmwareUtil.Module.INV.flag,
                    ((params.get(i) & 0x70) >> 4) + "." + (params.get(i) & 0x0f));
            } else if (i == 33) { // BMS 版本
                if (supportFirmware) { // 支持在线升级时，仅取低字节
                    deviceInfo.versions.put(FirmwareUtil.Module.BMS.flag,
                        "" + String.valueOf(params.get(i + 1)));
                } else { // 不支持在线升级的，版本号为 高字节.低字节
                    deviceInfo.versions.put(FirmwareUtil.Module.BMS.flag,
                        String.valueOf(params.get(i)) + "." + String.valueOf(params.get(i + 1)));
                }
                // Skips index 34, the BMS low byte read above, so it is not decoded again; the
                // loop then reaches 35 with no branch, leaving 35 to 37 to M1200.
                i += 1;
            }
        }
    }

    public int getAcCharge() {
        return acCharge;
    }

    public String getAcChargePower() {
        return acChargePower;
    }

    public int getAcIsOpen() {
        return acIsOpen;
    }

    public String getAvailableTime() {
        return availableTime;
    }

    public String getChargingLimit() {
        return chargingLimit;
    }

    public int getChargingRate() {
        return chargingRate;
    }

    public int getDcIsOpen() {
        return dcIsOpen;
    }

    public int getDcTypeOrLowerDischargeLimit() {
        return dcTypeOrLowerDischargeLimit;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public double getHour() {
        return hour;
    }

    public int getLightCharge() {
        return lightCharge;
    }

    public String getLightChargePower() {
        return lightChargePower;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public double getMin() {
        return min;
    }

    public String getOutAcPower() {
        return outAcPower;
    }

    public String getOutDcPower() {
        return outDcPower;
    }

    public String getOutTotalPower() {
        return outTotalPower;
    }

    public String getPutTotalPower() {
        return putTotalPower;
    }

    public String getScreenResetTime() {
        return screenResetTime;
    }

    public String getStandbyTime() {
        return standbyTime;
    }

    public int getSwitchSound() {
        return switchSound;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getTypeC1() {
        return typeC1;
    }

    public String getTypeC1OutPower() {
        return typeC1OutPower;
    }

    public int getTypeC2() {
        return typeC2;
    }

    public String getTypeC2OutPower() {
        return typeC2OutPower;
    }

    public int getUsb1() {
        return usb1;
    }

    public int getUsb2() {
        return usb2;
    }

    public int getUsb3() {
        return usb3;
    }

    public int getUsb4() {
        return usb4;
    }

    public String getUsbA1OutPower() {
        return usbA1OutPower;
    }

    public String getUsbA2OutPower() {
        return usbA2OutPower;
    }

    public String getUsbA3OutPower() {
        return usbA3OutPower;
    }

    public String getUsbA4OutPower() {
        return usbA4OutPower;
    }

    public int getXTurboStatus() {
        return XTurboStatus;
    }

    public boolean isSupportDCType() {
        return supportDCType;
    }

    public boolean isSupportLowerDischargeLimit() {
        return supportLowerDischargeLimit;
    }

    public boolean isFirmwareMissing() {
        return isFirmwareMissing(getBootStates());
    }


    /**
     * 仅 NE-700 与 NE-700PRO 使用。
     */
    public static class M700 extends EnergyDeviceInfo {

        /**
         * Protected, so instances come from same-package code such as DeviceInfo.getDeviceInfo or
         * from subclasses.
         */
        protected M700() {
        }

        /**
         * 初始化 NE-700 和 NE-700PRO 的设备信息。
         *
         * @param deviceInfo 待初始化的 NE-700 设备信息对象
         * @param params 待解析的设备数据
         * @param supportFirmware 是否支持在线升级功能
         */
        public static void fillInfo(M700 deviceInfo, @NonNull List<Integer> params, boolean supportFirmware) {
            // The shared parse must run first because the feature flags below depend on the USB
            // version it stores.
            EnergyDeviceInfo.fillInfo(deviceInfo, params, supportFirmware, "NE-700");

            // 部分固件不同导致的功能变化 --------------------------------------------------------------------------------
            // 根据 USB 固件版本号，判断设备具体功能支持
            String v = deviceInfo.versions.get(FirmwareUtil.Module.USB.flag);
            // Throws NullPointerException when the list was too short to reach index 29, since no
            // USB version was stored; a non-numeric string would throw NumberFormatException.
            float firmwareVersion = Float.parseFloat(Objects.requireNonNull(v));
            // For example "3" or "3.0" both parse to 3.0 and pass, while "2.7" gives 2.7 and
            // selects DC type support instead.
            if (firmwareVersion >= 3.0f) {
                deviceInfo.supportDCType = false; // 不支持 DCtype 设置
                deviceInfo.supportLowerDischargeLimit = true; // 支持放电下限设置
            } else {
                deviceInfo.supportDCType = true;
                deviceInfo.supportLowerDischargeLimit = false;
            }
        }
    }

    /**
     * 仅 NE-1200 与 NE-1200PRO 使用。
     */
    public static class M1200 extends EnergyDeviceInfo {
        private static final String TAG = "EnergyDeviceInfo.M1200";
        /**
         * These constants are the values getAmbientLightColor can return after decoding; a field
         * never decoded keeps 0, which matches none of them.
         */
        public static final int AMBIENT_LIGHT_COLOR_RED = 1;
        public static final int AMBIENT_LIGHT_COLOR_GREEN = 0x10;
        public static final int AMBIENT_LIGHT_COLOR_BLUE = 0x11;
        public static final int AMBIENT_LIGHT_COLOR_YELLOW = 0x100;
        public static final int AMBIENT_LIGHT_COLOR_PURPLE = 0x101;
        public static final int AMBIENT_LIGHT_COLOR_CYAN = 0x110;

        /**
         * Declared with no members and no list of allowed values, so it only marks
         * ambientLightColor and does no checking of its own.
         */
        public @interface AmbientLightColor {
        }

        /**
         * Set from bit 0 of index 35 on every fill, independent of firmware version.
         */
        private boolean ambientLightOn;
        /**
         * Only assigned when colour reading is supported, the light is on and the code is 0 to 6;
         * otherwise it keeps the value it already held, 0 on a new object.
         */
        @AmbientLightColor
        private int ambientLightColor;
        /**
         * Derived from the USB version in fillInfo: true from 2.0 upward.
         */
        private boolean supportReadAmbientLightColor;

        /**
         * {@link M1200} 不可在包外直接 new。
         */
        protected M1200() {
        }

        /**
         * Needs at least 38 elements, since it reads indices 35 to 37 directly after the shared
         * parse; a shorter list throws IndexOutOfBoundsException.
         */
        public static void fillInfo(M1200 deviceInfo, @NonNull List<Integer> params, boolean supportFirmware) {
            EnergyDeviceInfo.fillInfo(deviceInfo, params, supportFirmware, "NE-1200");

            // NE-1200 独立属性开始填充 -------------------------------------------------------------------------------------
            // 部分固件不同导致的功能变化 --------------------------------------------------------------------------------
            // 根据 USB 固件版本号，判断设备具体功能支持
            String v = deviceInfo.versions.get(FirmwareUtil.Module.USB.flag);
            float firmwareVersion = Float.parseFloat(Objects.requireNonNull(v));
            // Threshold is 2.0 here rather than the 3.0 used by M700, so e.g. USB version "2.5"
            // enables the discharge limit and colour reading on this model but would not on M700.
            if (firmwareVersion >= 2.0f) {
                deviceInfo.supportDCType = false; // 不支持 DCtype 设置
                deviceInfo.supportLowerDischargeLimit = true; // 支持放电下限设置
                deviceInfo.supportReadAmbientLightColor = true;
            } else {
                deviceInfo.supportDCType = true; // 支持 DCtype 设置
                deviceInfo.supportLowerDischargeLimit = false;
                deviceInfo.supportReadAmbientLightColor = false;
            }

            // 环境灯配置
            int ambientLight = params.get(35);
            // Bit 0 is the on/off state; e.g. 7 (binary 111) gives on.
            deviceInfo.ambientLightOn = (ambientLight & 0b1) != 0;
            if (deviceInfo.supportReadAmbientLightColor && deviceInfo.ambientLightOn) { // 环境灯支持读取颜色并且打开，才解析颜色
                // Mask 0b011110 keeps bits 1 to 4 and the shift brings them down as a code from 0
                // to 15; e.g. 7 & 30 = 6, shifted gives 3, which selects BLUE. Codes 0 and 1 both
                // select RED.
                switch ((ambientLight & 0b01111_0) >> 1) {
                    case 0:
                    case 1:
                        deviceInfo.ambientLightColor = AMBIENT_LIGHT_COLOR_RED;
                        break;
                    case 2:
                        deviceInfo.ambientLightColor = AMBIENT_LIGHT_COLOR_GREEN;
                        break;
                    case 3:
                        deviceInfo.ambientLightColor = AMBIENT_LIGHT_COLOR_BLUE;
                        break;
                    case 4:
                        deviceInfo.ambientLightColor = AMBIENT_LIGHT_COLOR_YELLOW;
                        break;
                    case 5:
                        deviceInfo.ambientLightColor = AMBIENT_LIGHT_COLOR_PURPLE;
                        break;
                    case 6:
                        deviceInfo.ambientLightColor = AMBIENT_LIGHT_COLOR_CYAN;
                        break;
                    // Codes 7 to 15 leave ambientLightColor unchanged.
                    default:
                        break;
                }
            }

            // NE-1200 独立属性填充结束 ------------------------------------------------------------------------------------

            // MPPT 版本号
            if (supportFirmware) { // 支持在线升级时，仅取低字节
                // Same two formats as the USB and BMS versions: index 37 alone when boot states
                // exist, otherwise index 36, a dot and index 37, e.g. "1.4".
                deviceInfo.versions.put(FirmwareUtil.Module.MPPT.flag,
                    "" + String.valueOf(params.get(37)));
            } else { // 不支持在线升级的，版本号为 高字节.低字节
                deviceInfo.versions.put(FirmwareUtil.Module.MPPT.flag,
                    String.valueOf(params.get(36)) + '.' + String.valueOf(params.get(37)));
            }
        }

        public int getAmbientLightColor() {
            return ambientLightColor;
        }

        public boolean isAmbientLightOn() {
            return ambientLightOn;
        }

        public boolean isSupportReadAmbientLightColor() {
            return supportReadAmbientLightColor;
        }
    }
}
