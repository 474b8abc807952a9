// Stand-in for AMap's map controller (a native renderer): keeps the camera, the markers' views and
// the listeners. Screen and visible-region math is Web-Mercator with 256-px tiles.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * Renders no tiles: the camera is only a stored value. Markers are child views of the map view,
 * moved to their projected points each time the camera changes or the view is laid out.
 */
public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // The plain map view draws no location dot, layers or labels and has no zoom limits, so these
    // settings change nothing.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void showBuildings(boolean enabled) {
    }

    public void showMapText(boolean enabled) {
    }

    public void setMinZoomLevel(float zoomLevel) {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.apply(camera));
    }

    /** The camera lands when the duration has passed, on the main thread. */
    public void animateCamera(final CameraUpdate update, long duration, final CancelableCallback callback) {
        // The camera jumps in one step once the duration has passed, with no frames in between as
        // AMap draws them. The listener hears one change and then one finish.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeCamera(update.apply(camera));
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, duration);
    }

    private void changeCamera(CameraPosition position) {
        camera = position;
        placeMarkers();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    /** May be called from any thread; the marker's view is added on the main thread. */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The boolean result is ignored, while AMap treats false as leave to go on
                    // with its default marker handling.
                    markerClickListener.onMarkerClick((Marker) v.getTag());
                }
            }
        });
    }

    void mapLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /** Puts each marker view at its anchor's screen point (main thread). */
    void placeMarkers() {
        Projection projection = getProjection();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.getTag() instanceof Marker) {
                MarkerOptions options = ((Marker) child.getTag()).getOptions();
                Point point = projection.toScreenLocation(options.getPosition());
                child.setTranslationX(point.x - options.getAnchorU() * child.getWidth());
                child.setTranslationY(point.y - options.getAnchorV() * child.getHeight());
            }
        }
    }
}
