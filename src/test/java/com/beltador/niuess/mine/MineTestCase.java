package com.beltador.niuess.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.AccountActivity;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.activity.MineSettingActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.PowerStation;

/** The Mine tab reached from the app's start, and ways to tap what its screens show. */
abstract class MineTestCase extends AppTestCase {
    static final String PASSWORD = "abc12345";

    /** Signs in and taps the Mine tab of the bottom navigation. */
    protected void openMineTab(String phone) {
        signIn(phone, PASSWORD);
        click(find(R.id.tab_mine));
        await(() -> find(R.id.nickName) != null, "the Mine tab");
    }

    /** Mine tab, then its profile header: the profile screen. */
    protected MineSettingActivity openProfile(String phone) {
        openMineTab(phone);
        click(find(R.id.nickNameLayout));
        return followTo(MineSettingActivity.class);
    }

    /** The profile's quit button, confirmed: the logged-out page. */
    protected void logOut() {
        click(find(R.id.quit));
        tapInDialog(app.getString(android.R.string.ok));
        followTo(AccountActivity.class);
    }

    /** A power station from the factory near the phone, switched off for now; the phone's Bluetooth is on. */
    protected static PowerStation station(String serial) {
        server.manufacture(serial, serial.substring(2, 5));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return new PowerStation(serial);
    }

    /**
     * From the device tab: add, the station in the BLE scan list, tapped; the app connects to it
     * and opens its device screen.
     */
    protected void connect(PowerStation station) {
        station.powerOn();
        click(find(R.id.register));
        followTo(SearchBluetoothDeviceActivity.class);
        RecyclerView list = find(R.id.recycle);
        await(() -> row(list, station.serial()) != null, "the station in the scan list");
        click(row(list, station.serial()).findViewById(R.id.itemBg));
        followTo(DeviceOperationActivity.class);
        await(station::isConnected, "the station connected");
    }

    /** The row at that position of the screen's list, scrolled onto the screen as drawn. */
    protected View row(int listId, int position) {
        RecyclerView list = find(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        View row = holder.itemView;
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        idle();
        assertTrue("row " + position + " on the screen", row.getGlobalVisibleRect(new Rect()));
        return row;
    }

    /** How many times the server got that request ("VERB /path") so far. */
    protected static long sent(String request) {
        return server.requests().stream().filter(request::equals).count();
    }

    /** A code of the same form that is not the one the phone got. */
    protected static String wrongCode(String phone) {
        return String.format("%04d", (Integer.parseInt(server.smsInbox(phone)) + 1) % 10000);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the view showing that text in the dialog shown last (a popup's button). */
    protected static void tapInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = withText(dialog.getWindow().getDecorView(), label);
        assertNotNull("'" + label + "' in the dialog", view);
        click(view);
    }

    private static View withText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
