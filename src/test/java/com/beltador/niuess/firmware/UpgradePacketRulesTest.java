package com.beltador.niuess.firmware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltador.niuess.R;
import com.beltador.niuess.presenter.BLEUpdateFirmwarePresenter.FirmwareModuleTask;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.WiFiManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.PowerStation;

/** The upgrade frames (cmd 20): packet layout, CRC and sum, addresses, and what a refused packet does. */
public class UpgradePacketRulesTest extends FirmwareTestCase {

    /**
     * The BLE install cuts an image into 128-byte packets (the last one shorter): each carries the
     * count, the size, its index, the image size and the image's CRC-16/MODBUS and address 7E;
     * together they carry the image exactly.
     */
    @Test
    public void blePacketsCarryTheImageIn128ByteSlicesWithItsSizeAndCrc() throws Exception {
        assertEquals("4B37", CollectionUtils.getCRC("123456789".getBytes(StandardCharsets.US_ASCII))); // CRC-16/MODBUS check value
        byte[] image = PowerStation.firmwareImage("MPPT", "7", 300);
        Files.write(new File(ToolUtils.filePath(app), "NE120MPPT_V7.bin").toPath(), image);
        FirmwareModuleTask task = new FirmwareModuleTask("NE120MPPT_V7.bin", "MPPT");
        assertEquals("FA2000042104017EC2", task.getEraseCommand());
        assertEquals("FA2000042104037EC4", task.getWriteStartCommand());

        ByteArrayOutputStream carried = new ByteArrayOutputStream();
        int crc = Integer.parseInt(CollectionUtils.getCRC(image), 16);
        String packet;
        int index = 0;
        while ((packet = task.getNextPacket()) != null) {
            byte[] f = CollectionUtils.stringToByte16(packet); // its sum: FrameChecksumTest
            assertEquals(f.length - 5, u16(f, 2)); // the length counts the bytes between itself and the sum
            assertArrayEquals(new byte[]{(byte) 0xFA, 0x20}, new byte[]{f[0], f[1]});
            assertArrayEquals(new byte[]{0x21, 0x04, 0x02, 0x7E}, new byte[]{f[4], f[5], f[6], f[7]});
            assertEquals(3, u16(f, 8));
            assertEquals(128, u16(f, 10));
            assertEquals(index, u16(f, 12));
            assertEquals(300, u16(f, 14) << 16 | u16(f, 16));
            assertEquals(crc, u16(f, 18));
            int length = u16(f, 20);
            assertEquals(index < 2 ? 128 : 44, length);
            assertEquals(22 + length + 1, f.length);
            carried.write(f, 22, length);
            index++;
        }
        assertEquals(3, index);
        assertArrayEquals(image, carried.toByteArray());
        assertNull(task.getNextPacket());
    }

    /** A BLE packet that arrives with a bad checksum is refused (detail 06): the install stops on the failure page. */
    @Test
    public void aBlePacketWithABadChecksumIsRefusedAndTheInstallFails() {
        station();
        publish(300, "NE120USB_V6.bin", "6", "NE120INV_V2.3.bin", "2.3", "NE120BMS_V5.bin", "5", "NE120MPPT_V5.bin", "5");
        openCheckScreen("13800000641");
        station.garbleNextPacket();
        downloadAndInstall();
        runUntil(() -> shown(R.id.firmwareUpdateFailCl), "the failure page");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past any resend time

        assertFalse(shown(R.id.firmware_update_progressing_cl)); // back is free again
        List<String> upgrade = station.framesReceived().stream().filter(f -> f.startsWith("FA20")).collect(Collectors.toList());
        assertEquals(2, upgrade.size()); // the erase, then packet 0, refused: nothing more is sent
        assertEquals("5", station.version(PowerStation.USB));
    }

    /**
     * Over Wi-Fi a reply counts only with detail and status 00: a refused packet is not counted,
     * the packets after it do not fit the station's image, and the image is never written.
     */
    @Test
    public void aWifiPacketRefusedByTheStationIsNotCountedAndNothingIsWritten() throws Exception {
        station();
        System.setProperty("niuess.device.ap", station.startWifi());
        WiFiManager.getInstance().connected();
        await(FirmwareTestCase::wifiLinkUp, "the TCP link to the station");
        Files.write(new File(ToolUtils.filePath(app), "NE120USB_V6.bin").toPath(), PowerStation.firmwareImage("USB", "6", 1200));
        WifiLinkUpgradeTest.Posted posted = new WifiLinkUpgradeTest.Posted();
        EventBus.getDefault().register(posted);
        try {
            station.garbleNextPacket();
            WiFiManager.getInstance().startUpdateGrade(SERIAL);
            await(() -> station.framesReceived().size() == 4, "the start and the three packets");
            Thread.sleep(500); // time for a write step, which must not come
        } finally {
            EventBus.getDefault().unregister(posted);
        }
        assertEquals(4, station.framesReceived().size());
        assertTrue(posted.texts.toString(), posted.texts.isEmpty());
        assertEquals("5", station.version(PowerStation.USB));
    }

    private static int u16(byte[] f, int at) {
        return (f[at] & 0xFF) << 8 | (f[at + 1] & 0xFF);
    }
}
