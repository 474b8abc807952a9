package velnetia.com.app.utils;

import android.os.Build;

/**
 * 系统判断
 */
public class SystemUtils {

    /**
     * MIUI runs on Xiaomi's devices.
     */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
