// Stand-in for AMap's MyLocationStyle: keeps the style; the plain map view draws no location dot.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int strokeColor;
    private int radiusFillColor;
    private int myLocationType;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
