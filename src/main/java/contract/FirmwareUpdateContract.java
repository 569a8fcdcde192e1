package contract;

/**
 * Firmware installation over BLE (UpdateFirmwareFragment, BLEUpdateFirmwarePresenter).
 */
public interface FirmwareUpdateContract {

    interface UpdatePresenter {
        /** Connects to the device (again) from an idle, failed or finished state. */
        void start();

        /** Starts the upgrade once the device is ready. */
        void startUpgrade();

        boolean hasLocationPermission();

        boolean hasBluetoothPermission();

        boolean isBluetoothEnabled();

        boolean isGpsEnabled();
    }

    interface UpdateView {
        /** Connecting to the device. */
        void showPreparing();

        /** progress is 0..1 over all modules; remainTime in ms, null while unknown. */
        void showProgress(float progress, Long remainTime);

        /** The upgrade finished successfully. */
        void showReadyView();

        void showFailure(String message);

        /** The device is ready: reset the views and start the upgrade. */
        void restartUpdate();

        /** A connection problem, given as one of the presenter's error keys. */
        void showConnectError(String error);
    }
}
