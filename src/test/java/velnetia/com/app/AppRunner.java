package velnetia.com.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import velnetia.com.app.bean.PioBean;
import velnetia.com.app.utils.SpUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android starts it: the manifest's launcher screen, with the
 * server setting `velnetia.server` and the device's fix `velnetia.location` ("lat,lon"). It lets
 * the splash run, follows the screens the app opens by itself, and prints what each shows. With
 * the argument "later" it is a later launch: the guide was seen before.
 */
public class AppRunner {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Run lives in Robolectric's sandbox class loader, so it reads the argument as a property.
        System.setProperty("velnetia.later", String.valueOf(args.length > 0 && "later".equals(args[0])));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void launch() throws Exception {
            android.app.Application app = RuntimeEnvironment.getApplication();
            String[] fix = System.getProperty("velnetia.location", "30.2690,120.1330").split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(fix[0]));
            location.setLongitude(Double.parseDouble(fix[1]));
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

            if (Boolean.getBoolean("velnetia.later")) {
                SpUtils.setString(app, "first", "1");
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                        .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // The splash waits two seconds; the map asks the server and the location.
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                System.out.println("== " + screen.getClass().getSimpleName());
                print(screen.getWindow().getDecorView(), "  ");
                intent = shadowOf(app).getNextStartedActivity();
            }
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view.getTag() instanceof Marker) {
                PioBean.DataBean.AreaarrayBean place = (PioBean.DataBean.AreaarrayBean) ((Marker) view.getTag()).getObject();
                System.out.println(indent + "[marker] " + place.getAdname() + " " + place.getBook_num() + "本");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
