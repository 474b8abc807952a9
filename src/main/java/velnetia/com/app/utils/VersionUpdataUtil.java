/*
 * Reports the active network type and this app's own version name and code. Both version getters
 * share packageInfo and fall back to "" and 0 when it returns null.
 */
package velnetia.com.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态与版本信息
 */
public class VersionUpdataUtil {

    /**
     * -1 when offline, else the network type (ConnectivityManager.TYPE_*).
     */
    public static int GetNetype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network can be known but not connected; both that and no network at all give -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up the app's own package; NameNotFoundException is caught and turned into
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
