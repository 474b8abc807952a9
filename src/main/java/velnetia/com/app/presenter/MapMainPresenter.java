/*
 * Backs the map home screen: initMap sets the map's gestures, controls and location marker, and
 * four request methods send results to the view's onSuccess overloads or to onLoginSuccess.
 * intiBooks loads library locations with no parameters. intiBooksList loads up to 50 books for one
 * area, with an optional status filter, behind a loading dialog. intiMessage loads message-read
 * data for the cached token. login replays the phone and password saved by an earlier login; on a
 * returned user it persists the user, tells the view, and chains the IM login and then the profile
 * update, as the login screen does. Every request method replaces the shared map and context
 * fields before sending.
 */
package velnetia.com.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.district.DistrictItem;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tencent.tls.platform.TLSLoginHelper;

import velnetia.com.app.App;
import velnetia.com.app.R;
import velnetia.com.app.activityim.UserInfo;
import velnetia.com.app.bean.BookListBean;
import velnetia.com.app.bean.LoginUser;
import velnetia.com.app.bean.MessageReadBean;
import velnetia.com.app.bean.PioBean;
import velnetia.com.app.contract.MapMainContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.db.DataKeeper;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.SpUtils;

public class MapMainPresenter implements MapMainContract.Presenter {
    private MapMainContract.View mapmain;
    /**
     * Parameters of the most recent request; each request method assigns a new map rather than
     * clearing this one.
     */
    private Map<String, String> map;
    private DistrictItem currentDistrictItem = null;
    List<DistrictItem> subDistrictList = null;
    List<DistrictItem> allClusterItems = new ArrayList<>();// 所有集合
    /**
     * Overwritten by initMap and by each request method, so only the last caller's context is
     * kept.
     */
    private Context mContext;
    private boolean isInit = false;
    private int index = -1;

    public MapMainPresenter(MapMainContract.View mapmain) {
        this.mapmain = mapmain;

    }

