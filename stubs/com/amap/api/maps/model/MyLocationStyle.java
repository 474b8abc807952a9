// Stand-in for AMap's MyLocationStyle: the plain map view draws no location dot to style.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
