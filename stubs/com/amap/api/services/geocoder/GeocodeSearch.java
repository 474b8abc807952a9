// Stand-in for AMap's geocoding web service: reverse geocodes a point over the one-city gazetteer
// (the street and district are those of the nearest street; business areas, AOIs and POIs within
// the radius, nearest first). Answers on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Gazetteer;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        float radius = query.getRadius();
        Gazetteer.Place street = Gazetteer.nearest(Gazetteer.streets, point);
        Gazetteer.Place district = Gazetteer.byId(Gazetteer.districts, street.parent);
        List<BusinessArea> businessAreas = new ArrayList<>();
        for (Gazetteer.Place place : Gazetteer.near(Gazetteer.businessAreas, point, radius)) {
            businessAreas.add(new BusinessArea(place.name, place.point()));
        }
        List<AoiItem> aois = new ArrayList<>();
        for (Gazetteer.Place place : Gazetteer.near(Gazetteer.aois, point, radius)) {
            aois.add(new AoiItem(place.id, place.name, place.point()));
        }
        List<PoiItem> pois = new ArrayList<>();
        for (Gazetteer.Place place : Gazetteer.near(Gazetteer.pois, point, radius)) {
            pois.add(Gazetteer.poiItem(place, point));
        }
        String format = Gazetteer.province + Gazetteer.city + district.name + street.name
                + (pois.isEmpty() ? "" : pois.get(0).getTitle());
        return new RegeocodeAddress(format, Gazetteer.province, Gazetteer.city, district.name,
                businessAreas, aois, pois);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The lookup runs here on the calling thread before anything is posted, so this method
        // returns only once the search is done, unlike AMap, which runs the query in the
        // background and then calls back on the main thread.
        final RegeocodeResult result = new RegeocodeResult(getFromLocation(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }
}
