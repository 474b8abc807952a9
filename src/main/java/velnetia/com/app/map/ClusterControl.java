/*
 * Keeps the map's markers in step with the camera zoom. When zoomed out it shows districts; when
 * zoomed in it shows the trading-area or shared-room items that lie inside the visible region.
 * Each finished camera move picks a level and posts work to a handler on a dedicated background
 * thread. That thread filters the items, then compares the wanted list with the markers already
 * shown by name: it removes the markers no longer wanted and adds new ones with a fade-in. The
 * level field and the marker list are shared between the camera listener and that thread.
 * onDestroy stops the thread and removes the markers it added.
 */
package velnetia.com.app.map;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.PioBean;
import velnetia.com.app.contract.MapMainContract;

public class ClusterControl implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {

    private AMap mAMap;
    /**
     * A HandlerThread can be started only once, so an instance cannot be set up again after
     * onDestroy has quit this thread.
     */
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private Handler mMarkerhandler;
    /**
     * Markers currently on the map. Each marker's object is the bean it was built from, and
     * addClusterToMap reads that bean back to compare names.
     */
    private List<Marker> mAddMarkers = new ArrayList<>();
    private Context mContext;
    /**
     * Written by onCameraChangeFinish and read on the handler thread. It chooses which list gets
     * filtered, whether a computed list is drawn, and which marker layout is used.
     */
    private int Hierarchy = 1; //1：区，2：商圈，3：共享房间
    /**
     * Fades from fully transparent to opaque. This one instance is shared by every marker that
     * gets added.
     */
    private AlphaAnimation mADDAnimation = new AlphaAnimation(0, 1);
    private MapMainContract.View mView;

    /**
     * With no data passed in, all three lists are empty, so nothing is ever drawn.
     */
    private List<PioBean.DataBean.AreaarrayBean> areaarray;//区
    private List<PioBean.DataBean.AreaarrayBean> tradingarray;//商圈
    private List<PioBean.DataBean.AreaarrayBean> aoiarray;//共享房间

    /**
     * Holds at most 80 entries. Whenever an entry leaves, whether by eviction, by replacement or
     * through evictAll, its bitmap is recycled, so a descriptor cannot be used once it has dropped
     * out.
     */
    private LruCache<String, BitmapDescriptor> mLruCache = new LruCache<String, BitmapDescriptor>(80) {
        @Override
        protected void entryRemoved(boolean evicted, String key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            oldValue.getBitmap().recycle();
        }
    };

    /**
     * Passes no data and no view, so the three lists start empty.
     */
    public ClusterControl(AMap aMap, Context context) {
        this(aMap,null,context,null);
    }

    /**
     * view may be null, in which case level changes are not reported to a view.
     */
    public ClusterControl(AMap aMap, PioBean pioBean, Context context, MapMainContract.View view) {
        if (pioBean != null) {
            areaarray = pioBean.getData().getAreaarray();
            tradingarray = pioBean.getData().getTradingarray();
            aoiarray = pioBean.getData().getAoiarray();
        }else{
            areaarray = new ArrayList<>();
            tradingarray = new ArrayList<>();
            aoiarray = new ArrayList<>();
        }
        mContext = context;
        mView = view;
        mAMap = aMap;
        aMap.setOnCameraChangeListener(this);
        // The handler has to exist before drawMarkers posts to it on the next line.
        initThreadHandler();
        drawMarkers();
    }

    /**
     * 在后台线程中把区级标记物添加到地图上
     */
    private void drawMarkers() {
        // Dropping a pending request first means a burst of calls leaves at most one district
        // redraw queued.
        mMarkerhandler.removeMessages(MarkerHandler.ADD_MARKER_LIST);
        mMarkerhandler.sendEmptyMessage(MarkerHandler.ADD_MARKER_LIST);
    }

