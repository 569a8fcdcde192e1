package com.beltador.niuess.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot delays on a background timer thread, independent of the caller's thread.
 */
public class BaseTimer {

    private static final BaseTimer INSTANCE = new BaseTimer();

    private final Timer timer = new Timer("BaseTimer", true);
    private int count;

    private BaseTimer() {
    }

    public static BaseTimer getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back once after delay ms, with the number of timers this instance has fired so far.
     */
    public void startTimer(int delay, TimerCallBack callBack) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int fired;
                synchronized (BaseTimer.this) {
                    fired = ++count;
                }
                callBack.callback(fired);
            }
        }, delay);
    }

    public interface TimerCallBack {
        void callback(int count);
    }
}
