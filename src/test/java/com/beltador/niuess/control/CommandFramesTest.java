package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.util.CollectionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PowerStation;

/** The frames CollectionUtils builds for the controls, as the station decodes them (it drops a frame with a bad sum). */
@RunWith(RobolectricTestRunner.class)
public class CommandFramesTest {
    private PowerStation station;
    private StationWire wire;

    @Before
    public void connect() throws Exception {
        station = new PowerStation("NE120CB50050020").powerOn();
        wire = new StationWire(station);
    }

    @After
    public void disconnect() throws Exception {
        wire.close();
    }

    @Test
    public void chargingLimitFrames() throws Exception {
        // 255: the sum FA+0B+01+FF wraps past one byte
        for (int percent : new int[]{80, 100, 0, 5, 255}) {
            wire.send(CollectionUtils.getChargingLimit(percent));
            assertEquals(percent, station.chargeLimit());
        }
    }

    @Test
    public void lowerDischargeLimitFrames() throws Exception {
        for (int percent : new int[]{20, 0, 15, 255}) {
            wire.send(CollectionUtils.getLowerDischargeLimit(percent));
            assertEquals(percent, station.dischargeLimit());
        }
    }

    /** The ambient frames the control screen completes with getHex(getCrcLen(..)), every mode and colour. */
    @Test
    public void ambientLightFramesWithTheirChecksum() throws Exception {
        for (int mode = 0; mode <= 4; mode++) {
            for (int colour = 1; colour <= 6; colour++) {
                String frame = String.format("FA070401%04X%02X", mode, colour);
                wire.send(frame + CollectionUtils.getHex(CollectionUtils.getCrcLen(frame)));
                assertTrue(station.isAmbientOn());
                assertEquals(mode, station.ambientMode());
                assertEquals(colour, station.ambientColour());
            }
        }
    }
}
