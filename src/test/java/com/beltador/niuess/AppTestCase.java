package com.beltador.niuess;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.PushService;

/**
 * Runs the app under Robolectric against the stand-in server: starts it from its launcher and
 * follows the screens it opens, the way Android would (the screen left behind is stopped, a
 * finishing one destroyed), waiting on the network while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ApiServer server;
    protected Application app;
    /** The push service: the server's pushes reach this test's app installation through it. */
    protected PushService push;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startWorld() throws Exception {
        if (server == null) {
            server = new ApiServer(0).start();
            System.setProperty("niuess.server", server.url());
        }
        app = RuntimeEnvironment.getApplication();
        push = new PushService(app);
        server.setPusher(push);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
    }

    /** The app's singletons outlive one Robolectric application: each test starts with none. */
    @After
    public void closeWorld() throws Exception {
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        idle();
        // their threads would build singletons again for this test's application
        stopThread("com.beltador.niuess.util.deviceconnect.BLEScanManager");
        stopThread("com.beltador.niuess.util.deviceconnect.BLEDeviceManager");
        reset("com.beltador.niuess.http.ApiClient", "instance");
        reset("androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance");
        reset("com.beltador.niuess.util.devicebind.BindDeviceManager", "INSTANCE");
        reset("com.beltador.niuess.util.deviceconnect.BLEDeviceManager", "INSTANCE");
        reset("com.beltador.niuess.util.deviceconnect.BLEScanManager", "INSTANCE");
        reset("com.beltador.niuess.util.deviceconnect.BLEAdapterManager", "INSTANCE");
        // PictureSelector's double-tap guard keeps the last pick's clock time, and the clock restarts per test
        Field pick = Class.forName("com.luck.picture.lib.utils.DoubleUtils").getDeclaredField("lastClickTime");
        pick.setAccessible(true);
        pick.setLong(null, 0);
        Field list = ActivityUtil.class.getDeclaredField("activities");
        list.setAccessible(true);
        ((List<?>) list.get(ActivityUtil.getInstance())).clear();
    }

    private static void stopThread(String className) throws Exception {
        Field instance = Class.forName(className).getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Field handler = manager.getClass().getDeclaredField("mHandler");
            handler.setAccessible(true);
            Looper looper = ((Handler) handler.get(manager)).getLooper();
            looper.quit();
            looper.getThread().join(5000);
        }
    }

    private static void reset(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the activity the manifest names as launcher, as the home screen does. */
    protected Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertNotNull(found);
        main.setClassName(app, found.get(0).activityInfo.name);
        return open(main);
    }

    /** Opens the screen the intent names (a cleared task closes all the screens before it). */
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> screen : screens) {
                    screen.get().finish();
                }
            }
            for (ActivityController<? extends Activity> screen : screens) {
                Activity a = screen.get();
                if (!a.isFinishing() && !a.isDestroyed()) {
                    screen.pause().stop();
                }
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
            screens.add(next);
            destroyFinished();
            idle();
            return next.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the current one started; fails when it started none. */
    protected Activity follow() {
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            fail("no screen was started from " + current());
        }
        return open(next);
    }

    /** Follows until a screen of that class is on top. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T followTo(Class<T> type) {
        Activity a = current();
        long end = System.currentTimeMillis() + 15000;
        while (!type.isInstance(a) || a.isFinishing()) {
            await(() -> shadowOf(app).peekNextStartedActivity() != null, "a screen after " + current());
            a = follow();
            if (System.currentTimeMillis() > end) {
                fail("never reached " + type.getSimpleName());
            }
        }
        return (T) a;
    }

    /** The top screen that is still alive. */
    protected Activity current() {
        destroyFinished();
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The top screen, brought back (restarted, resumed) when the ones above it closed themselves. */
    protected Activity resumeTop() {
        Activity top = current();
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() == top && top instanceof LifecycleOwner
                    && ((LifecycleOwner) top).getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                screen.restart().resume();
            }
        }
        idle();
        return top;
    }

    /** Back key on the top screen; the one below comes back when it finishes. */
    protected Activity back() {
        current().onBackPressed();
        idle();
        destroyFinished();
        Activity top = current();
        if (top != null) {
            for (ActivityController<? extends Activity> screen : screens) {
                if (screen.get() == top) {
                    screen.restart().resume();
                }
            }
        }
        idle();
        return top;
    }

    private void destroyFinished() {
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            Activity a = screen.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    protected static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static long lastTap;

    /**
     * A tap a moment after the last one (the app drops taps that come too fast). The app's tap
     * filter (OnClickUtil, up to 1 s) reads the wall clock, which Robolectric does not fake in app
     * classes, so real time passes too.
     */
    protected static void click(View view) {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        lastTap = System.currentTimeMillis();
        idle();
    }

    protected static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * From the app's start: an account on the server, then the launcher, LoginActivity with the
     * phone and password, and MainActivity on its tabs.
     */
    protected MainActivity signIn(String phone, String password) {
        server.addAccount(phone, password);
        launch();
        follow();
        type(find(R.id.et_account), phone);
        type(find(R.id.et_password), password);
        click(find(R.id.tv_login));
        return followTo(MainActivity.class);
    }

    /**
     * The row of the list that shows this name, or null, after a frame of the fake clock. While the
     * list has changes not yet laid out it is null too: a tap on a row then would be dropped.
     */
    protected static View row(RecyclerView list, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        if (list.hasPendingAdapterUpdates() || list.isLayoutRequested()) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected <T extends View> T find(int id) {
        Activity a = current();
        return a.findViewById(id);
    }
}
