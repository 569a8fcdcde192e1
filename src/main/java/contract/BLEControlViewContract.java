package contract;

import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.RegisterDevice;
import com.hjq.permissions.OnPermissionCallback;

/**
 * The view of the device control screen, driven by {@link BLEControlContract.Presenter}.
 */
public interface BLEControlViewContract {

    interface View {
        /** A new status frame of the connected device. */
        void onDeviceInfoUpdated(EnergyDeviceInfo deviceInfo);

        /** Shows or hides the "new firmware" marker. */
        void setOverlayVisible(boolean isEnabled);

        void onGpsDisabled();

        void requestLocationPermission(OnPermissionCallback callback);

        void onLocationPermissionDenied();

        /** The device is connected. */
        void onReady();

        void onBluetoothPermissionDenied();

        /** No Bluetooth adapter, or Bluetooth is off. */
        void onBluetoothDisabled();

        void onDisconnected();

        void requestBluetoothPermission(OnPermissionCallback callback);

        /** The device reports a module without firmware (boot mode). */
        void onFirmwareError();

        /** The device is no longer bound to this account. */
        void onInvalidDevice();

        /** A bound device was moved to another account. */
        void onDeviceMovedOut(RegisterDevice.Result device);

        /** A connection attempt is running. */
        void onReconnect();

        /** The connection attempt timed out. */
        void onConnectionLost();
    }
}
