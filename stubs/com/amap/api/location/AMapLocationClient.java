// Stand-in for AMap's location client (a device plus AMap's location server): reports the last GPS
// fix Android's LocationManager holds, with province, city and district from the search stand-in's
// reverse geocode; no fix gives error 13, no permission error 12. Delivers on the main thread,
// once or every 2 s.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Never asks for a fresh fix but reuses the GPS fix Android already holds, unlike AMap, which also
 * positions by network. A device with no stored GPS fix therefore always gets error 13.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!option.isOnceLocation()) {
                main.postDelayed(this, 2000);
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(locate);
        main.post(locate);
    }

    public void stopLocation() {
        main.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location fix;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return error(12, "缺少定位权限");
        }
        if (fix == null) {
            return error(13, "定位失败，GPS当前不可用");
        }
        AMapLocation location = new AMapLocation(fix);
        RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(
                new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 200, GeocodeSearch.GPS));
        location.setProvince(address.getProvince());
        location.setCity(address.getCity());
        location.setDistrict(address.getDistrict());
        return location;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
