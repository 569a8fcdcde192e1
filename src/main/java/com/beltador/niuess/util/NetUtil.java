package com.beltador.niuess.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Network state. The field isConnected is the last known state, kept by NetBroadcastReceiver
 * (seeded by MainActivity); isConnected(Context) asks the system.
 */
public class NetUtil {

    public static boolean isConnected;

    /**
     * Gateway of the power station's own Wi-Fi access point (WiFiManager talks to it there).
     */
    private static final String DEVICE_AP_GATEWAY = "192.168.4.1";

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True while the phone's Wi-Fi is joined to the power station's access point, which gives no
     * Internet access.
     */
    public static boolean wifiIsNiu(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return false;
        }
        // DhcpInfo holds the address as an int in network byte order (first octet lowest).
        int gateway = dhcpInfo.gateway;
        String address = (gateway & 0xFF) + "." + ((gateway >> 8) & 0xFF) + "." + ((gateway >> 16) & 0xFF) + "." + ((gateway >> 24) & 0xFF);
        return DEVICE_AP_GATEWAY.equals(address);
    }
}
