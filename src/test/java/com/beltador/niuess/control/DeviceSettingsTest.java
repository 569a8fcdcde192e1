/*
 * Checks that each setting on DeviceSettingActivity reaches a simulated NE-700 and shows back on
 * screen. Each test opens the control screen, moves to the settings screen and waits for the
 * percent text before touching anything. Option rows go through choose, which opens the row's
 * sheet and taps a position. The upper limit goes through a seek-bar sheet confirmed with a
 * button.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceSettingActivity;

import org.junit.Test;

import standin.PowerStation;

public class DeviceSettingsTest extends StationTestCase {

    /**
     * Job h: on the settings screen of an older NE-700 (DC mode shown): slow charge, buzzer,
     * standby and screen-off time, DC charge type and the charge upper limit, each sent to the
     * station and shown back from its status with the texts of the option arrays.
     */
    @Test
    public void deviceSettingsReachTheStation() {
        // Both tests build the same kind of station: online upgrade off and the USB module at
        // version 2.5.
        openStation(new PowerStation("NE070CB50050008").setOnlineUpgrade(false).setVersion(PowerStation.USB, "2.5"),
                "13950050008");
        click(find(R.id.setting));
        followTo(DeviceSettingActivity.class);
        // The limit text reads 100% once the station's status has reached the screen, so later
        // taps act on the current state.
        awaitFake(() -> text(R.id.percent).equals("100%"), "the settings showing the station");

        CompoundButton slow = find(R.id.lowChargeCb);
        click(slow);
        settle();
        assertEquals(1, station.chargingRate());
        assertTrue(slow.isChecked());

        CompoundButton buzzer = find(R.id.soundCb);
        assertTrue(buzzer.isChecked());
        click(buzzer);
        settle();
        // The buzzer starts checked; unchecking it sends the value 1.
        assertEquals(1, station.keySound());
        assertFalse(buzzer.isChecked());

        choose(R.id.standbyTime, 3);
        // Traced: position 3 of the standby list sends 4 and shows the fourth text of standByTime.
        assertEquals(4, station.standbyTime());
        assertEquals(array(R.array.standByTime)[3], text(R.id.standbyTimeValue));

        choose(R.id.screenRestTime, 1);
        // Position 1 of the screen-off list sends 2.
        assertEquals(2, station.screenOffTime());
        assertEquals(array(R.array.screenTime)[1], text(R.id.screenRestTimeValue));

        assertEquals(View.VISIBLE, find(R.id.RlDCMode).getVisibility());
        choose(R.id.chargeTypeChoice, 2);
        // Position 2 of the charge types sends 2, which the station keeps in its discharge-limit
        // field.
        assertEquals(2, station.dischargeLimit());
        assertEquals(array(R.array.chargeTypes)[2], text(R.id.chargeTypeValue));

        click(find(R.id.upperLimit));
        SeekBar seekBar = inDialog(R.id.seekBar);
        // The seek bar's own listener is called by hand around setProgress, so the sheet sees a
        // start, a move and a stop, as a finger would give.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(85);
        drag.onStopTrackingTouch(seekBar);
        click(inDialog(R.id.confirm_button));
        settle();
        assertEquals(85, station.chargeLimit());
        // Setting the upper limit must not disturb the DC mode chosen before.
        assertEquals("the DC mode (cmd 0C) stays as it was", 2, station.dischargeLimit());
        assertEquals("85%", text(R.id.percent));
    }

    /** The upper-limit sheet confirmed without a drag keeps the limit it shows. */
    @Test
    public void upperLimitConfirmedWithoutADragKeepsTheLimit() {
        openStation(new PowerStation("NE070CB50050018").setOnlineUpgrade(false).setVersion(PowerStation.USB, "2.5"),
                "13950050018");
        click(find(R.id.setting));
        followTo(DeviceSettingActivity.class);
        awaitFake(() -> text(R.id.percent).equals("100%"), "the settings showing the station");
        click(find(R.id.upperLimit));
        click(inDialog(R.id.confirm_button));
        settle();
        // With no drag, confirming keeps the 100 shown and still sends it.
        assertEquals(100, station.chargeLimit());
    }

    /** Opens a row's option sheet and taps the option at that position. */
    private void choose(int row, int position) {
        click(find(row));
        RecyclerView options = inDialog(R.id.recycle);
        // Idling lets the RecyclerView lay out its rows, so getChildAt finds the row at that
        // position among the visible ones.
        idle();
        click(options.getChildAt(position));
        settle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private String[] array(int id) {
        // The option texts are read from the app's resources in the current locale, the same
        // source the screen uses.
        return app.getResources().getStringArray(id);
    }
}
