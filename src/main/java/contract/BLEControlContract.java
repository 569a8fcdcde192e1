package contract;

import com.beltador.niuess.util.CollectionUtils;

/**
 * Device control screen (DeviceOperationActivity). The presenter side lives here; the view it
 * talks to is {@link BLEControlViewContract.View}.
 */
public interface BLEControlContract {

    interface Presenter {
        void connect();

        /** Starts a connection attempt unless one is under way or the device is connected. */
        void connectDevice();

        /** True when a reconnect can be started now: the screen is resumed. */
        boolean canRefresh();

        /** True when the device is not connected and no connection attempt is pending. */
        boolean isIdle();

        boolean isConnected();

        void sendCommand(@CollectionUtils.ControlCommand String command);

        boolean isGPSEnabled();

        boolean hasBluetoothAdapter();
    }
}
