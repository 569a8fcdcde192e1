package contract;

/**
 * Device settings screen (DeviceSettingActivity). The presenter side lives here; the view it
 * talks to is {@link DeviceSettingContract.SettingView}.
 */
public interface BLESettingContract {

    interface Presenter {
        boolean isConnected();

        void sendCommand(String hexData);

        boolean isGPSEnabled();

        /** Unbinds the device from the account and forgets it locally. */
        void unbindDevice();

        boolean isBluetoothSupported();
    }
}
