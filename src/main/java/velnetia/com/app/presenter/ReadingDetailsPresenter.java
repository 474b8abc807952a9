/*
 * Drives a book's detail screen: it loads the details, toggles collecting the book, follows by
 * followId and submits a status change on the book. Construction starts a location request, and
 * its result is kept for getAMapLocation. Each network method rebuilds the shared map from view
 * getters and the cached token, then executes a named call through UpdateFractory. Success goes
 * either to the view or to the OnOperation callback the caller supplies, and failures are printed.
 */
package velnetia.com.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.amap.api.location.AMapLocation;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.BookDetailsBean;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.contract.ReadingDetailsContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.map.LocationOnSuccess;
import velnetia.com.app.map.MapLocation;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class ReadingDetailsPresenter implements ReadingDetailsContract.Presenter{

    private ReadingDetailsContract.View readingDetailsView;
    private Map<String,String> map;
    private MapLocation mapLocation;
    /**
     * Holds the last non-null location delivered to locationOnSuccess. It is null until the first
     * fix arrives, and a later null delivery leaves the previous value in place.
     */
    private AMapLocation location;
    public LocationOnSuccess locationOnSuccess = new LocationOnSuccess() {
        @Override
        public void onLocation(AMapLocation newLocation) {
            if (newLocation != null) {
                location = newLocation;
            }
        }
    };

    public ReadingDetailsPresenter(ReadingDetailsContract.View readingDetailsView,Activity act) {
        this.readingDetailsView = readingDetailsView;
        mapLocation = new MapLocation(act);
        // The location request starts here, so getAMapLocation may still return null right after
        // construction.
        mapLocation.toLocation(locationOnSuccess);
    }

    public AMapLocation getAMapLocation(){
        return location;
    }

    @Override
    public void initReadingDetails(Context mContext) {
        // The dialog is closed in onCompleted, or in onFailure.
        AlertUtils.showLoding(mContext);
        // The bookid is read from the view at call time, so the view must already hold it when
        // this runs.
        map = new ArrayMap<>();
        map.put("bookid",readingDetailsView.getBookId());
        map.put("token", Cache.getToken());
        UpdateFractory.getBuild().
                name("BookdetailCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<BookDetailsBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();;
                        AlertUtils.disMissLoding();
                    }

                    @Override
                    public void onSuccess(BookDetailsBean details, String msg) {
                        readingDetailsView.onSuccess(details);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        AlertUtils.disMissLoding();
                    }
                });
    }

    @Override
    public void collection(boolean status,final CallBackColonyContract.OnOperation onOperation) {
        map = new ArrayMap<>();
        map.put("bookid",readingDetailsView.getBookId());
        map.put("token",Cache.getToken());
        // True sends status "0" and false sends "1". The callback receives an empty string on
        // success and is not called on failure.
        map.put("status", status ?"0":"1");
        UpdateFractory.getBuild().
                name("AddmyCollectionCall")
                .map(map)
                .build().execute(new ResponseSubscriber<AppItem>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AppItem item, String msg) {
                // onOperation is declared final so this anonymous subscriber can capture it, and
                // it is invoked only from onSuccess.
                onOperation.OperationCallBack("");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void follow(String status,final CallBackColonyContract.OnOperation onOperation) {
        map = new ArrayMap<>();
        map.put("followid",readingDetailsView.getFollowId());
        map.put("token", Cache.getToken());
        // Unlike the profile screen's follow, this sends the status string exactly as the caller
        // passes it, with no mapping.
        map.put("status", status);
        UpdateFractory.getBuild().
                name("AddmyFollowCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem item, String msg) {
                        onOperation.OperationCallBack("");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }


    @Override
    public void operationBook() {
        map = new ArrayMap<>();
        map.put("bookid",readingDetailsView.getBookId());
        map.put("token",Cache.getToken());
        map.put("status",readingDetailsView.getStatus());
        // getStatus is read three times. A status of "4" adds an empty typeid and the fixed reason
        // text, and any status other than "1" adds logid. So "4" sends both extras while "1" sends
        // neither. A null status throws NullPointerException at this comparison, after the map has
        // been started.
        if (readingDetailsView.getStatus().equals("4")){
            map.put("typeid","");
            map.put("content","不想看了");
        }
        if (!readingDetailsView.getStatus().equals("1")){
            map.put("logid",readingDetailsView.getLogId());
        }
        UpdateFractory.getBuild().
                name("OperationBookCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem item, String msg) {
                        // Success is reported through onOperationSuccess, separate from the
                        // onSuccess used by the detail load.
                        readingDetailsView.onOperationSuccess(item);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
