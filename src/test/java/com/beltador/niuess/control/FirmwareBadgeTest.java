package com.beltador.niuess.control;

import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.activity.DeviceSettingActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.PowerStation;

public class FirmwareBadgeTest extends StationTestCase {

    /** Job k: on connect the app asks the server for the type's firmware; only a newer version shows the badge. */
    @Test
    public void newerFirmwareOnTheServerShowsTheBadge() {
        server.publishFirmware("1200", "V5", firmware("5"));
        openStation(new PowerStation("NE120CB50050011"), "13950050011");
        await(() -> server.requests().contains("PUT /device/firmware/push/1200"), "the firmware check");
        long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered, "its answer");
        assertNotEquals(View.VISIBLE, find(R.id.upgradeFirmwareTips).getVisibility());

        server.publishFirmware("1200", "V6", firmware("6"));
        click(find(R.id.setting));
        followTo(DeviceSettingActivity.class);
        await(() -> find(R.id.upgradeFirmwareTips).getVisibility() == View.VISIBLE, "the badge on the settings screen");
        back();
        followTo(DeviceOperationActivity.class);
        await(() -> find(R.id.upgradeFirmwareTips).getVisibility() == View.VISIBLE, "the badge on the control screen");
    }

    /** Files for every module of an NE-1200; USB at the given version, the others as the station has them. */
    private static Map<String, byte[]> firmware(String usb) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("NE120USB_V" + usb + ".bin", PowerStation.firmwareImage("USB", usb, 300));
        files.put("NE120INV_V2.3.bin", PowerStation.firmwareImage("INV", "2.3", 300));
        files.put("NE120BMS_V5.bin", PowerStation.firmwareImage("BMS", "5", 300));
        files.put("NE120MPPT_V5.bin", PowerStation.firmwareImage("MPPT", "5", 300));
        return files;
    }
}
