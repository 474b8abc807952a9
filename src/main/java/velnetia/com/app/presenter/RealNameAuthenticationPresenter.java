/*
 * Handles identity verification and the deposit payment. verificationID checks the name and ID
 * number locally, posts them with the token, and on success marks the cached user's status before
 * telling the view. payDeposit asks the server for a WeChat pay order of type "1". It then hands
 * the returned fields to the WeChat SDK through sendReq.
 */
package velnetia.com.app.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.WechatBean;
import velnetia.com.app.contract.RealNameAuthenticationContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.SpUtils;
import velnetia.com.app.utils.ToastUtil;
import velnetia.com.app.wxapi.Constants;

public class RealNameAuthenticationPresenter implements RealNameAuthenticationContract.Presenter{

    RealNameAuthenticationContract.View realNameAuthenticationView;
    private Map<String, String> map;

    public RealNameAuthenticationPresenter(RealNameAuthenticationContract.View realNameAuthenticationView) {
        this.realNameAuthenticationView = realNameAuthenticationView;
    }

    @Override
    public void verificationID(Context mContext) {
        String name = realNameAuthenticationView.getName();
        String id = realNameAuthenticationView.getID();
        // The name is checked before the ID number, so with both empty only the name message is
        // shown and no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(mContext, "您的姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show(mContext, "您的身份证号不能为空");
            return;
        }
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        map.put("user_name", name);
        map.put("id_card", id);
        UpdateFractory.getBuild().name("CheckNameCall").map(map).
                build().execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem item, String msg) {
                        // The cached user's status is set to "1" only when a body came back, but
                        // verificationAdopt is called in either case.
                        if (item != null){
                            Cache.getUser().getData().setUser_status("1");
                        }
                        realNameAuthenticationView.verificationAdopt();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void payDeposit(final Context mContext,String money) {
        // A local map is used here, so this call leaves the map field untouched.
        Map<String, String> map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // This call differs from RechargePresenter's top-up only in sending type "1" instead of
        // "2".
        map.put("type", "1");
        map.put("order_money", money);
        UpdateFractory.getBuild().name("UserPayCall").map(map).
                build().execute(new ResponseSubscriber<WechatBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(WechatBean item,String msg) {
                        // The app id from the server is written into the shared static
                        // Constants.APP_ID before registration, so any code that reads it
                        // afterwards sees this value. A response without data makes this first
                        // getter throw inside onSuccess.
                        Constants.APP_ID = item.getData().getAppid();
                        // 通过WXAPIFactory工厂，获取IWXAPI的实例
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                        // 将该app注册到微信
                        msgApi.registerApp(Constants.APP_ID);
                        // The request is filled field by field from the response's data only, with
                        // no values added on the client.
                        PayReq mPayReq = new PayReq();
                        mPayReq.appId = item.getData().getAppid(); //应用id
                        mPayReq.partnerId = item.getData().getPartnerid(); //商户号
                        mPayReq.prepayId = item.getData().getPrepayid(); //预支付订单
                        mPayReq.packageValue = item.getData().getPackageX();
                        mPayReq.nonceStr = item.getData().getNoncestr();
                        mPayReq.timeStamp = item.getData().getTimestamp();
                        mPayReq.sign = item.getData().getSign();//签名
                        // The "pay" marker is stored before sendReq, so it is already saved when
                        // the request goes to WeChat. RechargePresenter writes the same value.
                        SpUtils.setString(mContext, "pay", "dopsit");
                        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                        msgApi.sendReq(mPayReq);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
