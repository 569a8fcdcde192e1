package com.beltador.niuess.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * States reported by {@link BleCommunicationManager} through
 * {@link BluetoothConnectionListener#onBluetoothStateChanged(int)}:
 * 0 Bluetooth turned off, 1 scan started, 2 scan timed out, 3 connecting, 4 connect timed out,
 * 5 connected (notifications enabled; also sent when a scan is refused because a link exists),
 * 6 GATT error, 7 link lost, 8 disconnected on request.
 */
@IntDef({0, 1, 2, 3, 4, 5, 6, 7, 8})
@Retention(RetentionPolicy.SOURCE)
public @interface BluetoothState {
}
