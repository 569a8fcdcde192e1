package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EnergyDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.PowerStation;

/** EnergyDeviceInfo read from status frames: the station's own, then single bytes at their edges. */
@RunWith(RobolectricTestRunner.class)
public class StatusFrameTest {

    @Test
    public void fieldsOfTheStationsStatusFrame() throws Exception {
        PowerStation station = new PowerStation("NE120CB50050021").setRunTime(600).setTemperature(37).setBattery(64)
                .setInput(400, 150).setLoads(300, 12, 20, 0, 5, 5, 2, 3).setAc(true).setDc(true).setXTurbo(true)
                .setChargeLimit(80).setDischargeLimit(20).setVersion(PowerStation.INV, "2.3").powerOn();
        EnergyDeviceInfo.M1200 info;
        try (StationWire wire = new StationWire(station)) {
            for (String command : new String[]{"FA010102FE", "FA06010102", "FA0A010106", "FA08010306", "FA09010509",
                    "FA07040100000309"}) {
                wire.send(command);  // strong lamp, fast charge, key sound, standby 3, screen-off 5, ambient blue
            }
            info = (EnergyDeviceInfo.M1200) parse(wire.ask("FA1001010C"), station.serial(), true);
        }
        assertEquals(10.0, info.getHour(), 0);
        assertEquals("10:00", info.getAvailableTime());
        assertEquals("37", info.getTemperature());
        assertEquals("64", info.getAvailablePower());
        assertEquals("347", info.getOutTotalPower());      // 300 + 12 + 20 + 5 + 5 + 2 + 3
        assertEquals("550", info.getPutTotalPower());
        assertEquals(1, info.getAcIsOpen());
        assertEquals(2, info.getLightStatus());
        assertEquals(1, info.getDcIsOpen());
        assertEquals(1, info.getAcCharge());
        assertEquals(1, info.getLightCharge());
        assertEquals(1, info.getTypeC1() & info.getTypeC2() & info.getUsb1() & info.getUsb4());
        assertEquals("300", info.getOutAcPower());
        assertEquals("12", info.getOutDcPower());
        assertEquals("400", info.getAcChargePower());
        assertEquals("150", info.getLightChargePower());
        assertEquals("20", info.getTypeC1OutPower());
        assertEquals("3", info.getUsbA4OutPower());
        assertEquals("80", info.getChargingLimit());
        assertEquals(20, info.getDcTypeOrLowerDischargeLimit());
        assertEquals("3", info.getStandbyTime());
        assertEquals("5", info.getScreenResetTime());
        assertEquals(1, info.getChargingRate());
        assertEquals(1, info.getSwitchSound());
        assertEquals(1, info.getXTurboStatus());
        assertEquals("5", info.getVersions().get("USB"));
        assertEquals("2.3", info.getVersions().get("INV"));
        assertEquals("5", info.getVersions().get("MPPT"));
        assertTrue(info.isSupportLowerDischargeLimit());
        assertTrue(info.isAmbientLightOn());
        assertEquals(EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_BLUE, info.getAmbientLightColor());
    }

    @Test
    public void bitsOfTheSwitchBytes() {
        int[] lamp = {0, 1, 2, 3};
        for (int value : lamp) {
            assertEquals(value, info700(9, value << 1).getLightStatus());
        }
        EnergyDeviceInfo onlyC2 = info700(9, 0x80);
        assertEquals(1, onlyC2.getTypeC2());
        assertEquals(0, onlyC2.getTypeC1() + onlyC2.getAcIsOpen() + onlyC2.getDcIsOpen() + onlyC2.getLightStatus());
        EnergyDeviceInfo usb3 = info700(10, 0xF4);           // bits above USB4 mean nothing
        assertEquals(1, usb3.getUsb3());
        assertEquals(0, usb3.getUsb1() + usb3.getUsb2() + usb3.getUsb4());
        EnergyDeviceInfo fahrenheit = info700(28, 0x08);
        assertEquals(1, fahrenheit.getTemperatureUnit());
        assertEquals(0, fahrenheit.getChargingRate() + fahrenheit.getSwitchSound() + fahrenheit.getXTurboStatus());
        assertEquals("256", info700(11, 1).getOutAcPower());  // high byte first
    }