    /**
     * Runs on the background looper, which handles messages one at a time, so two addClusterToMap
     * calls never overlap.
     */
    class MarkerHandler extends Handler {
        static final int ADD_MARKER_LIST = 1;
        static final int CALCULATE_CLUSTER = 2;
        static final int DROW_CLUSTER = 3;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_MARKER_LIST:
                    // Districts are drawn in full, with no visible-region filter.
                    addClusterToMap(areaarray);
                    break;
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                case DROW_CLUSTER:
                    // The list built by calculateClusters for level 2 or 3; once the map is back at
                    // level 1 it would replace the districts, so it is dropped.
                    List<PioBean.DataBean.AreaarrayBean> clusters = (List<PioBean.DataBean.AreaarrayBean>) msg.obj;
                    if (Hierarchy != 1) {
                        addClusterToMap(clusters);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * getLooper blocks until the started thread has prepared its looper.
     */
    private void initThreadHandler() {
        mMarkerHandlerThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling.
        return false;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("onCameraChange", "onCameraChange: " + mAMap.getCameraPosition().zoom);
        // Worked cases: zoom 16 gives level 3, zoom 15 or 14 gives level 2, and zoom 13 gives
        // level 1, because 13 is not greater than 13.
        if (mAMap.getCameraPosition().zoom > 15) {
            Hierarchy = 3;
            // Only the newest recalculation stays queued. It reads the level and the visible
            // region when it runs, not when it is posted.
            mMarkerhandler.removeMessages(MarkerHandler.CALCULATE_CLUSTER);
            mMarkerhandler.sendEmptyMessage(MarkerHandler.CALCULATE_CLUSTER);

        } else if (mAMap.getCameraPosition().zoom > 13 && mAMap.getCameraPosition().zoom <= 15) {
            Hierarchy = 2;
            mMarkerhandler.removeMessages(MarkerHandler.CALCULATE_CLUSTER);
            mMarkerhandler.sendEmptyMessage(MarkerHandler.CALCULATE_CLUSTER);
        } else {
            Hierarchy = 1;
            // Any draw of level 2 or 3 that is still queued is later discarded by the level check
            // in the DROW_CLUSTER case.
            drawMarkers();
        }
        if (mView != null) {
            mView.setHierarchy(Hierarchy);
        }

    }

    /**
     * 选择标记物
     */
    private void calculateClusters() {
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        List<PioBean.DataBean.AreaarrayBean> clusters = new ArrayList<>();
        // Level 3 filters aoiarray and any other level filters tradingarray. If the level has
        // dropped to 1 in the meantime, the result is discarded when it is drawn.
        List<PioBean.DataBean.AreaarrayBean> items = (Hierarchy == 3 ? aoiarray : tradingarray);
        //选择地图范围内的标记物
        for (PioBean.DataBean.AreaarrayBean clusterItem : items) {
            // The coordinates are strings. A null or non-numeric value throws on the handler
            // thread.
            LatLng latlng = new LatLng(Double.valueOf(clusterItem.getLatitude()), Double.valueOf(clusterItem.getLongitude()));
            if (visibleBounds.contains(latlng)) {
                clusters.add(clusterItem);
            }
        }

        // The result goes back through the same queue, and any earlier pending draw is dropped
        // first, so only the newest list gets drawn.
        mMarkerhandler.removeMessages(MarkerHandler.DROW_CLUSTER);
        Message message = Message.obtain();
        message.what = MarkerHandler.DROW_CLUSTER;
        message.obj = clusters;
        mMarkerhandler.sendMessage(message);
    }


    /**
     * Compares by adname. For example, with markers A and B shown and the list holding B and C,
     * marker A is removed, C is added and B is kept unchanged even if its count or position
     * changed. Two entries in the list with the same new name both get added, because each is
     * checked only against existing markers.
     */
    private void addClusterToMap(List<PioBean.DataBean.AreaarrayBean> clusters) {
        List<Marker> clustersRemove = new ArrayList<>();
        List<PioBean.DataBean.AreaarrayBean> clustersAdd = new ArrayList<>();
        //find add items
        for (int i = 0; i < clusters.size(); i++) {
            PioBean.DataBean.AreaarrayBean newPda = clusters.get(i);
            boolean found = false;
            for (int j = 0; j < mAddMarkers.size(); j++) {
                PioBean.DataBean.AreaarrayBean oldPda = (PioBean.DataBean.AreaarrayBean) mAddMarkers.get(j).getObject();
                if (oldPda.getAdname().equals(newPda.getAdname())) {
                    found = true;
                }
            }
            if (!found) {
                clustersAdd.add(newPda);
            }
        }


        //find remove item
        for (int i = 0; i < mAddMarkers.size(); i++) {
            PioBean.DataBean.AreaarrayBean oldPda = (PioBean.DataBean.AreaarrayBean) mAddMarkers.get(i).getObject();
            boolean found = false;
            for (int j = 0; j < clusters.size(); j++) {
                PioBean.DataBean.AreaarrayBean newPda = clusters.get(j);
                if (oldPda.getAdname().equals(newPda.getAdname())) {
                    found = true;
                }
            }
            if (!found) {
                clustersRemove.add(mAddMarkers.get(i));
            }
        }


        //remove Item
        for (Marker marker : clustersRemove) {
            marker.remove();
        }
        // Markers are taken off the map first, then dropped from the tracked list, so the list
        // matches what is shown.
        mAddMarkers.removeAll(clustersRemove);

        for (int i = 0; i < clustersAdd.size(); i++) {
            addSingleClusterToMap(clustersAdd.get(i));
        }
    }

    private void addSingleClusterToMap(PioBean.DataBean.AreaarrayBean cluster) {

        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.anchor(0.5f, 0.5f).icon(getBitmapDes(cluster))
                .position(new LatLng(Double.valueOf(cluster.getLatitude()), Double.valueOf(cluster.getLongitude())));
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setAnimation(mADDAnimation);
        // Stores the bean so later comparisons can read its name back from the marker.
        marker.setObject(cluster);
        marker.startAnimation();
        mAddMarkers.add(marker);
    }

    /**
     * Levels 1 and 2 use view_day, with the name and the book count in separate views. Level 3
     * uses view_aoi, with both in one text, such as the name, a line break, then 共12本书籍. The level
     * is read when the icon is built.
     */
    private BitmapDescriptor getBitmapDes(PioBean.DataBean.AreaarrayBean area) {
        View view;
        if (Hierarchy == 1 || Hierarchy == 2) {
            view = View.inflate(mContext, R.layout.view_day, null);
            TextView tv_path = (TextView) view.findViewById(R.id.tv_path);
            TextView tv_books = (TextView) view.findViewById(R.id.tv_books);
            tv_path.setText(area.getAdname());
            tv_books.setText(area.getBook_num() + "本书籍");
        } else {
            view = View.inflate(mContext, R.layout.view_aoi, null);
            TextView tv_path = (TextView) view.findViewById(R.id.tv_path);
            tv_path.setText(area.getAdname() + "\n共" + area.getBook_num() + "本书籍");
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * When the animation ends, removes the given markers from the map. Calling removeAll with the
     * list as its own argument then empties that list.
     */
    class MyAnimationListener implements Animation.AnimationListener {
        private List<Marker> mRemoveMarkers;

        MyAnimationListener(List<Marker> removeMarkers) {
            this.mRemoveMarkers = removeMarkers;
        }

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {
            for (Marker marker : mRemoveMarkers) {
                marker.remove();
            }
            mRemoveMarkers.removeAll(mRemoveMarkers);
        }
    }

    public void onDestroy() {
        // Pending messages are cleared before the thread quits so no queued draw runs afterwards,
        // and a draw already running ends before the markers are removed here. evictAll then
        // recycles every cached bitmap.
        mMarkerhandler.removeCallbacksAndMessages(null);
        mMarkerHandlerThread.quit();
        try {
            mMarkerHandlerThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared when it threw.
            Thread.currentThread().interrupt();
        }
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mLruCache.evictAll();
    }
}
