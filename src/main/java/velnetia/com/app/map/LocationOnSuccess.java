/*
 * Callback interface that receives a located AMapLocation through onLocation.
 */
package velnetia.com.app.map;

import com.amap.api.location.AMapLocation;

public interface LocationOnSuccess {
    void onLocation(AMapLocation aMapLocation);
}
