/*
 * Shows the main map screen: it logs in on start, locates the user, and turns map marker taps into
 * camera zooms or a bottom sheet listing an area's books. Marker taps depend on the shared
 * Hierarchy level, which setHierarchy changes from outside, and on the pioBean held since the last
 * onSuccess(PioBean). The sheet's adapter field doubles as an "is open" flag: initBooksDialog
 * builds it, book-list results fill it, and closing the sheet clears it. A status popup
 * re-requests the list with a filter code, and each request sets onRefreshJudge so its result
 * replaces the rows. Login success also triggers the message-read check that drives the red dot.
 */
package velnetia.com.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tencent.tls.platform.TLSLoginHelper;

import velnetia.com.app.activity.BaseActivity;
import velnetia.com.app.activity.PersonalCenterActivity;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.activity.SearchActivity;
import velnetia.com.app.activityim.HomeActivity;
import velnetia.com.app.activityim.UserInfo;
import velnetia.com.app.adapter.MainBooksAdapter;
import velnetia.com.app.bean.BookListBean;
import velnetia.com.app.bean.MessageReadBean;
import velnetia.com.app.bean.PioBean;
import velnetia.com.app.bean.WechatBean;
import velnetia.com.app.contract.MapMainContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.db.DataKeeper;
import velnetia.com.app.map.ClusterControl;
import velnetia.com.app.map.LocationOnSuccess;
import velnetia.com.app.map.MapLocation;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.presenter.MapMainPresenter;
import velnetia.com.app.update.DownLoad;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.NetUtils;
import velnetia.com.app.utils.SpUtils;
import velnetia.com.app.utils.VersionUpdataUtil;
import velnetia.com.app.wxapi.Constants;
import velnetia.com.app.zxing.CaptureActivity;

