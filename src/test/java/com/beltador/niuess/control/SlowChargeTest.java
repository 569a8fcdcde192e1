/*
 * Toggles the battery dialog's slow-charge box twice and checks the rate the station received each
 * time.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.beltador.niuess.R;

import org.junit.Test;

import standin.PowerStation;

public class SlowChargeTest extends StationTestCase {

    /** Job d: the battery dialog's slow-charge switch, on and off. */
    @Test
    public void slowChargeOnAndOff() {
        openStation(new PowerStation("NE120CB50050004"), "13950050004");
        click(find(R.id.batteryManagement));
        CompoundButton slow = inDialog(R.id.lowChargeCb);
        // The box starts unchecked for a new station.
        assertFalse(slow.isChecked());

        click(slow);
        // Lets the command reach the station; 1 is expected after checking, 0 after unchecking.
        settle();
        assertEquals(1, station.chargingRate());
        assertTrue(slow.isChecked());

        click(slow);
        settle();
        assertEquals(0, station.chargingRate());
        assertFalse(slow.isChecked());
    }
}
