/*
 * Opens AreaSelectActivity straight from an intent and checks four things: the list order, the
 * jump made by the letter side bar, search filtering, and the result returned when a row is
 * picked. names reads every item from the list's adapter. touchLetter turns a letter into a touch
 * at that letter's row of the side bar.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.AreaSelectActivity;
import com.beltador.niuess.bean.AreaPhoneBean;
import com.beltador.niuess.util.ToolUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The area-code picker: nothing in the app opens it yet, so it is opened as the manifest allows. */
public class AreaSelectTest extends AppTestCase {

    /**
     * Reads all of the adapter's items, not only the rows on screen; an item that is not an
     * AreaPhoneBean makes the cast throw.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((AreaPhoneBean) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** A finger put down on the side bar at the letter's row. */
    private static void touchLetter(View bar, char letter) {
        // The bar's height inside its padding is split into 26 equal rows, and the 0.5 puts the
        // finger at the middle of the chosen row. Example: with no padding and a height of 520,
        // each row is 20 tall, and 'J' (index 9) lands at y = 9.5 × 20 = 190.
        float y = bar.getPaddingTop() + (letter - 'A' + 0.5f) * (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 26f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Runs the main-thread work queued by the touch before the list position is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void areaCodePickerSortsByPinyinJumpsByLetterAndReturnsTheCode() {
        Activity picker = open(new Intent(app, AreaSelectActivity.class));
        ListView list = find(R.id.lv_area);
        assertEquals(Arrays.asList("澳大利亚", "德国", "法国", "韩国", "加拿大", "马来西亚", "美国", "日本", "西班牙", "新加坡",
                "意大利", "英国", "中国澳门", "中国大陆", "中国台湾", "中国香港"), names(list));

        touchLetter(find(R.id.sb_index), 'J');
        // Position 4 is 加拿大 (jia), the first entry under J in the sorted order asserted above.
        assertEquals(4, list.getFirstVisiblePosition());

        type(find(R.id.et_search), "xiang");
        assertEquals(Arrays.asList("中国香港"), names(list));
        // While a search filter is applied, the letter bar is hidden.
        assertFalse(find(R.id.sb_index).isShown());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked row comes back as a string extra named data, which is parsed back into an
        // AreaPhoneBean.
        AreaPhoneBean chosen = ToolUtils.toObject(shadowOf(picker).getResultIntent().getStringExtra("data"), AreaPhoneBean.class);
        assertEquals("+852", chosen.code);
        assertEquals("HK", chosen.locale);
    }
}
