package com.beltador.niuess.util;

/**
 * Drops repeated taps: isTooFast is true when the previous accepted tap is less than the interval
 * ago.
 */
public class OnClickUtil {

    private static final int DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isTooFast() {
        return isTooFast(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isTooFast(int intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
