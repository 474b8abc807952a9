// Stand-in for AMap's marker AlphaAnimation (a fade the plain map view does not draw).
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    public AlphaAnimation(float fromAlpha, float toAlpha) {
    }
}
