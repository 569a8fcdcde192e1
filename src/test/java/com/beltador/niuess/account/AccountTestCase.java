package com.beltador.niuess.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.AccountActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The sign-in screens' tests: services the app starts run as Android would run them. */
public abstract class AccountTestCase extends AppTestCase {
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /** Creates and starts the services the app asked for (e.g. TimerService's countdown). */
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void stopServices() {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
    }

    /** The user pulls the device list down (SwipeRefreshLayout calls its listener at the end of the pull). */
    protected void pullDeviceList() {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(find(R.id.swipe_refresh_layout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * From the app's start to the sign-in hub, as the app gets there: the user signs in, the
     * server ends every session, and the next request of the device list meets the refusal.
     */
    protected AccountActivity signedOutByTheServer(String phone, String password) {
        signIn(phone, password);
        server.revokeSessions();
        pullDeviceList();
        return followTo(AccountActivity.class);
    }

    /** The dialog on screen, if any. */
    protected Dialog lastDialogShowing() {
        Dialog dialog = lastDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view of the dialog on screen that shows this text (a popup's message or button). */
    protected TextView inDialog(CharSequence text) {
        Dialog dialog = lastDialogShowing();
        return dialog == null ? null : withText(dialog.getWindow().getDecorView(), text.toString());
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String textIn(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }
}
