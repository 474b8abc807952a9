// Stand-in for AMap's POI search web service: searches the one-city gazetteer's POIs, by keyword
// (name or address) and type substring when given, within the bound's radius by real distance,
// paged from page 0. Answers on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Gazetteer;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The matching and paging below run on the calling thread and only the callback is posted,
        // unlike AMap, which searches in the background before calling back on the main thread.
        List<PoiItem> matched = new ArrayList<>();
        LatLonPoint center = bound == null ? null : bound.center;
        for (Gazetteer.Place place : Gazetteer.pois) {
            if ((center == null || Gazetteer.distance(center, place) <= bound.radiusInMeters)
                    && contains(place.name + place.address, query.query) && contains(place.type, query.category)) {
                matched.add(Gazetteer.poiItem(place, center));
            }
        }
        if (center != null && bound.distanceSort) {
            Collections.sort(matched, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        int from = Math.min(matched.size(), query.pageNum * query.pageSize);
        int to = Math.min(matched.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(matched.subList(from, to)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || text.contains(part);
    }
}
