/*
 * Checks whether two map apps are installed and starts navigation in one of them. Each launcher
 * builds that app's URI-scheme string and passes it to start, which sends a VIEW intent limited to
 * the app's package. Callers should check isGaode or isBaidu first, because a launch aimed at a
 * missing app has no activity to receive it.
 */
package velnetia.com.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import velnetia.com.app.App;

/**
 * 调起高德、百度地图导航
 */
public class AmapUtil {
    private static final String GAODE = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";

    public static boolean isGaode() {
        return isInstalled(GAODE);
    }

    public static boolean isBaidu() {
        return isInstalled(BAIDU);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, and that
     * becomes false.
     */
    private static boolean isInstalled(String packageName) {
        try {
            App.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * dev: 1 = the coordinates need offsetting, 0 = no; style: the route preference.
     */
    public static void goToGaodeNaviActivity(Context context, String appName, String poiName, String lat,
                                             String lon, String dev, String style) {
        // Only appName and poiName are URI-encoded, since they may hold Chinese text or '&'; lat,
        // lon, dev and style go in raw and must already be URI-safe.
        String uri = "androidamap://navi?sourceApplication=" + Uri.encode(appName) + "&poiname=" + Uri.encode(poiName)
                + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style;
        start(context, uri, GAODE);
    }

    /**
     * The coordinates come from AMap, so they are given to Baidu as gcj02.
     */
    public static void goToBaiduNaviActivity(Context context, double oLat, double oLon, double dLat, double dLon,
                                             String mode) {
        // The doubles are joined in Double.toString form, so origin 39.9, 116.4 becomes
        // "origin=39.9,116.4", latitude first.
        String uri = "baidumap://map/direction?origin=" + oLat + "," + oLon + "&destination=" + dLat + "," + dLon
                + "&mode=" + mode + "&coord_type=gcj02";
        start(context, uri, BAIDU);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // With the package set, only that app can take the intent; if it is absent, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
