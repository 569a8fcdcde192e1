package com.beltador.niuess.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Chooses the link to the power station. When the phone is on the device's own Wi-Fi access point
 * and the "WIFI" preference is on, the TCP link of {@link WiFiManager} is opened and the device is
 * asked for its serial number (the reply arrives as EventMessage flag 100). Otherwise Bluetooth LE
 * is used, through {@link BleCommunicationManager}.
 */
public class ConnectTypeManager {

    /** Serial-number query; the device answers FA 13 len serial(ASCII) sum. */
    private static final String SERIAL_QUERY = "FA1301010F";
    /** WiFiManager opens the socket in the background; the query follows after this many ms. */
    private static final long SERIAL_QUERY_DELAY_MS = 1000;

    private static ConnectTypeManager instance;

    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ConnectTypeManager(Application application) {
        this.application = application;
    }

    public static synchronized ConnectTypeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectTypeManager((Application) context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        if (NetUtil.wifiIsNiu(application) && ShareUtils.getBoolean("WIFI", false)) {
            WiFiManager wiFiManager = WiFiManager.getInstance();
            wiFiManager.connected();
            handler.postDelayed(() -> wiFiManager.writeData(SERIAL_QUERY), SERIAL_QUERY_DELAY_MS);
        } else {
            BleCommunicationManager.getInstance(application);
        }
    }
}
