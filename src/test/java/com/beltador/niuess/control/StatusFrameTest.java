/*
 * Builds EnergyDeviceInfo objects from made-up status parameters and checks how single bytes are
 * read. The cases cover switch bits, a two-byte power value, firmware versions in the two version
 * layouts, the firmware levels that turn features on, and the ambient-light codes. Every case goes
 * through info.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.bean.DeviceInfo;
import com.beltador.niuess.bean.EnergyDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** EnergyDeviceInfo read from status frames: single bytes at their edges. */
@RunWith(RobolectricTestRunner.class)
public class StatusFrameTest {

    @Test
    public void bitsOfTheSwitchBytes() {
        int[] lamp = {0, 1, 2, 3};
        for (int value : lamp) {
            // The lamp state sits in bits 1 and 2 of byte 9, so each value is shifted left once; 3
            // becomes 6.
            assertEquals(value, info700(9, value << 1).getLightStatus());
        }
        // 0x80 sets bit 7 alone, which must give getTypeC2 1 and leave the other switches at 0.
        EnergyDeviceInfo onlyC2 = info700(9, 0x80);
        assertEquals(1, onlyC2.getTypeC2());
        assertEquals(0, onlyC2.getTypeC1() + onlyC2.getAcIsOpen() + onlyC2.getDcIsOpen() + onlyC2.getLightStatus());
        // 0xF4 sets bit 2, read as USB 3, and bits 4 to 7; bits 0, 1 and 3 are clear.
        EnergyDeviceInfo usb3 = info700(10, 0xF4);           // bits above USB4 mean nothing
        assertEquals(1, usb3.getUsb3());
        assertEquals(0, usb3.getUsb1() + usb3.getUsb2() + usb3.getUsb4());
        EnergyDeviceInfo fahrenheit = info700(28, 0x08);
        assertEquals(1, fahrenheit.getTemperatureUnit());
        assertEquals(0, fahrenheit.getChargingRate() + fahrenheit.getSwitchSound() + fahrenheit.getXTurboStatus());
        // Byte 11 holds 1 and byte 12 holds 0: 1 × 256 + 0 = 256.
        assertEquals("256", info700(11, 1).getOutAcPower());  // high byte first
    }

    /** Versions with and without online upgrade, and the firmware thresholds of the two models' features. */
    @Test
    public void versionsAndFeatureThresholds() {
        // Without online upgrade, USB is read from bytes 29 and 30 as 2.9 and BMS from 33 and 34
        // as 1.2. 0xA3 loses bit 7 and becomes 0x23, read as 2.3.
        EnergyDeviceInfo old = info(false, "NE070CB50050022", 29, 2, 30, 9, 32, 0xA3, 33, 1, 34, 2);
        assertEquals("2.9", old.getVersions().get("USB"));
        assertEquals("2.3", old.getVersions().get("INV"));   // bit 7 ignored
        assertEquals("1.2", old.getVersions().get("BMS"));
        assertTrue(old.isSupportDCType());
        // At USB 2.9 the 700 model lacks the lower discharge limit; at 3.0 it has it.
        assertFalse(old.isSupportLowerDischargeLimit());
        assertTrue(info(false, "NE070CB50050022", 29, 3, 30, 0).isSupportLowerDischargeLimit());
        // With online upgrade, only byte 30 is the USB version.
        assertEquals("9", info(true, "NE070CB50050022", 29, 2, 30, 9).getVersions().get("USB"));
        // Both NE12P and NE120 serials give M1200. 0b111 is light on (bit 0) with code 3 (bits 1
        // and 2), which reads as blue. Version 2.0 is enough for the lower discharge limit on this
        // model.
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
            // Code 5, for example, becomes 5 << 1 | 1 = 11. Online upgrade leaves the USB version
            // at the default 5, past the 2.0 needed for colour.
            EnergyDeviceInfo.M1200 on = (EnergyDeviceInfo.M1200) info(true, "NE120CB50050022", 35, code[0] << 1 | 1);
            assertEquals("code " + code[0], code[1], on.getAmbientLightColor());
        }
        // 3 << 1 = 6 keeps code 3 but clears bit 0, so the light is off and the colour reads 0.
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
        // Pairs are applied in order over the defaults, so a pair can replace a five. An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            params[pairs[i]] = pairs[i + 1];
        }
        return (EnergyDeviceInfo) DeviceInfo.getDeviceInfo(Arrays.asList(params), serial, bootStates(onlineUpgrade));
    }

    /**
     * Only the online-upgrade case fills the map, with USB and INV; the other case passes it
     * empty.
     */
    private static HashMap<String, Boolean> bootStates(boolean onlineUpgrade) {
        HashMap<String, Boolean> states = new HashMap<>();
        if (onlineUpgrade) {
            states.put("USB", false);
            states.put("INV", false);
        }
        return states;
    }
}
