package velnetia.com.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Store;
import velnetia.com.app.activity.LoginActivity;
import velnetia.com.app.activity.PersonalCenterActivity;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.bean.PioBean;
import velnetia.com.app.db.Cache;
import velnetia.com.app.utils.SpUtils;

import static org.junit.Assert.assertEquals;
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
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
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

    /** Logs in and opens the personal center, once it shows the profile. */
    protected PersonalCenterActivity center(String phone) {
        login(phone);
        final PersonalCenterActivity center = start(PersonalCenterActivity.class, null);
        waitUntil("profile", () -> !text(center, R.id.tv_user_name).isEmpty());
        return center;
    }

    /** Opens a book's page from the map (public) or from my reading, and waits for its details. */
    protected ReadingDetailsActivity openBook(String bookId, boolean pub) {
        Bundle b = new Bundle();
        b.putString("bookId", bookId);
        b.putBoolean("pager_Judge", pub);
        final ReadingDetailsActivity page = start(ReadingDetailsActivity.class, b);
        waitUntil("the book's details", () -> page.findViewById(R.id.tv_book_name) != null);
        return page;
    }

    /** The intent of the screen the app asked to start last, checked to be of that class. */
    protected static Intent started(Class<?> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Extras of strings: key, value, key, value... */
    protected static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    /** The user leaves the screen and comes back to it. */
    protected static void pauseAndResume(Activity screen) {
        Instrumentation device = ShadowInstrumentation.getInstrumentation();
        device.callActivityOnPause(screen);
        device.callActivityOnResume(screen);
        idle();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Waits until the screen's view shows the text (e.g. after the server's answer). */
    protected static void waitForText(final Activity screen, final int id, final String shown) {
        waitUntil(shown, () -> screen.findViewById(id) != null && shown.equals(text(screen, id)));
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Clicks the item of that label in the dialog shown last. */
    protected static void clickLabel(String label) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** The showing dialog that holds the view, the latest first. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** Checks the confirm dialog's question and presses its left or right button. */
    protected static void answer(String question, int button) {
        Dialog d = dialogWith(R.id.tv_content);
        assertTrue("no dialog", d != null);
        assertEquals(question, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        click(d.findViewById(button));
    }

    /** Taps a list row as a finger does, down and up at its middle, once the row is shown. */
    protected static void tapRow(final RecyclerView list, final int position) {
        waitUntil("row " + position, () -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of a view in each list row shown. */
    protected static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The map's markers, "name count" each. */
    protected static List<String> markers(Activity map) {
        ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            Object tag = mapView.getChildAt(i).getTag();
            if (tag instanceof Marker) {
                PioBean.DataBean.AreaarrayBean place = (PioBean.DataBean.AreaarrayBean) ((Marker) tag).getObject();
                shown.add(place.getAdname() + " " + place.getBook_num());
            }
        }
        return shown;
    }

    /** The server's record of the user with that phone, or null. */
    protected static Store.User user(String phone) {
        for (Store.User u : server.store.users) {
            if (u.mobile.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Writes a small PNG whose first pixel has the colour given, so that two pictures differ. */
    protected static File picture(File file, int rgb) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The photo menu's 相册 on the view: the album answers with a picture of the media store. */
    protected static File pickFromAlbum(Activity screen, int viewId) throws IOException {
        click(screen, viewId);
        clickLabel("相册");
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        File file = picture(new File(app().getFilesDir(), "album" + viewId + ".png"), 0x0000ff);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.row(file)));
        idle();
        return file;
    }

    /** The camera the screen started writes its photo where it was asked to, and answers. */
    protected static File shoot(Activity screen) throws IOException {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The media store's row names the file the camera writes.
        File file = picture(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xff0000);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        return file;
    }

    /** A finger's pull down from the top of the list. */
    protected static void pullDown(View layout) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // Robolectric ends the spinner's animation without telling the view, as Android does
        // when the animation's last frame is drawn: tell it, and the refresh starts.
        idleFor(200);
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        ended.invoke(((ViewGroup) layout).getChildAt(1));
        idle();
    }

    /** The device's media store: a picture's row is content://media/<its file's path>. */
    public static class MediaStoreProvider extends ContentProvider {
        static Uri row(File file) {
            return new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(file.getPath()).build();
        }

        /** Scanning a file (one the camera will write) enters it. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, row(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{uri.getPath()});
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
