/*
 * toLocation stores the callback and starts a new AMap client set to once-location, with this
 * object as its listener, so each call gives one onLocationChanged. The client is created per
 * call, so calls must not overlap: a second toLocation replaces mLocationClient and
 * mLocationOnSuccess before the first result arrives.
 */
package velnetia.com.app.map;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位：取到一次定位结果后停止并销毁定位客户端。
 * A failed fix is logged and delivered as null; every caller ignores a null location.
 */
public class MapLocation implements AMapLocationListener {
    private static final String TAG = "MapLocation";
    private Activity mActivity;
    private AMapLocationClient mLocationClient;
    private LocationOnSuccess mLocationOnSuccess;

    public MapLocation(Activity activity) {
        mActivity = activity;
    }

    public void toLocation(LocationOnSuccess locationOnSuccess) {
        mLocationOnSuccess = locationOnSuccess;
        // The application context keeps the client from holding on to the activity.
        mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stopped and destroyed first, on every path, so the client does not keep running after
        // its one result.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        // A non-null fix with error code 0 is a success; anything else is logged when there is a
        // fix to log and reported as null.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mLocationOnSuccess.onLocation(aMapLocation);
        } else {
            if (aMapLocation != null) {
                Log.e(TAG, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
            mLocationOnSuccess.onLocation(null);
        }
    }
}
