package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltador.niuess.R;

import org.junit.Test;

import standin.PowerStation;

public class DcOutputTest extends StationTestCase {
    private static final int[] PORTS = {R.id.typeC1Cb, R.id.typeC2Cb, R.id.usb1Cb, R.id.usb2Cb, R.id.usb3Cb, R.id.usb4Cb};

    /** Job c: the DC switch turns the DC output on and off; the USB ports show what the status reports. */
    @Test
    public void dcOnAndOffWithTheUsbPortsAsReported() {
        // DC 12 W, Type-C1 20 W, C2 0, USB-A 5 + 5 + 2 + 3 W
        openStation(new PowerStation("NE120CB50050003").setLoads(0, 12, 20, 0, 5, 5, 2, 3), "13950050003");
        CompoundButton dc = in(R.id.moduleUSBContainDCControl, R.id.zlCb);
        assertFalse(dc.isChecked());
        assertPorts(false);

        click(dc);
        settle();
        assertTrue(station.isDcOn());
        assertTrue(dc.isChecked());
        assertPorts(true);
        // DC panel total: DC + C1 + C2 + A1..A4
        assertTrue(((TextView) in(R.id.moduleUSBContainDCControl, R.id.dcTitle)).getText().toString().contains("47"));

        click(dc);
        settle();
        assertFalse(station.isDcOn());
        assertFalse(dc.isChecked());
        assertPorts(false);
    }

    private void assertPorts(boolean on) {
        for (int port : PORTS) {
            assertEquals(on, ((CompoundButton) in(R.id.moduleUSBContainDCControl, port)).isChecked());
        }
    }
}
