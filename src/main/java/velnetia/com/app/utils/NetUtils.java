/*
 * Screen helpers: the display's pixel size and dp-to-px conversion.
 */
package velnetia.com.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class NetUtils {

    /**
     * which 1: screen width in px, otherwise the screen height in px.
     */
    public static float getDisplayMetrics(Activity activity, int which) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only which == 1 gives the width; any other value gives the height.
        return which == 1 ? dm.widthPixels : dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
