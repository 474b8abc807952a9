/*
 * Gets the device location and reverse-geocodes it to fill the re-share screen. It also posts the
 * re-share request. getAddress stores the context and starts a MapLocation fix. The location
 * callback then queries AMap for addresses within 3000 m, with this presenter as listener.
 * onRegeocodeSearched keeps the result and its POI list and pushes the first POI to the view.
 * getStreet and getTradingarea read that stored result, so they need a successful search first.
 * againShare sends its map to AgainReleaseBookCall through UpdateFractory.
 */
package velnetia.com.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.contract.AgainShareBookContract;
import velnetia.com.app.map.LocationOnSuccess;
import velnetia.com.app.map.MapLocation;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.ToastUtil;

/**
 * 二次分享
 */

public class AgainShareBookPresenter implements AgainShareBookContract.Presenter,GeocodeSearch.OnGeocodeSearchListener{
    private AgainShareBookContract.View againShareBookView;
    private GeocodeSearch geocoderSearch;
    private MapLocation mapLocation;
    private AMapLocation location;
    private Context mContext;
    /**
     * POIs from the last accepted reverse-geocode; null until onRegeocodeSearched accepts one.
     */
    private List<PoiItem> list;
    /**
     * Read by getStreet and getTradingarea, which dereference it without a null check.
     */
    private RegeocodeResult result;
    private Map<String,String> map;
    private Map<String,String> mapType;


    public AgainShareBookPresenter(AgainShareBookContract.View againShareBookView){
        this.againShareBookView=againShareBookView;
    }

    /**
     * A null location is ignored, so no search runs and the view is never updated.
     */
    public LocationOnSuccess locationOnSuccess=new LocationOnSuccess() {
        @Override
        public void onLocation(AMapLocation location) {
            if (location!=null)
            {
                AgainShareBookPresenter.this.location=location;
                // Built on mContext, which getAddress sets before requesting the fix.
                geocoderSearch = new GeocodeSearch(mContext);
                geocoderSearch.setOnGeocodeSearchListener(AgainShareBookPresenter.this);
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(),location.getLongitude()), 3000,GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                // Asynchronous; the answer arrives in onRegeocodeSearched on this presenter.
                geocoderSearch.getFromLocationAsyn(query);
            }
        }
    };

    @Override
    public void getBookType() {

    }

    @Override
    public List<PoiItem> getPoiList() {
        // Null before the first successful search.
        return list;
    }

    @Override
    public Map<String, String> getStreet() {
        // Points are written longitude first, e.g. lon 116.4 and lat 39.9 give "116.4,39.9". This
        // branch adds no "code" key.
        Map<String,String> map = new HashMap<>();
        if (result.getRegeocodeAddress().getBusinessAreas().size()>0){
            BusinessArea businessArea=result.getRegeocodeAddress().getBusinessAreas().get(0);
            map.put("name",businessArea.getName());
            map.put("point",businessArea.getCenterPoint().getLongitude()+","+businessArea.getCenterPoint().getLatitude());
        }
        else {
            // The fallback map comes from getTradingarea, so it also carries "code".
            map=getTradingarea();
        }
        return map;
    }

    @Override
    public Map<String, String> getTradingarea() {
        Map<String,String> map = new HashMap<>();
        // Prefers the first AOI and otherwise uses the first POI. That POI always exists, because
        // onRegeocodeSearched only stores results with a non-empty POI list.
        if (result.getRegeocodeAddress().getAois().size()>0){
            AoiItem item=result.getRegeocodeAddress().getAois().get(0);
            map.put("name",item.getAoiName());
            map.put("code",item.getAoiId());
            map.put("point",item.getAoiCenterPoint().getLongitude()+","+item.getAoiCenterPoint().getLatitude());
        }
        else {
            PoiItem item=result.getRegeocodeAddress().getPois().get(0);
            map.put("name",item.getTitle());
            map.put("code",item.getPoiId());
            map.put("point",item.getLatLonPoint().getLongitude()+","+item.getLatLonPoint().getLatitude());
        }
        return map;
    }

    @Override
    public void getAddress(Activity mContext) {
        // Kept for the geocoder and for the toasts shown on failed searches.
        this.mContext=mContext;
        mapLocation=new MapLocation(mContext);
        mapLocation.toLocation(locationOnSuccess);
    }

    public AMapLocation getAMapLocation() {
        return location;
    }

    public RegeocodeResult getRegeocodeResult() {
        return result;
    }

    /**
     * Required by the listener interface; only reverse geocoding is requested here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 表示查询成功
        if (rCode == 1000) {
            // The non-empty POI check is what lets list.get(0) below, and getTradingarea's
            // fallback, index safely.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                    && !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                // The business area is only logged here; getStreet reads it again from the stored
                // result.
                if (regeocodeResult.getRegeocodeAddress().getBusinessAreas().size()>0){
                    BusinessArea businessArea=regeocodeResult.getRegeocodeAddress().getBusinessAreas().get(0);
                    Log.e("onRegeocodeSearched",businessArea.getName());
                }
                // Replaced only on success, so a failed search leaves the previous result and list
                // in place.
                result=regeocodeResult;
                list=result.getRegeocodeAddress().getPois();
                againShareBookView.setLocation(list.get(0).getTitle());
                againShareBookView.setPoiItem(list.get(0));

            } else {
                ToastUtil.show(mContext,"无");
            }
        } else {
            // Any code other than 1000 is handed to ToastUtil.showerror.
            ToastUtil.showerror(mContext, rCode);
        }
    }

    @Override
    public void againShare(Map<String,String> map) {
        // Network errors are only printed and the view is not told. Replies whose ret is not "1"
        // are handled by ResponseSubscriber.
        UpdateFractory.getBuild().name("AgainReleaseBookCall").map(map).build().execute(new ResponseSubscriber<AppItem>(){


            @Override
            public void onFailure(Throwable exception) {
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(AppItem appItem, String s) {
                againShareBookView.onSuccess(appItem);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
