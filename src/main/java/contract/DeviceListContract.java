package contract;

import com.hjq.permissions.OnPermissionCallback;
import com.beltador.niuess.bean.RegisterDevice;

import java.util.List;

/**
 * The bound-device list (EquipmentFragment) and its presenter (BLEDeviceListViewPresenter).
 */
public interface DeviceListContract {

    interface Presenter {
        /**
         * Drops out-of-range and invalid entries and syncs the list with the server.
         */
        void refresh();

        void unbindDevice(String serialNumber);

        boolean isGPSEnabled();

        boolean isBluetoothSupported();
    }

    /**
     * Called on the main thread.
     */
    interface View2 {
        void showDevices(List<RegisterDevice.Result> devices);

        void onSyncFailed(String error);

        void onConnecting();

        void onBluetoothUnavailable();

        void onBluetoothPermissionDenied();

        void onGPSDisabled();

        void onLocationPermissionDenied();

        void requestBluetoothPermission(OnPermissionCallback callback);

        void requestLocationPermission(OnPermissionCallback callback);

        void onFirmwareMissing(RegisterDevice.Result device);

        void onDeviceBindInvalid(RegisterDevice.Result device);

        void onDeviceOutOf(RegisterDevice.Result device);
    }
}
