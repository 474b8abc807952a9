// Stand-in for AMap's AOI (area of interest) of a reverse-geocoded address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Holds no adcode or area, unlike AMap's AoiItem.
 */
public class AoiItem {
    private final String aoiId;
    private final String aoiName;
    private final LatLonPoint aoiCenterPoint;

    AoiItem(String aoiId, String aoiName, LatLonPoint aoiCenterPoint) {
        this.aoiId = aoiId;
        this.aoiName = aoiName;
        this.aoiCenterPoint = aoiCenterPoint;
    }

    public String getAoiId() {
        return aoiId;
    }

    public String getAoiName() {
        return aoiName;
    }

    public LatLonPoint getAoiCenterPoint() {
        return aoiCenterPoint;
    }
}