public class MapMainActivity extends BaseActivity implements MapMainContract.View, AMap.OnMapLoadedListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private MapView mapView;
    private AMap aMap;
    private MapMainPresenter mapMainPresenter;
    /**
     * Latest cluster data from onSuccess(PioBean); getSumBigDis searches its trading and AOI
     * arrays for a tapped marker's children.
     */
    private PioBean pioBean;
    private MapLocation mapLocation;
    private ClusterControl mClusterControl;
    RelativeLayout show_status;
    private IWXAPI api;//微信API

    @BindView(R.id.title_iv_person)
    ImageView btnPerson;

    @BindView(R.id.title_iv_search)
    ImageView btnSearch;

    @BindView(R.id.title_iv_msg)
    ImageView btnMsg;

    @BindView(R.id.iv_red_dot)
    ImageView red_dot;


    RecyclerView mRecyclerView;
    private MainBooksAdapter pullToRefreshAdapter;
    TextView type;
    /**
     * Set once the presenter reports login success.
     */
    boolean logined = false;
    TextView info;
    /**
     * Request code passed with the camera permission request in startCamera.
     */
    public static final int request_camera = 100;
    RelativeLayout type_option;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RadioGroup mRadioGroup;
    public AlertDialog alertDialog;
    public AlertDialog statusAlertDialog;
    /**
     * Label prefix such as "<area>藏书" set on an AOI tap; setAdapter appends the row count and "本"
     * to it for the sheet header.
     */
    String Adname = "";
    BookListBean bookListBean;
    /**
     * Id of the last AOI marker tapped at level 3. Every book-list request sends it, so it stays
     * empty until the first such tap.
     */
    private String aoiid = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_map_main;
    }

    @Override
    protected int getTitleId() {
        return R.string.app_name;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Relies on initView having already assigned mapView; otherwise this call would hit a null
        // field.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.registerApp(Constants.APP_ID);
        mapMainPresenter = new MapMainPresenter(this);
        String deviceToken = PushAgent.getInstance(this).getRegistrationId();
        // The cached login flag is reset before the presenter logs in; onLoginSuccess is the
        // callback that marks this screen as logged in.
        Cache.getUser().setLogin(false);
        mapMainPresenter.login(mContext, deviceToken);
        mapView = (MapView) findViewById(R.id.map);
        checkUpdate();
    }

    //更新
    public void checkUpdate() {
        // A network type of -1 is the offline case: the user gets a toast and no version check is
        // made.
        if (VersionUpdataUtil.GetNetype(getBaseContext()) == -1) {
            Toast.makeText(getBaseContext(), "网络断开了，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            DownLoad update = new DownLoad(mContext);
            update.checkVersion();
        }

    }


    @Override
    protected void initData() {
        if (Cache.getUser().isLogin()) {
            initMSG();

        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The null check means the map is fetched and the presenter initialises it only once, even
        // if this method runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mapMainPresenter.initMap(aMap, mContext);
        }
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnMapLoadedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Message state is refreshed on each resume only when the cached user is logged in and a
        // token exists.
        if (Cache.getUser().isLogin() && !TextUtils.isEmpty(Cache.getToken())) {

            mapMainPresenter.intiMessage(this);
        }
        Log.i(TAG, "onResume:");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cluster control exists only after the first PioBean result arrives. Its markers go
        // before the map view itself is destroyed, once.
        if (mClusterControl != null) {
            mClusterControl.onDestroy();
        }
        mapView.onDestroy();
    }


    @Override
    public void onSuccess(PioBean pioBean) {
        // Each result replaces the stored data and builds a new ClusterControl on the same map;
        // the marker tap handler reads the stored copy.
        this.pioBean = pioBean;
        mClusterControl = new ClusterControl(aMap, pioBean, getApplicationContext(), this);
    }


    @Override
    public void onLoginSuccess() {
        logined = true;
        // After login the unread-message state is requested, and its result arrives in
        // onSuccess(MessageReadBean).
        mapMainPresenter.intiMessage(this);

    }


    @Override
    public void onSuccess(MessageReadBean bean) {
        Log.e("MessageReadBean", "you");
        // The bean is persisted first. The dot then shows when either the system flag or the
        // interaction flag equals 1; with both at 0 it is hidden.
        DataKeeper.keepSerializable(mContext, bean);
        if (bean.getData().getIs_system() == 1 || bean.getData().getIs_interaction() == 1) {
            red_dot.setVisibility(View.VISIBLE);
        } else {
            red_dot.setVisibility(View.GONE);
        }

    }


    /**
     * Current cluster level, 1, 2 or 3. It starts at 1 and only setHierarchy changes it; the
     * marker tap handler picks its action from it.
     */
    private int Hierarchy = 1;

    /**
     * Tapped markers carry their AreaarrayBean as the marker object. Each path returns true, which
     * tells the map the tap was handled.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.e("Hierarchy", "Hierarchy=" + Hierarchy);
            PioBean.DataBean.AreaarrayBean clicked = (PioBean.DataBean.AreaarrayBean) marker.getObject();
            // At levels 1 and 2 the camera moves to target, the clicked entry's child in
            // pioBean with the most books; an entry without children moves nothing.
            PioBean.DataBean.AreaarrayBean target = getSumBigDis(clicked);
            float zoom = 0;
            // Example: at level 1 the camera zooms to 13.1 on the chosen child, and at level 2 to
            // 17.1. At level 3 the tap opens the book sheet for that AOI instead, and getSumBigDis
            // has returned null because it searches only at levels 1 and 2.
            switch (Hierarchy) {
                case 1:
                    zoom = 13.1f;
                    break;
                case 2:
                    zoom = 17.1f;
                    break;
                case 3:
                    aoiid = clicked.getId();
                    Adname = clicked.getAdname() + "藏书";
                    initBooksDialog(clicked.getAdname() + "藏书" + clicked.getBook_num() + "本");
                    return true;
            }
            if (target == null) {
                return true;
            }
            // Latitude and longitude are strings parsed to doubles, and the camera animates over
            // 400 ms with no tilt or bearing.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(target.getLatitude()), Double.valueOf(target.getLongitude())), zoom, 0, 0)), 400, null);
            return true;
        }
    };

    @Override
    public void setHierarchy(int hierarchy) {
        this.Hierarchy = hierarchy;
    }

    /**
     * Scans the array one level below the current one: trading areas at level 1, AOIs at level 2.
     * It keeps the child whose pid equals the parent's id and whose book_num, parsed as an
     * integer, is largest. Example: children with "5", "12" and "7" books give the "12" one. On a
     * tie the first found is kept, because the comparison is strict. At any other level, or with
     * no matching child, it returns null.
     */
    private PioBean.DataBean.AreaarrayBean getSumBigDis(PioBean.DataBean.AreaarrayBean parent) {
        PioBean.DataBean.AreaarrayBean biggest = null;
        if (Hierarchy == 1) {
            for (PioBean.DataBean.AreaarrayBean child : pioBean.getData().getTradingarray()) {
                if (child.getPid().equals(parent.getId())) {
                    if (biggest == null) {
                        biggest = child;
                    } else {
                        if (Integer.valueOf(biggest.getBook_num()) < Integer.valueOf(child.getBook_num())) {
                            biggest = child;
                        }
                    }
                }
            }
        } else if (Hierarchy == 2) {
            for (PioBean.DataBean.AreaarrayBean child : pioBean.getData().getAoiarray()) {
                if (child.getPid().equals(parent.getId())) {
                    if (biggest == null) {
                        biggest = child;
                    } else {
                        if (Integer.valueOf(biggest.getBook_num()) < Integer.valueOf(child.getBook_num())) {
                            biggest = child;
                        }
                    }
                }
            }
        }
        return biggest;
    }

    @Override
    public void onMapLoaded() {
        // The zoom is set to 13 at once, before the location fix arrives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13.0f));
        mapLocation = new MapLocation(this);
        mapLocation.toLocation(locationOnSuccess);
    }

    public LocationOnSuccess locationOnSuccess = new LocationOnSuccess() {
        @Override
        public void onLocation(AMapLocation location) {
            // A null location leaves the camera and the stored coordinates untouched, and no books
            // are requested.
            if (location != null) {
                // Coordinates are saved as strings under the keys "lat" and "lon" for later reads.
                // Then the camera animates to zoom 17.1 over 800 ms and the map books are
                // requested.
                SpUtils.setString(mContext, "lat", String.valueOf(location.getLatitude()));
                SpUtils.setString(mContext, "lon", String.valueOf(location.getLongitude()));
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 17.1f, 0, 0)), 800, null);
                mapMainPresenter.intiBooks(MapMainActivity.this);
            }
        }
    };

    @OnClick({R.id.title_iv_person, R.id.title_iv_msg, R.id.title_iv_search, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                startCamera(Manifest.permission.CAMERA);
                break;
            case R.id.title_iv_person:
                // The personal and message screens open only when Cache.LoginVer returns false;
                // search opens regardless of login.
                if (!Cache.LoginVer(mContext)) {
                    startActivity(PersonalCenterActivity.class);
                }
                break;
            case R.id.title_iv_msg:
                if (!Cache.LoginVer(mContext)) {
                    startActivity(HomeActivity.class);
                }
                break;
            case R.id.title_iv_search:
                startActivity(SearchActivity.class);
                break;

        }
    }

    private void startCamera(String permission) {
        // When the permission was denied before and a rationale should be shown, a toast appears
        // before it is requested again. The request uses code 100. With the permission granted,
        // the scanner opens with "source" set to true.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Toast.makeText(mContext, "您已禁止该权限，需要重新开启。", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{permission}, request_camera);
        } else {
            Bundle b = new Bundle();
            b.putBoolean("source", true);
            startActivity(CaptureActivity.class, b);
        }

    }


    @Override
    public void onRefresh() {
        // The flag makes the next list result replace the rows. The request sends an empty status,
        // the same as the "whole" filter, so a refresh drops any filter picked before.
        onRefreshJudge = true;
        mapMainPresenter.intiBooksList(this, aoiid, "");

    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more ends at once, so the sheet shows only what the last request returned.
        pullToRefreshAdapter.loadMoreEnd(true);
    }

    public AlertDialog initBooksDialog(String infoString) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_books_list, null);
        // The header and list views are looked up again from a new inflation on every call, so
        // these fields always point at the latest sheet layout.
        type = view.findViewById(R.id.tv_read_type);
        info = view.findViewById(R.id.tv_main_info);
        // The caller's text, such as "<area>藏书12本", shows until a list result rewrites it.
        info.setText(infoString);
        show_status = view.findViewById(R.id.rel_show_status);
        mRecyclerView = view.findViewById(R.id.rv_list);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        show_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectStatus();
            }
        });
        // The dialog and adapter are built only when the adapter is null. dismiss() clears it when
        // the dialog closes, so the next AOI click builds a fresh dialog and reloads the list.
        if (pullToRefreshAdapter == null) {
            onRefreshJudge = true;
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            List<BookListBean.DataBean> arr = new ArrayList<>();
            pullToRefreshAdapter = new MainBooksAdapter(mContext, arr);
            pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
            pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mRecyclerView.setAdapter(pullToRefreshAdapter);
            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row index is read from bookListBean, the last result stored by
                    // setAdapter, so it must match the rows the adapter holds. Closing the sheet
                    // afterwards also clears the adapter through the dismiss listener.
                    Bundle b = new Bundle();
                    b.putBoolean("pager_Judge", true);
                    b.putString("pagerType", "1");
                    b.putString("bookId", bookListBean.getData().get(position).getBook_id());
                    startActivity(ReadingDetailsActivity.class, b);
                    alertDialog.dismiss();
                }
            });
            alertDialog = new AlertDialog.Builder(mContext, R.style.dialog_).create();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismiss();
                }
            });
            alertDialog.show();
            // The sheet is shown before its window is sized: full width from NetUtils, 400 dp
            // high, pinned to the bottom.
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.width = (int) NetUtils.getDisplayMetrics((Activity) mContext, 1);
            params.height = NetUtils.dip2px(mContext, 400);
            params.gravity = Gravity.BOTTOM;
            Window window = alertDialog.getWindow();
            window.setWindowAnimations(R.style.menu_animation);
            window.setAttributes(params);
            window.setContentView(view);
            alertDialog.getWindow().setContentView(view);
            // The first page for the tapped AOI is requested with no status filter.
            mapMainPresenter.intiBooksList(this, aoiid, "");

        }
        return alertDialog;
    }

    @Override
    public void onSuccess(BookListBean bookListBean) {
        setAdapter(bookListBean);
    }

    void setAdapter(BookListBean bookListBean) {
        // A list that arrives after its sheet was closed has no rows to fill.
        if (pullToRefreshAdapter == null) {
            return;
        }
        this.bookListBean = bookListBean;
        // A fresh empty view is inflated on every result and set on the adapter; it appears when
        // the rows are empty.
        View empty = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        pullToRefreshAdapter.setEmptyView(empty);
        // With rows, the header count is always updated. The rows themselves are replaced only
        // when onRefreshJudge is set, and the flag is then cleared, so a result with no pending
        // request does not overwrite the list.
        if (bookListBean.getData().size() > 0) {
            Log.e(TAG, "size_" + bookListBean.getData().size());
            info.setText(Adname + bookListBean.getData().size() + "本");
            if (onRefreshJudge) {
                Log.e(TAG, "onRefreshJudge: " + onRefreshJudge);
                pullToRefreshAdapter.setNewData(bookListBean.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                pullToRefreshAdapter.setEnableLoadMore(true);
                onRefreshJudge = false;
            }
        } else {
            // An empty result always clears the rows and stops the spinner, whatever the flag
            // holds.
            info.setText(Adname + "0本");
            Log.e(TAG, "size_" + bookListBean.getData().size());
            List<BookListBean.DataBean> list = new ArrayList<>();
            pullToRefreshAdapter.setNewData(list);
            mSwipeRefreshLayout.setRefreshing(false);
            pullToRefreshAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }
    }


    private void dismiss() {
        // Clearing the adapter marks the sheet as closed, so setAdapter ignores late results and
        // initBooksDialog builds a new sheet.
        pullToRefreshAdapter = null;
    }

    public AlertDialog showSelectStatus() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_status, null);
        mRadioGroup = view.findViewById(R.id.rp_status);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                onRefreshJudge = true;
                // Each option re-requests the current AOI's list with its status code ("" whole,
                // "2" reading, "3" free, "1" appointment) and closes the popup. An unknown id only
                // sets the flag.
                switch (checkedId) {
                    case R.id.tv_whole:
                        mapMainPresenter.intiBooksList(MapMainActivity.this, aoiid, "");
                        statusAlertDialog.dismiss();
                        break;
                    case R.id.tv_reading:
                        mapMainPresenter.intiBooksList(MapMainActivity.this, aoiid, "2");
                        statusAlertDialog.dismiss();
                        break;
                    case R.id.tv_free:
                        mapMainPresenter.intiBooksList(MapMainActivity.this, aoiid, "3");
                        statusAlertDialog.dismiss();
                        break;
                    case R.id.tv_appointment:
                        mapMainPresenter.intiBooksList(MapMainActivity.this, aoiid, "1");
                        statusAlertDialog.dismiss();
                        break;
                }
            }
        });
        statusAlertDialog = new AlertDialog.Builder(mContext, R.style.dialog_).create();
        statusAlertDialog.show();
        // The popup is 80 by 120 dp, anchored bottom-right and offset 6 dp horizontally and 250 dp
        // vertically.
        WindowManager.LayoutParams params = statusAlertDialog.getWindow().getAttributes();
        params.width = NetUtils.dip2px(mContext, 80);
        params.height = NetUtils.dip2px(mContext, 120);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.x = NetUtils.dip2px(mContext, 6);
        params.y = NetUtils.dip2px(mContext, 250);
        Window window = statusAlertDialog.getWindow();
        window.setWindowAnimations(R.style.TRM_ANIM_STYLE);
        window.setAttributes(params);
        window.setContentView(view);
        statusAlertDialog.getWindow().setContentView(view);
        return statusAlertDialog;
    }

    private void showpay() {
        Map<String, String> map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // The order request sends the cached token, type "2" and an order amount of "1".
        map.put("type", "2");
        map.put("order_money", "1");
        UpdateFractory.getBuild()
                .name("UserPayCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<WechatBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(WechatBean item, String msg) {
                        // The app id from the response overwrites the shared Constants.APP_ID.
                        // Every response field is copied into the payment request before it is
                        // sent, and failures are only printed.
                        Constants.APP_ID = item.getData().getAppid();
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                        msgApi.registerApp(Constants.APP_ID);
                        PayReq mPayReq = new PayReq();
                        mPayReq.appId = item.getData().getAppid();
                        mPayReq.partnerId = item.getData().getPartnerid();
                        mPayReq.prepayId = item.getData().getPrepayid();
                        mPayReq.packageValue = item.getData().getPackageX();
                        mPayReq.nonceStr = item.getData().getNoncestr();
                        mPayReq.timeStamp = item.getData().getTimestamp();
                        mPayReq.sign = item.getData().getSign();
                        msgApi.sendReq(mPayReq);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }


    void initMSG() {
        // IM SDK app id and account type
        TLSLoginHelper.getInstance().init(getApplicationContext(), 0L, 0, SpUtils.getString(mContext, "user_name", "")).setTestHost("", true);
        // The IM identity is the "user_name" preference and the signature comes from the cached
        // user, so both must be stored before this call.
        final String identify = SpUtils.getString(mContext, "user_name", "");
        final String userSig = Cache.getUser().getData().getSig();
        TIMManager.getInstance().login( identify, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("imlogin", "login failed. code: " + code + " errmsg: " + desc);
                System.out.println("wocBUGkle");
            }

            @Override
            public void onSuccess() {
                Log.d("imlogin", "login succ");
                System.out.println("wochenggongkle");
                // Only after login succeeds are the identity and signature kept in UserInfo and
                // the friend policy updated.
                UserInfo.getInstance().setId(identify);
                UserInfo.getInstance().setUserSig(userSig);
                setAddType();
            }
        });


    }


    private void setAddType() {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        // Lets anyone add this user as a friend; failure or success is only logged.
        param.setAllowType(TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY);
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modifyProfile failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "modifyProfile succ");
            }
        });
    }

}
