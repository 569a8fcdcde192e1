/*
 * A process-wide singleton that listens for Bluetooth adapter on/off broadcasts and
 * location-provider changes, and forwards them to registered listeners. Each listener is called on
 * the Handler it registered with. Every access to the listener map synchronizes on the map itself.
 * Each posted callback checks membership again under that lock, so a listener removed between the
 * broadcast and the Handler run is not called. The class also supplies the Bluetooth adapter only
 * when it is ready for LE scanning, and reports whether the GPS provider is enabled.
 */
package com.beltador.niuess.util.deviceconnect;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class BLEAdapterManager {
    /**
     * Maps each listener to the Handler its callbacks are posted to. Adding the same listener
     * again replaces its Handler, so it still receives one callback per event.
     */
    private final HashMap<BLEAdapterStateListener, Handler> mListeners = new HashMap<>();
    private BluetoothAdapter mBluetoothAdapter;
    private final Application mApplication;

    private static volatile BLEAdapterManager INSTANCE;

    /**
     * The single receiver is registered on the Application, so it lives as long as the singleton
     * does.
     */
    private BLEAdapterManager(Application application) {
        mApplication = application;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED: {
                        // Intermediate states such as turning on or turning off are filtered out
                        // below. A missing extra defaults to 0, which matches neither STATE_ON nor
                        // STATE_OFF, so nothing is dispatched in that case.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                            synchronized (mListeners) {
                            for (Map.Entry<BLEAdapterStateListener, Handler> entry : mListeners.entrySet()) {
                                final BLEAdapterStateListener listener = entry.getKey();
                                final int s = state;
                                // The state is copied into a final local so the posted lambda can
                                // report it later on the listener's Handler thread.
                                entry.getValue().post(() -> {
                                    boolean contains;
                                    synchronized (mListeners) {
                                        contains = mListeners.containsKey(listener);
                                    }
                                    if (contains) {
                                        listener.onBluetoothAdapterStateChanged(s == BluetoothAdapter.STATE_ON);
                                    }
                                });
                            }
                            }
                        }
                        break;
                    }
                    case LocationManager.PROVIDERS_CHANGED_ACTION: {
                        synchronized (mListeners) {
                        for (Map.Entry<BLEAdapterStateListener, Handler> entry : mListeners.entrySet()) {
                            final BLEAdapterStateListener listener = entry.getKey();
                            entry.getValue().post(() -> {
                                boolean contains;
                                synchronized (mListeners) {
                                    contains = mListeners.containsKey(listener);
                                }
                                if (contains) {
                                    // GPS state is read when the Handler runs, not when the
                                    // broadcast arrived. Any provider change, including a change
                                    // to a non-GPS provider, therefore reports the current GPS
                                    // value, which may be unchanged.
                                    listener.onGPSStateChanged(isGPSEnabled());
                                }
                            });
                        }
                        }
                        break;
                    }
                }
            }
        }, filter);
    }

    /**
     * Double-checked creation. The Application passed on the first call is kept, and arguments on
     * later calls are ignored.
     */
    public static BLEAdapterManager getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (BLEScanManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BLEAdapterManager(application);
                }
            }
        }
        return INSTANCE;
    }

    public void addListener(BLEAdapterStateListener listener, Handler handler) {
        synchronized (mListeners) {
            mListeners.put(listener, handler);
        }
    }

    /**
     * The adapter is cached after the first lookup. The method returns null when there is no
     * adapter, when it is disabled, or when it has no LE scanner, so callers must handle null.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = ((BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getBluetoothLeScanner() != null) {
            return mBluetoothAdapter;
        } else {
            return null;
        }
    }

    /**
     * Only the GPS provider is checked. Network-based location being on still yields false.
     */
    public boolean isGPSEnabled() {
        return ((LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Removal also cancels callbacks that are already posted but have not run yet, because each
     * posted callback checks the map before calling the listener.
     */
    public void removeListener(BLEAdapterStateListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public interface BLEAdapterStateListener {
        void onBluetoothAdapterStateChanged(boolean enabled);

        void onGPSStateChanged(boolean enabled);
    }
}
