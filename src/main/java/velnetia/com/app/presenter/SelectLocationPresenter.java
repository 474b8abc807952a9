/*
 * Backs a place picker. initLocation takes a list of PoiItems from the Intent, shows the first as
 * the current place and the rest in a list adapter, and getPoi indexes that same list. A location
 * callback can start an AMap POI search within 5000 m, and its results replace the stored list.
 */
package velnetia.com.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.contract.SelectLocationContract;
import velnetia.com.app.layout.PoiView;
import velnetia.com.app.map.LocationOnSuccess;
import velnetia.com.app.map.MapLocation;

public class SelectLocationPresenter implements SelectLocationContract.Presenter, PoiSearch.OnPoiSearchListener{
    private ArrayList<PoiItem> poiItems;
    /**
     * Set by initLocation. doSearchQuery builds its PoiSearch with it, so initLocation must run
     * before a location callback triggers a search.
     */
    private Context mContext;
    private MapLocation mapLocation;
    private SelectLocationContract.View selectlocation;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    public SelectLocationPresenter(SelectLocationContract.View selectlocation) {
        this.selectlocation = selectlocation;
    }

    public LocationOnSuccess locationOnSuccess = new LocationOnSuccess() {
        @Override
        public void onLocation(AMapLocation location) {
            if (location != null) {
                //定位成功回调信息，设置相关消息
                doSearchQuery(location);
            }
        }
    };

    @Override
    public void initLocation(Activity act, Intent intent) {
        mContext = act;
        // This throws if the Intent has no extras. An empty list gets past the loop but fails at
        // get(0) below.
        poiItems = intent.getExtras().getParcelableArrayList("poi_list");
        List<PoiDetails> poiDetails = new ArrayList<>();
        // Starting at 1 leaves item 0 out of the adapter, so adapter position p matches poiItems
        // index p + 1. With 4 items, the list shows 3.
        for(int i = 1; i < poiItems.size(); i++){
            PoiItem poi = poiItems.get(i);
            // Snippet and distance are joined with no separator: a snippet "Park Road" and a
            // distance of 120 give "Park Road120".
            PoiDetails d = new PoiDetails(poi.getTitle(),poi.getSnippet()+poi.getDistance());
            poiDetails.add(d);
        }

        ListAdapter adapter = new CustomArrayAdapter(mContext,poiDetails);
        selectlocation.setLocationAdapter(adapter,poiItems.get(0));
    }

    @Override
    public PoiItem getPoi(int index) {
        // The index is into poiItems, not into adapter positions. Once onPoiSearched has replaced
        // the list, it refers to the search results.
        return poiItems.get(index);
    }

    public static class PoiDetails {
        private final String title;
        private final String description;

        public PoiDetails(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    public static class CustomArrayAdapter extends ArrayAdapter<PoiDetails> {

        public CustomArrayAdapter(Context context, List<PoiDetails> demos) {
            super(context, R.layout.view_poi, R.id.title, demos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PoiView featureView;
            // A recycled row is reused only if it is a PoiView, and otherwise a new one is
            // created. So the layout given to the superclass is not what getView shows.
            if (convertView instanceof PoiView) {
                featureView = (PoiView) convertView;
            } else {
                featureView = new PoiView(getContext());
            }

            PoiDetails demo = getItem(position);
            featureView.setTitle(demo.title);
            featureView.setDescription(demo.description);

            return featureView;
        }
    }


    protected void doSearchQuery(AMapLocation location) {
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        if (location != null) {
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 5000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only a result code of 1000 with a non-null result and query replaces poiItems, and other
        // codes keep the previous list. The adapter already built is not rebuilt here.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            }
        }
    }

}
