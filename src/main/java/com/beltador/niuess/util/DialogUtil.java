package com.beltador.niuess.util;

import android.content.DialogInterface;

/**
 * Holds the confirm listener of the screen currently using the prompt dialogs; null clears it.
 */
public class DialogUtil {

    private static final DialogUtil INSTANCE = new DialogUtil();

    private ConfirmListener confirmListener;

    private DialogUtil() {
    }

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void confirm(DialogInterface dialog, int which);
    }
}
