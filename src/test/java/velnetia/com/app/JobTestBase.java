package velnetia.com.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import velnetia.com.app.activity.LoginActivity;
import velnetia.com.app.db.Cache;
import velnetia.com.app.utils.SpUtils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1, with a fresh server
 * store for each test and the device's fix near 黄龙体育中心.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    private static final int PORT = freePort();
    protected static BackendServer server;
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    static {
        System.setProperty("velnetia.server", "http://127.0.0.1:" + PORT + "/");
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() {
        server = BackendServer.start(PORT);
        Cache.clear();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2690);
        fix.setLongitude(120.1330);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Starts a screen as Android does, with the extras given. */
    protected <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(screen, intent);
    }

    /** Creates the screen the app asked to start last, and checks it is of the class expected. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        assertTrue("started " + intent.getComponent(), screen.getName().equals(intent.getComponent().getClassName()));
        return launch(screen, intent);
    }

    private <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // Cache.LoginVer asks the activity manager for the task's top screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // A screen that finished goes through its end as on Android.
        for (ActivityController<?> controller : controllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /** Lets the main thread and the app's requests run until the condition holds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen, as a user does; the seed users' password is 123456. */
    protected LoginActivity login(String phone) {
        final LoginActivity screen = start(LoginActivity.class, null);
        type(screen, R.id.et_login_phone, phone);
        type(screen, R.id.et_login_password, "123456");
        click(screen, R.id.login_btn);
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        return screen;
    }

    /** Stores a user's phone and password as the login screen does, so the map logs them in. */
    protected static void remember(String phone, String password) {
        SpUtils.setString(app(), Cache.USER_NAME, phone);
        SpUtils.setString(app(), Cache.USER_PASSWORD, password);
    }
}
