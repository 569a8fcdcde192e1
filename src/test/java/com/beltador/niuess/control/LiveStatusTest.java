/*
 * Drives the control screen from a station's status frames and checks what each panel shows. It
 * then changes the station's temperature and the stored unit and checks that the screen follows.
 * The chart entry counts are taken before that change and compared after it, so the settle between
 * them must stay. A second case repeats the run-time check under a German locale.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.beltador.niuess.R;
import com.beltador.niuess.util.ShareUtils;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.PowerStation;

public class LiveStatusTest extends StationTestCase {

    /**
     * Job g: battery, run time, input and output power, temperature (°C, then °F as UNIT_KEY
     * says) with the high-temperature warning from 50 °C, and the AC and charging charts.
     */
    @Test
    public void liveStatusFromTheStatusFrames() {
        // The "120" at index 2 of the serial makes openStation register this station as a 1200
        // model.
        PowerStation ps = new PowerStation("NE120CB50050007").setBattery(64).setRunTime(225)
                .setTemperature(50).setDeviceStatus(1).setInput(0, 150).setLoads(300, 0).setAc(true);
        openStation(ps, "13950050007");
        settle();

        assertEquals("64", text(find(R.id.devicePowerTv)));
        // 225 / 60 = 3.75 hours, shown with one decimal.
        assertEquals("3.8", text(in(R.id.moduleInOutTabConnect, R.id.endurance)));   // 225 min
        assertEquals("300", text(in(R.id.moduleInOutTabConnect, R.id.outTotalPower)));
        assertTrue(text(in(R.id.moduleACOutput, R.id.title)).contains("300"));
        assertTrue(text(in(R.id.moduleSolarEnergyInputConnect, R.id.title)).contains("150"));
        assertEquals(app.getString(R.string.common_charging), text(find(R.id.indicateTv)));
        // 50 °C is the lowest temperature that shows the warning; after the drop to 49 it must be
        // gone.
        assertEquals(View.VISIBLE, find(R.id.temperatureWarn).getVisibility());
        click(find(R.id.batteryManagement));
        assertEquals("+50" + app.getString(R.string.C), text(inDialog(R.id.temperature)));

        // These counts are the baseline for the strictly-greater checks after the next settle.
        int acPoints = points(in(R.id.moduleACOutput, R.id.mChart));
        int chargePoints = points(in(R.id.moduleSolarEnergyInputConnect, R.id.mChart));
        assertTrue(acPoints > 0 && chargePoints > 0);
        station.setTemperature(49);
        // The settle that follows gives the screen time to pick up both the new unit stored under
        // UNIT_KEY and the new temperature.
        ShareUtils.putString("UNIT_KEY", app.getString(R.string.F));
        settle();
        assertEquals("+120" + app.getString(R.string.F), text(inDialog(R.id.temperature)));  // 49 * 1.8 + 32 = 120.2
        assertEquals(View.GONE, find(R.id.temperatureWarn).getVisibility());
        assertTrue(points(in(R.id.moduleACOutput, R.id.mChart)) > acPoints);
        assertTrue(points(in(R.id.moduleSolarEnergyInputConnect, R.id.mChart)) > chargePoints);
    }

    /** A phone set to German (decimal comma) shows the run time too. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void runTimeOnAPhoneWithADecimalComma() {
        openStation(new PowerStation("NE120CB50050017").setRunTime(225), "13950050017");
        settle();
        // The de-rDE qualifier makes the same 3.75 hours format with a comma.
        assertEquals("3,8", text(in(R.id.moduleInOutTabConnect, R.id.endurance)));   // 225 min
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Counts entries across all of the chart's data sets, and throws NullPointerException if the
     * chart has no data yet.
     */
    private static int points(LineChart chart) {
        return chart.getData().getEntryCount();
    }
}
