package contract;

import com.beltador.niuess.bean.EnergyDeviceInfo;

/**
 * The view of the device settings screen, driven by {@link BLESettingContract.Presenter}.
 */
public interface DeviceSettingContract {

    interface SettingView {
        /** The device was unbound; leave for the main screen. */
        void navigateToMain();

        /** The device is not connected: show placeholders. */
        void resetDeviceState();

        void onDeviceInfoReceived(EnergyDeviceInfo deviceInfo);

        /** Shows or hides the "new firmware" marker. */
        void onLoadingChanged(boolean show);

        void onNameChanged(String newName);
    }
}
