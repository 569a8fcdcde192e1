package com.beltador.niuess.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.R;

import org.junit.Test;

public class FirmwareCheckTest extends FirmwareTestCase {

    /** Job a: the check screen asks the server for type 1200's package and finds the USB file newer than the station's USB. */
    @Test
    public void checkScreenOffersThePackageWhenAModuleIsNewerThanTheStations() {
        station();
        publish(3000, "NE120USB_V6.bin", "6", "NE120INV_V2.3.bin", "2.3", "NE120BMS_V5.bin", "5", "NE120MPPT_V5.bin", "5");
        int mark = server.requests().size();
        openCheckScreen("13800000601");

        assertTrue(requestsSince(mark).contains("PUT /device/firmware/push/1200"));
        assertTrue(shown(R.id.firmwareInfoCl));
        assertEquals("Version V6", text(R.id.firmwareInfoNewVersionNameTv));
        assertEquals("Size: 12 KB", text(R.id.firmwareInfoNewVersionSizeTv)); // 4 files of 3000 bytes
        assertTrue(shown(R.id.updateDownloadTapView));
    }

    /** Every module's file no newer than what the station reports (INV 2.3 = 2.3, the rest 5 = 5): nothing to offer. */
    @Test
    public void packageNoNewerThanAnyModuleIsNotOffered() {
        station();
        publish(3000, "NE120USB_V5.bin", "5", "NE120INV_V2.3.bin", "2.3", "NE120BMS_V5.bin", "5", "NE120MPPT_V5.bin", "5");
        openCheckScreen("13800000602");

        assertFalse(shown(R.id.firmwareInfoCl));
        assertEquals(app.getString(R.string.upgrade_no_info), text(R.id.firmwareInfoGettingTv));
    }
}
