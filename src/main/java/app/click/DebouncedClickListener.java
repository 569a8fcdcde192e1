/*
 * Wraps a click listener and drops clicks that arrive too soon after the last accepted one.
 */
package app.click;

import android.view.View;

import java.util.Calendar;

public class DebouncedClickListener implements View.OnClickListener {
    private long intervalMillis = 1000;
    private long lastClickTime = 0;
    private View.OnClickListener delegate;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public DebouncedClickListener(View.OnClickListener delegate, long intervalMillis) {
        this.delegate = delegate;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: with the default 1000 ms, a click exactly 1000 ms after the
        // last accepted one is dropped and one at 1001 ms passes.
        if (currentTime - lastClickTime > intervalMillis) {
            // The timer restarts only on accepted clicks, even when delegate is null.
            lastClickTime = currentTime;
            if (delegate != null) {
                delegate.onClick(v);
            }
        }
    }
}
