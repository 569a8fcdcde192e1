package com.beltador.niuess.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.beltador.niuess.activity.UpgradeHomeActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.WiFiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import standin.PowerStation;

public class WifiLinkUpgradeTest extends FirmwareTestCase {

    /** What UpdateUtil posts: the count of acknowledged packets, or a failure text. */
    public static class Posted {
        final List<String> texts = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onText(String text) {
            texts.add(text);
        }
    }

    /** The phone joins the station's access point (gateway 192.168.4.1), with the app's Wi-Fi mode on. */
    void joinStationWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 1 << 24 | 4 << 16 | 168 << 8 | 192;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ShareUtils.putBoolean("WIFI", true);
    }

    /**
     * Job e: on the station's Wi-Fi the firmware list's start opens the TCP link (the access-point
     * address is a setting, here the station's TCP side) and reads the serial; the Wi-Fi upgrade
     * sends the USB image in 512-byte frames and the station flashes it.
     */
    @Test
    public void wifiLinkReadsTheSerialAndUpgradesTheUsbModule() throws Exception {
        station();
        System.setProperty("niuess.device.ap", station.startWifi());
        signIn("13800000651", "abc12345");
        joinStationWifi();
        open(new Intent(app, UpgradeHomeActivity.class));
        await(FirmwareTestCase::wifiLinkUp, "the TCP link to the station");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the serial query follows a second later
        await(() -> SERIAL.equals(ShareUtils.getString("SERIAL_NUMBER", "")), "the serial from the station");

        Files.write(new File(ToolUtils.filePath(app), "NE120USB_V6.bin").toPath(), PowerStation.firmwareImage("USB", "6", 1200));
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            WiFiManager.getInstance().startUpdateGrade(SERIAL);
            await(() -> "6".equals(station.version(PowerStation.USB)) && posted.texts.contains("3"), "the USB image flashed");
        } finally {
            EventBus.getDefault().unregister(posted);
        }

        List<String> upgrade = station.framesReceived().stream().filter(f -> f.startsWith("FA20")).collect(Collectors.toList());
        assertEquals("FA2000042103010043", upgrade.get(0)); // start, address 00
        // 1200 bytes: 512 + 512 + 176 data bytes, each after 18 bytes of packet fields, address 00
        assertTrue(upgrade.get(1).startsWith("FA2002122103020000030200"));
        assertTrue(upgrade.get(2).startsWith("FA2002122103020000030200"));
        assertTrue(upgrade.get(3).startsWith("FA2000C22103020000030200"));
        assertEquals("FA2000042103030045", upgrade.get(4)); // write
        assertEquals(5, upgrade.size());
    }

    /**
     * A package of three files for the station (USB, BMS, INV): USB starts first and its success
     * chains the other two, so the station flashes every module.
     */
    @Test
    public void wifiUpgradeOfThreeFilesFlashesEveryModule() throws Exception {
        station();
        System.setProperty("niuess.device.ap", station.startWifi());
        signIn("13800000652", "abc12345");
        joinStationWifi();
        open(new Intent(app, UpgradeHomeActivity.class));
        await(FirmwareTestCase::wifiLinkUp, "the TCP link to the station");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> SERIAL.equals(ShareUtils.getString("SERIAL_NUMBER", "")), "the serial from the station");

        Files.write(new File(ToolUtils.filePath(app), "NE120USB_V6.bin").toPath(), PowerStation.firmwareImage("USB", "6", 1200));
        Files.write(new File(ToolUtils.filePath(app), "NE120BMS_V6.bin").toPath(), PowerStation.firmwareImage("BMS", "6", 1200));
        Files.write(new File(ToolUtils.filePath(app), "NE120INV_V2.4.bin").toPath(), PowerStation.firmwareImage("INV", "2.4", 1200));
        WiFiManager.getInstance().startUpdateGrade(SERIAL);
        await(() -> "6".equals(station.version(PowerStation.USB)), "the USB image flashed");
        await(() -> "6".equals(station.version(PowerStation.BMS)), "the BMS image flashed");
        await(() -> "2.4".equals(station.version(PowerStation.INV)), "the INV image flashed");
    }
}
