package contract;

import com.hjq.permissions.OnPermissionCallback;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;

import java.util.List;

/**
 * The BLE search screen (SearchBluetoothDeviceActivity) and its presenter
 * (BLESearchBleViewPresenter).
 */
public interface BLESearchContract {

    interface Presenter {
        void restartScan();

        void connectToDevice(BLEScanManager.ScanDevice scanDevice);

        boolean isBluetoothEnabled();

        boolean isGpsEnabled();
    }

    /**
     * Called on the main thread while the screen is resumed. The activity implements it as
     * {@link BleViewContract.Listener}.
     */
    interface View {
        void showScanning();

        void showScanResult(List<BLEScanManager.ScanDevice> devices);

        void showScanTimeout();

        void showDeviceConnecting(BLEScanManager.ScanDevice device);

        void showDeviceBound(BLEScanManager.ScanDevice device);

        void showConnectTimeout();

        void showBluetoothDisabled();

        void showGpsDisabled();

        void showBluetoothPermissionDenied();

        void showLocationPermissionDenied();

        void requestBluetoothPermission(OnPermissionCallback callback);

        void requestLocationPermission(OnPermissionCallback callback);
    }
}
