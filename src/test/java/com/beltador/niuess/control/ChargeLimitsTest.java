/*
 * Checks the battery dialog's two protection checkboxes against a simulated station that starts
 * with a charge limit of 90. Each click is followed by settle before the station's limit and the
 * box state are checked.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.beltador.niuess.R;

import org.junit.Test;

import standin.PowerStation;

public class ChargeLimitsTest extends StationTestCase {

    /**
     * Job e: the battery dialog's charge protection (upper limit 80 or 100) and discharge
     * protection (lower limit 20 or 0); a limit the app does not offer is set to 80 on connect.
     */
    @Test
    public void chargeUpperLimitAndDischargeLowerLimit() {
        // 90 is a limit the app does not offer, so on connect it is replaced by 80; settle lets
        // that happen before the dialog opens.
        openStation(new PowerStation("NE120CB50050005").setChargeLimit(90), "13950050005");
        settle();
        assertEquals(80, station.chargeLimit());
        click(find(R.id.batteryManagement));
        CompoundButton charge = inDialog(R.id.chargeProtectionCb);
        CompoundButton discharge = inDialog(R.id.dischargeProtectionCb);
        assertTrue(charge.isChecked());
        assertEquals(View.VISIBLE, discharge.getVisibility());

        // A checked charge box means 80: unchecking sends 100 and checking again sends 80.
        click(charge);
        settle();
        assertEquals(100, station.chargeLimit());
        assertFalse(charge.isChecked());
        click(charge);
        settle();
        assertEquals(80, station.chargeLimit());

        // The discharge box works the other way round: checking sends 20 and unchecking sends 0.
        click(discharge);
        settle();
        assertEquals(20, station.dischargeLimit());
        assertTrue(discharge.isChecked());
        click(discharge);
        settle();
        assertEquals(0, station.dischargeLimit());
        assertFalse(discharge.isChecked());
    }
}
