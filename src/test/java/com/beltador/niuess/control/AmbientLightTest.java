package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.beltador.niuess.R;

import org.junit.Test;

import standin.PowerStation;

public class AmbientLightTest extends StationTestCase {

    /**
     * Job f: a colour box of the ambient-light panel switches the light on in that colour and off
     * again; the lights dialog sets the effect, the colour and switches it off.
     */
    @Test
    public void ambientLightColourAndEffects() {
        openStation(new PowerStation("NE120CB50050006"), "13950050006");
        CompoundButton yellow = in(R.id.moduleLamplight, R.id.color2);
        click(yellow);
        settle();
        assertTrue(station.isAmbientOn());
        assertEquals(4, station.ambientColour());
        assertTrue(yellow.isChecked());
        click(yellow);
        settle();
        assertFalse(station.isAmbientOn());
        assertFalse(yellow.isChecked());
        click(yellow);
        settle();
        station.setAmbientOn(false);   // switched off on the station: its status clears the box
        settle();
        assertFalse(yellow.isChecked());

        click(in(R.id.moduleLamplight, R.id.ambient));
        click(inDialog(R.id.group2));
        click(inDialog(R.id.lightSwitch));   // on, in the first colour
        settle();
        assertTrue(station.isAmbientOn());
        assertEquals(1, station.ambientMode());
        assertEquals(1, station.ambientColour());
        click(inDialog(R.id.color3));
        settle();
        assertEquals(2, station.ambientColour());
        click(inDialog(R.id.group1));   // each effect resends the colour picked
        settle();
        assertEquals(0, station.ambientMode());
        assertEquals(2, station.ambientColour());
        click(inDialog(R.id.group2));
        settle();
        assertEquals(1, station.ambientMode());
        assertEquals(2, station.ambientColour());
        click(inDialog(R.id.group4));
        settle();
        assertEquals(3, station.ambientMode());
        click(inDialog(R.id.lightSwitch));
        settle();
        assertFalse(station.isAmbientOn());
    }
}
