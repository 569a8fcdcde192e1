package contract;

import com.beltador.niuess.bean.Firmware;

/**
 * Firmware check and download (GetUpdateFirmwareInfoFragment, BLEGetUpdateFirmwareInfoPresenter).
 */
public interface UpdateFirmwareContract {

    /** The presenter side, despite its name. */
    interface FirmwareUpdateContract {
        void startFirmwareCheck();

        void startDownload();

        /** Connects to the device again, or replays the current connection state. */
        void retry();

        boolean hasLocationPermission();

        boolean hasBluetoothPermission();

        boolean isBluetoothAvailable();

        boolean isGpsEnabled();
    }

    interface FirmwareUpdateView {
        /** The firmware check has started. */
        void showLoading2();

        /** The device is connected: start the firmware check. */
        void retryCheck();

        /** A connection problem, given as one of the presenter's error keys. */
        void onConnectFailed(String reason);

        /** The firmware files are downloaded and can be installed. */
        void showRecoveryView();

        void showFirmwareInfo(Firmware.Item firmware);

        /** progress in percent, 0..100. */
        void showDownloadProgress(float progress);

        void showGetInfoError(String error);

        /** Connecting to the device. */
        void showCheckingState();

        void showDownloadError(String error);
    }
}