    /** Versions with and without online upgrade, and the firmware thresholds of the two models' features. */
    @Test
    public void versionsAndFeatureThresholds() {
        EnergyDeviceInfo old = info(false, "NE070CB50050022", 29, 2, 30, 9, 32, 0xA3, 33, 1, 34, 2);
        assertEquals("2.9", old.getVersions().get("USB"));
        assertEquals("2.3", old.getVersions().get("INV"));   // bit 7 ignored
        assertEquals("1.2", old.getVersions().get("BMS"));
        assertTrue(old.isSupportDCType());
        assertFalse(old.isSupportLowerDischargeLimit());
        assertTrue(info(false, "NE070CB50050022", 29, 3, 30, 0).isSupportLowerDischargeLimit());
        assertEquals("9", info(true, "NE070CB50050022", 29, 2, 30, 9).getVersions().get("USB"));
        EnergyDeviceInfo.M1200 m1200 = (EnergyDeviceInfo.M1200) info(false, "NE12PCB50050022", 29, 2, 30, 0, 35, 0b111);
        assertTrue(m1200.isSupportLowerDischargeLimit());
        assertEquals(EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_BLUE, m1200.getAmbientLightColor());
        EnergyDeviceInfo.M1200 m1200Old = (EnergyDeviceInfo.M1200) info(false, "NE120CB50050022", 29, 1, 30, 9, 35, 0b111);
        assertTrue(m1200Old.isSupportDCType());
        assertTrue(m1200Old.isAmbientLightOn());
        assertEquals("colour not readable before 2.0", 0, m1200Old.getAmbientLightColor());
    }

    @Test
    public void ambientColourCodes() {
        int[][] codes = {{0, EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_RED}, {1, EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_RED},
                {2, EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_GREEN}, {4, EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_YELLOW},
                {5, EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_PURPLE}, {6, EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_CYAN}, {7, 0}};
        for (int[] code : codes) {
            EnergyDeviceInfo.M1200 on = (EnergyDeviceInfo.M1200) info(true, "NE120CB50050022", 35, code[0] << 1 | 1);
            assertEquals("code " + code[0], code[1], on.getAmbientLightColor());
        }
        EnergyDeviceInfo.M1200 off = (EnergyDeviceInfo.M1200) info(true, "NE120CB50050022", 35, 3 << 1);
        assertFalse(off.isAmbientLightOn());
        assertEquals(0, off.getAmbientLightColor());
    }

    private static EnergyDeviceInfo info700(int position, int value) {
        return info(true, "NE070CB50050022", position, value);
    }

    /** A status frame's params (38 and the sum), zero but the given position/value pairs, USB version 5. */
    private static EnergyDeviceInfo info(boolean onlineUpgrade, String serial, int... pairs) {
        Integer[] params = new Integer[39];
        Arrays.fill(params, 0);
        params[30] = 5;
        params[34] = 5;
        params[37] = 5;
        for (int i = 0; i < pairs.length; i += 2) {
            params[pairs[i]] = pairs[i + 1];
        }
        return (EnergyDeviceInfo) DeviceInfo.getDeviceInfo(Arrays.asList(params), serial, bootStates(onlineUpgrade));
    }

    /** As BLEDeviceManager reads a notification: the bytes after FA cmd len, the sum included. */
    private static DeviceInfo parse(byte[] frame, String serial, boolean onlineUpgrade) {
        assertEquals(0x10, frame[1]);
        List<Integer> params = new ArrayList<>();
        for (int i = 3; i < frame.length; i++) {
            params.add(frame[i] & 0xFF);
        }
        return DeviceInfo.getDeviceInfo(params, serial, bootStates(onlineUpgrade));
    }

    private static HashMap<String, Boolean> bootStates(boolean onlineUpgrade) {
        HashMap<String, Boolean> states = new HashMap<>();
        if (onlineUpgrade) {
            states.put("USB", false);
            states.put("INV", false);
        }
        return states;
    }
}
