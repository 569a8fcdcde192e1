/*
 * Process-wide repeating timer built on one Handler. start records a flag and a period and posts a
 * runnable that reschedules itself and then reports the flag to the callback, until stop removes
 * it. A flag of -1 means idle, so while a timer runs, further start calls are ignored.
 */
package com.beltador.niuess.util;

import android.os.Handler;

public class TimerUtil {
    private int flag = -1;
    private long period;
    /**
     * Bound to the Looper of the thread that first calls getInstance; ticks run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (flag == -1) {
                return;
            }
            // Rescheduling before doing means a stop() called inside doing removes the tick that
            // is already queued.
            handler.postDelayed(runnable, period);
            // Called without a null check, so a callback must be set before the first tick.
            listenerCallback.doing(flag);
        }
    };
    private TimerListenerCallback listenerCallback;


    public void setListenerCallback(TimerListenerCallback listenerCallback) {
        this.listenerCallback = listenerCallback;
    }

    private TimerUtil() {
    }

    public volatile static TimerUtil util;

    public static TimerUtil getInstance() {
        if (util == null) {
            synchronized (TimerUtil.class) {
                if (util == null) {
                    util = new TimerUtil();
                }
            }
        }
        return util;
    }

    public void start(int flag, long period) {
        if (this.flag != -1) {
            return;
        }
        this.flag = flag;
        this.period = period;
        handler.postDelayed(runnable, period);
    }

    public void start(int flag, long period, boolean isHandlerOfMoment) {
        if (this.flag != -1) {
            return;
        }
        this.flag = flag;
        this.period = period;
        // With false nothing is posted, but the flag is still set, so later start calls are
        // ignored until stop.
        if (isHandlerOfMoment) {
            handler.post(runnable);
        }
    }


    public void stop() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            if (listenerCallback != null) {
                // Reported whenever stop runs, even if no timer was active.
                listenerCallback.stopSuccess();
            }
            flag = -1;
        }
    }


    public interface TimerListenerCallback {
        void doing(int flag);

        void stopSuccess();
    }
}
