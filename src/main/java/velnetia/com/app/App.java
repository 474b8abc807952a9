package velnetia.com.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: a static way to its context, and the open screens, so that a finished reading
 * flow or a logout can close the screens it leaves behind.
 */
public class App extends Application {
    private static App application;
    // Every screen between onCreate and onDestroy, oldest first.
    private final List<Activity> activities = new ArrayList<>();
    // The screens of one reading flow, closed together by exitRead().
    private final List<Activity> readingActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                readingActivities.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static App getApplication() {
        return application;
    }

    public void addReadingActivity(Activity activity) {
        readingActivities.add(activity);
    }

    /**
     * Finishes the registered reading screens and forgets them.
     */
    public void exitRead() {
        for (Activity activity : new ArrayList<>(readingActivities)) {
            activity.finish();
        }
        readingActivities.clear();
    }

    /**
     * After a logout: finishes every screen above the map, so the map is shown again.
     */
    public void exitMall() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MapMainActivity)) {
                activity.finish();
            }
        }
    }
}
