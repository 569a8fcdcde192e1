// Stand-in for DoubleClick (com.github.liys666666:DoubleClick, not served): wraps a click listener
// so that a second click within the given time is dropped.
package com.liys.doubleclicklibrary.custom;

import android.os.SystemClock;
import android.view.View;

public class WrappableClickListener implements View.OnClickListener {
    private final View.OnClickListener target;
    private final long delayMillis;
    private long lastClickTime = -1;

    public WrappableClickListener(View.OnClickListener target, long delayMillis) {
        this.target = target;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < delayMillis) {
            return;
        }
        lastClickTime = now;
        if (target != null) {
            target.onClick(v);
        }
    }
}
