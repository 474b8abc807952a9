/*
 * Reads and writes strings in one app-private preferences file named by FILE.
 */
package velnetia.com.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的字符串配置
 */
public class SpUtils {
    private static final String FILE = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }
}
