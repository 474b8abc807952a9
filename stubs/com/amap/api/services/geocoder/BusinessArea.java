// Stand-in for AMap's business area of a reverse-geocoded address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Read-only here; AMap's BusinessArea also has setters.
 */
public class BusinessArea {
    private final String name;
    private final LatLonPoint centerPoint;

    BusinessArea(String name, LatLonPoint centerPoint) {
        this.name = name;
        this.centerPoint = centerPoint;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenterPoint() {
        return centerPoint;
    }
}
