/*
 * Drives the lamp's three mode buttons against a simulated station and checks the mode it receives
 * and which button stays checked. Weak sends 1, strong 2 and SOS 3. Picking one mode unchecks the
 * previous one.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.beltador.niuess.R;

import org.junit.Test;

import standin.PowerStation;

public class LampTest extends StationTestCase {

    /** Job a: the lamp switches weak, strong, SOS and off; one lamp mode at a time on screen. */
    @Test
    public void lampWeakStrongSosAndOff() {
        openStation(new PowerStation("NE120CB50050001"), "13950050001");
        CompoundButton weak = find(R.id.weak);
        CompoundButton strong = find(R.id.strong);
        CompoundButton sos = find(R.id.sos);

        click(weak);
        settle();
        assertEquals(1, station.lamp());
        click(strong);
        settle();
        assertEquals(2, station.lamp());
        assertFalse(weak.isChecked());
        click(sos);
        settle();
        assertEquals(3, station.lamp());
        assertTrue(sos.isChecked());
        assertFalse(strong.isChecked());
        // Tapping the checked SOS button again sends 0 and leaves every mode unchecked.
        click(sos);
        settle();
        assertEquals(0, station.lamp());
        assertFalse(sos.isChecked() || strong.isChecked() || weak.isChecked());
    }
}
