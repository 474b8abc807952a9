// The data of the AMap search stand-in (no AMap class): the one-city gazetteer /gazetteer.json on the
// class path (stubs/gazetteer.json), and distances by the haversine formula.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Gazetteer {

    /** A district, street, business area, AOI or POI; parent is the id of the level above. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String parent;
        public final String type;
        public final String address;
        public final double lat;
        public final double lon;

        Place(JSONObject o, String parentKey) {
            id = o.optString("id");
            name = o.optString("name");
            parent = parentKey == null ? null : o.optString(parentKey);
            type = o.optString("type");
            address = o.optString("address");
            lat = o.optDouble("lat");
            lon = o.optDouble("lon");
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lon);
        }
    }

    public static String province;
    public static String city;
    public static List<Place> districts;
    public static List<Place> streets;
    public static List<Place> businessAreas;
    public static List<Place> aois;
    public static List<Place> pois;

    static {
        try (InputStream in = Gazetteer.class.getResourceAsStream("/gazetteer.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(bytes.toString("UTF-8"));
            province = root.getString("province");
            city = root.getString("city");
            districts = places(root, "districts", null);
            streets = places(root, "streets", "district");
            businessAreas = places(root, "businessAreas", "district");
            aois = places(root, "aois", "businessArea");
            pois = places(root, "pois", "aoi");
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("cannot read /gazetteer.json", e);
        }
    }

    private static List<Place> places(JSONObject root, String key, String parentKey) throws JSONException {
        JSONArray array = root.getJSONArray(key);
        List<Place> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new Place(array.getJSONObject(i), parentKey));
        }
        return list;
    }

    public static Place byId(List<Place> places, String id) {
        for (Place place : places) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        return null;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> near(List<Place> places, final LatLonPoint point, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            if (distance(point, place) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a), distance(point, b));
            }
        });
        return found;
    }

    public static Place nearest(List<Place> places, LatLonPoint point) {
        List<Place> all = near(places, point, Double.MAX_VALUE);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Metres on the earth's surface (haversine, radius 6371 km). */
    public static double distance(LatLonPoint point, Place place) {
        double lat1 = Math.toRadians(point.getLatitude());
        double lat2 = Math.toRadians(place.lat);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(place.lon - point.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static PoiItem poiItem(Place poi, LatLonPoint from) {
        PoiItem item = new PoiItem(poi.id, poi.point(), poi.name, poi.address);
        if (from != null) {
            item.setDistance((int) Math.round(distance(from, poi)));
        }
        return item;
    }
}
