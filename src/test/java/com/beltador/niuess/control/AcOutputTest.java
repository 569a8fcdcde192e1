/*
 * Drives the AC output button of a simulated station with a 300 W AC load. A tap turns AC on and
 * the title shows the load, while only a hold past 2 seconds turns it off. The hold helper presses
 * the button in real time while running the main looper, then releases.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltador.niuess.R;

import org.junit.Test;

import standin.PowerStation;

public class AcOutputTest extends StationTestCase {

    /** Job b: a tap switches AC on; only a hold of 2 seconds switches it off again. */
    @Test
    public void acOnByTapOffByTwoSecondHold() throws InterruptedException {
        openStation(new PowerStation("NE120CB50050002").setLoads(300, 0), "13950050002");
        View acButton = in(R.id.moduleACOutput, R.id.jlCb);

        click(acButton);
        settle();
        assertTrue(station.isAcOn());
        assertTrue(acButton.isSelected());
        assertTrue(((TextView) in(R.id.moduleACOutput, R.id.title)).getText().toString().contains("300"));

        // 700 ms and 2300 ms lie on either side of the 2-second threshold: the first must leave AC
        // on, the second must switch it off.
        hold(acButton, 700);
        settle();
        assertTrue("a short hold leaves AC on", station.isAcOn());

        hold(acButton, 2300);
        settle();
        assertFalse(station.isAcOn());
        assertFalse(acButton.isSelected());
    }

    /** Finger down on the button for that long (the hold counts in real time), then up. */
    private static void hold(View view, long millis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // The down and the up share the same down time, so the view sees them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling during the wait lets the button's delayed callbacks run as real time passes;
            // sleeping alone would leave them queued.
            idle();
            Thread.sleep(10);
        }
        idle();
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }
}