    @Override
    public void initMap(AMap aMap, Context mContext) {
        // The context is stored even when aMap is null; in that case no map setting is applied.
        this.mContext = mContext;
        if (aMap != null) {
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setMyLocationButtonEnabled(true);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            // With tilt and rotation off, only scroll and zoom gestures move the map.
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setCompassEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);//是否可以进行定位
            aMap.setTrafficEnabled(false);// 是否显示实时交通状况
            aMap.showBuildings(true);// 楼块的展示-第一层
            aMap.showMapText(true);// 设置文字显示
            // Blocks zoom levels below 10, which limits how far the user can zoom out.
            aMap.setMinZoomLevel(10.0f);

            // 自定义系统定位蓝点
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // 自定义精度范围的圆形边框颜色
            myLocationStyle.strokeColor(mContext.getResources().getColor(R.color.transparent));
            // 设置圆形的填充颜色
            myLocationStyle.radiusFillColor(mContext.getResources().getColor(R.color.transparent));

            // 将自定义的 myLocationStyle 对象添加到地图上
            myLocationStyle.myLocationType(5);
            // Both accuracy-circle colors are transparent, so the circle around the location
            // marker is invisible.
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);

        }


    }

    //获得集合书馆地址
    @Override
    public void intiBooks(Activity act) {
        mContext = act;
        // Sent with an empty parameter map; the result goes to the view's PioBean overload.
        map = new ArrayMap<>();
        UpdateFractory.getBuild().name("PioCall").map(map).build().execute(new ResponseSubscriber<PioBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(PioBean poiBean, String msg) {
                mapmain.onSuccess(poiBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    //获得一个馆中的所有书籍列表
    @Override
    public void intiBooksList(Activity act, String aoiid, String type) {
        // The loading dialog shown here is closed in onFailure or in onCompleted, so either ending
        // dismisses it.
        AlertUtils.showLoding(act);
        mContext = act;
        map = new ArrayMap<>();
        map.put("aoiid", aoiid);
        map.put("pagesize", "50");
        // Status is sent only when a type is given; a null or empty type requests the area's books
        // without that filter.
        if(!TextUtils.isEmpty(type)){
            map.put("status", type);
        }
        UpdateFractory.getBuild().name("BookListCall").map(map).build().execute(new ResponseSubscriber<BookListBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                AlertUtils.disMissLoding();
            }

            @Override
            public void onSuccess(BookListBean bookListBean, String msg) {
                mapmain.onSuccess(bookListBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                AlertUtils.disMissLoding();
            }
        });
    }

    @Override
    public void intiMessage(Activity act) {
        mContext = act;
        map = new ArrayMap<>();
        // The token is put as Cache returns it, with no check for empty.
        map.put("token", Cache.getToken());
        UpdateFractory.getBuild().name("MessageReadCall").map(map).build().execute(new ResponseSubscriber<MessageReadBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(MessageReadBean bean, String msg) {
                mapmain.onSuccess(bean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void login(final Context mContext, String token) {
        // A default of "-1" means nothing is saved; the phone must be non-empty and not "-1"
        // before an automatic login is tried.
        final String phone = SpUtils.getString(mContext, "user_name", "-1");
        final String password = SpUtils.getString(mContext, "user_password", "-1");
        if (!TextUtils.isEmpty(phone) && !phone.equals("-1")) {
            // This check rejects only an empty password, so a missing password, which reads back
            // as "-1", passes and is sent.
            if (!TextUtils.isEmpty(password)) {
                map = new ArrayMap<>();
                map.put("mobile", phone);
                map.put("password", password);
                map.put("phoneType", "0");
                // The push token comes from the caller here, where the login screen reads it from
                // the push agent itself.
                map.put("device_tokens", token);

                UpdateFractory.getBuild().name("LoginCall").map(map).build().execute(new ResponseSubscriber<LoginUser>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // Clearing the saved password makes the check above skip later automatic
                        // logins until the login screen saves it again.
                        SpUtils.setString(mContext, "user_password", "");
                    }

                    @Override
                    public void onSuccess(LoginUser login, String msg) {
                        // Unlike the login screen, the phone and password are not saved again
                        // here, because they were just read from storage.
                        if (login != null) {
                            login.setLogin(true);
                            DataKeeper.keepSerializable(App.getContext(), login);
                            Cache.loadUser();
                            // The view is told of the login before the IM login starts, so the IM
                            // session may not be ready when this callback runs.
                            mapmain.onLoginSuccess();
                            UserInfo.getInstance().setUserSig(login.getData().getSig());
                            //初始化im sdk
                            initMSG(mContext,login);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
        }
    }


    /**
     * 初始化im,设置，登录，设置添加权限
     *
     * @param mContext
     */
    void  initMSG(Context mContext,final LoginUser login) {
        // The identity is the stored user_name, the same value login read above, and the signature
        // comes from the returned user.
        TLSLoginHelper tlsLoginHelper = TLSLoginHelper.getInstance().init(mContext, 1400036219L, 14371, SpUtils.getString(mContext, "user_name", ""));
        tlsLoginHelper.setTestHost("", true);
        final String identify = SpUtils.getString(mContext, "user_name", "");
        final String userSig = login.getData().getSig();
        TIMManager.getInstance().login(identify, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code含义请参见错误码表
                Log.d("shiqiang", "login failed. code: " + code + " errmsg: " + desc);
                System.out.println("wocBUGkle");
            }

            @Override
            public void onSuccess() {
                Log.d("shiqiang", "login succ");
                System.out.println("wochenggongkle");
                UserInfo.getInstance().setId(identify);
                UserInfo.getInstance().setUserSig(userSig);
                // The profile update runs only after a successful IM login; an IM login error ends
                // the chain with a log line.
                setAddType(login);

            }
        });
    }


    /**
     * 配置好友的添加权限，昵称，头像
     */
    private void setAddType(LoginUser login) {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        //允许任何人加好友
        param.setAllowType(TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY);
        //这个是用户设置的名字，，用户的id为创建用户时的手机号
        param.setNickname(login.getData().getNickname());
        //用户的头像
        param.setFaceUrl(login.getData().getHeadurl());
        // A failed profile update is only logged and does not undo either login.
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("LoginPresenter", "modifyProfile failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("TIMFriendshipManager", "设置昵称头像成功！");

            }


        });
    }
}
