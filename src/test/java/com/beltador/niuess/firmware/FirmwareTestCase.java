package com.beltador.niuess.firmware;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.activity.DeviceSettingActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.activity.UpdateActivity;
import com.beltador.niuess.util.BleCommunicationManager;
import com.beltador.niuess.util.ConnectTypeManager;
import com.beltador.niuess.util.WiFiManager;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

import java.net.Socket;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PowerStation;

/** The firmware screens reached from the app's start, with the stand-in power station. */
abstract class FirmwareTestCase extends AppTestCase {
    static final String SERIAL = "NE120CB12345678";
    PowerStation station;

    /** A switched-on NE-1200 (USB, BMS, MPPT "5", INV "2.3") known to the server as type 1200. */
    PowerStation station() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        station = new PowerStation(SERIAL).powerOn();
        server.manufacture(SERIAL, "1200");
        return station;
    }

    /** The operator publishes "V6" for type 1200: file name, then the version its image carries, per module. */
    static Map<String, byte[]> publish(int size, String... nameAndVersion) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (int i = 0; i < nameAndVersion.length; i += 2) {
            String name = nameAndVersion[i];
            files.put(name, PowerStation.firmwareImage(name.substring(5, name.indexOf('_')), nameAndVersion[i + 1], size));
        }
        server.publishFirmware("1200", "V6", files);
        return files;
    }

    /** Sign in and add the station from the BLE scan list; the app then opens its control screen. */
    void signInAndAddStation(String phone) {
        signIn(phone, "abc12345");
        click(find(R.id.register));
        followTo(SearchBluetoothDeviceActivity.class);
        RecyclerView list = find(R.id.recycle);
        // the station advertises every second of the fake clock: a first sighting that comes
        // before the list listens is heard again
        await(() -> row(list, SERIAL) != null, "the station in the scan list");
        click(row(list, SERIAL).findViewById(R.id.itemBg));
        followTo(DeviceOperationActivity.class);
        await(this::connected, "the station connected");
    }

    /** From the app's start to the firmware check: control screen, its settings, the firmware row. */
    UpdateActivity openCheckScreen(String phone) {
        signInAndAddStation(phone);
        click(find(R.id.setting));
        followTo(DeviceSettingActivity.class);
        click(find(R.id.firmware));
        UpdateActivity screen = followTo(UpdateActivity.class);
        await(() -> shown(R.id.firmwareInfoCl) || shown(R.id.firmwareGettingInfoCl) && !text(R.id.firmwareInfoGettingTv)
                .equals(app.getString(R.string.upgrade_getting_info)), "the check's result");
        return screen;
    }

    /** Check screen -> "download" -> every file fetched -> "update": the install screen. */
    void downloadAndInstall() {
        click(find(R.id.updateDownloadTapView));
        await(() -> shown(R.id.updatePerformTapView), "the downloaded package");
        click(find(R.id.updatePerformTapView));
    }

    /** The server's requests after the first `mark` (the server serves every test of the run). */
    static List<String> requestsSince(int mark) {
        List<String> all = server.requests();
        return all.subList(mark, all.size());
    }

    boolean connected() {
        BLEDevice device = BLEDeviceManager.getInstance(app).getDevice(SERIAL);
        return device != null && device.getConnectState() == 3;
    }

    /** Moves the fake clock in small steps (and lets the app's worker threads run) until the condition holds. */
    static void runUntil(BooleanSupplier condition, String what) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("never happened: " + what);
    }

    boolean shown(int id) {
        View view = find(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The last dialog is open and shows this text. */
    static boolean dialogShows(String text) {
        Dialog dialog = lastDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The Wi-Fi link's socket once WiFiManager has opened it. */
    static boolean wifiLinkUp() {
        Socket socket = ReflectionHelpers.getField(WiFiManager.getInstance(), "mSocket");
        return socket != null && socket.isConnected();
    }

    /** The station goes off; the app's link singletons of this test go with its application. */
    @After
    public void closeLinks() throws Exception {
        if (station != null) {
            station.powerOff();
        }
        System.clearProperty("niuess.device.ap");
        WiFiManager wifi = ReflectionHelpers.getStaticField(WiFiManager.class, "instance");
        if (wifi != null) {
            Socket socket = ReflectionHelpers.getField(wifi, "mSocket");
            if (socket != null) {
                socket.close();
            }
        }
        BleCommunicationManager ble = ReflectionHelpers.getStaticField(BleCommunicationManager.class, "INSTANCE");
        if (ble != null) {
            ble.onClose();
            ((Handler) ReflectionHelpers.getField(ble, "mHandler")).getLooper().quitSafely();
        }
        ReflectionHelpers.setStaticField(WiFiManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BleCommunicationManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(ConnectTypeManager.class, "instance", null);
    }
}
