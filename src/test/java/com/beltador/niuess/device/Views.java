package com.beltador.niuess.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

/** Reading the device screens' lists and dialogs the way a user sees them. */
final class Views {
    private Views() {
    }

    /** Runs the steps with the app's server setting on a local port where nothing listens. */
    static void withServerOutOfReach(Runnable steps) throws IOException {
        String serverUrl = System.getProperty("niuess.server");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("niuess.server", "http://localhost:" + closedPort);
        try {
            steps.run();
        } finally {
            System.setProperty("niuess.server", serverUrl);
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Whether the dialog is on screen with a text that contains this one, after a frame of the
     * fake clock (with a paused choreographer a pending layout holds back the main looper's posts).
     */
    static boolean shows(Dialog dialog, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
