package com.beltador.niuess.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceSettingActivity;
import com.beltador.niuess.activity.UpdateActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import standin.PowerStation;

public class FirmwareInstallTest extends FirmwareTestCase {
    /** Start/erase of the USB module over BLE: FA 20 0004 21 03 01 7E sum. */
    static final String ERASE_USB = "FA2000042103017EC1";

    /**
     * Job c: every module with a newer file is written over BLE (USB first, BMS last): erase,
     * 128-byte packets, write; a lost packet is sent again after the resend timeout; back is
     * blocked meanwhile; the station flashes each image and reports its new version.
     */
    @Test
    public void installWritesEachNewerModuleAndTheStationReportsTheNewVersions() {
        station();
        publish(300, "NE120USB_V6.bin", "6", "NE120INV_V2.4.bin", "2.4", "NE120BMS_V6.bin", "6", "NE120MPPT_V6.bin", "6");
        UpdateActivity screen = openCheckScreen("13800000621");
        downloadAndInstall();
        runUntil(() -> station.framesReceived().contains(ERASE_USB), "the USB erase");
        station.dropFrames(1); // USB packet 0, sent once the erase time is over, is lost

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(screen.isFinishing());
        assertTrue(dialogShows(app.getString(R.string.update_unable)));

        runUntil(() -> shown(R.id.firmwareUpdateSuccessCl), "the success page");
        assertEquals("6", station.version(PowerStation.USB));
        assertEquals("2.4", station.version(PowerStation.INV));
        assertEquals("6", station.version(PowerStation.BMS));
        assertEquals("6", station.version(PowerStation.MPPT));

        List<String> upgrade = station.framesReceived().stream().filter(f -> f.startsWith("FA20")).collect(Collectors.toList());
        List<String> modules = new ArrayList<>(); // module code of each start/erase, in order
        for (String frame : upgrade) {
            if (frame.length() == 18 && frame.substring(12, 14).equals("01")) {
                modules.add(frame.substring(10, 12));
            }
        }
        assertEquals("03", modules.get(0));
        assertEquals("01", modules.get(3));
        assertEquals(4, modules.size());
        assertTrue(modules.containsAll(List.of("01", "02", "03", "04")));
        // 300 bytes = 3 packets per module; USB packet 0 went out twice (lost, then resent)
        String usbPacket0 = upgrade.get(1);
        assertTrue(usbPacket0.startsWith("FA2000922103027E000300800000"));
        assertEquals(2, Collections.frequency(upgrade, usbPacket0));
        assertEquals(4 * (1 + 3 + 1) + 1, upgrade.size());
    }

    /** INV 2.10 on the server is newer than the station's 2.9: the settings badge, the check and the install all see it. */
    @Test
    public void aTwoDigitMinorVersionIsNewerThanASingleDigitOne() {
        station().setVersion(PowerStation.INV, "2.9");
        publish(300, "NE120USB_V5.bin", "5", "NE120INV_V2.10.bin", "2.10", "NE120BMS_V5.bin", "5", "NE120MPPT_V5.bin", "5");
        signInAndAddStation("13800000624");
        click(find(R.id.setting));
        followTo(DeviceSettingActivity.class);
        await(() -> shown(R.id.upgradeFirmwareTips), "the firmware badge");
        click(find(R.id.firmware));
        followTo(UpdateActivity.class);
        await(() -> shown(R.id.firmwareInfoCl), "the package offered");
        downloadAndInstall();
        runUntil(() -> shown(R.id.firmwareUpdateSuccessCl), "the success page");
        assertEquals("2.10", station.version(PowerStation.INV));
    }

    /** Below the minimum battery (5 %) the install is refused with the low-battery dialog; nothing is written. */
    @Test
    public void installIsRefusedBelowTheMinimumBattery() {
        station().setBattery(4);
        publish(300, "NE120USB_V6.bin", "6", "NE120INV_V2.3.bin", "2.3", "NE120BMS_V5.bin", "5", "NE120MPPT_V5.bin", "5");
        openCheckScreen("13800000622");
        downloadAndInstall();
        runUntil(() -> dialogShows(app.getString(R.string.low_battery_tip)), "the low-battery dialog");

        assertTrue(station.framesReceived().stream().noneMatch(f -> f.startsWith("FA20")));
        assertEquals("5", station.version(PowerStation.USB));
    }
}
