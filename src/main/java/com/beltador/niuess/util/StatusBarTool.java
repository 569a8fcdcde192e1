package com.beltador.niuess.util;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class StatusBarTool {

    /**
     * The system status_bar_height in px, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
