/*
 * Starts a top-up payment. It asks the server for a WeChat pay order of type "2" with the given
 * amount. It then registers the returned app id with the WeChat SDK and sends the order as a
 * PayReq.
 */
package velnetia.com.app.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import velnetia.com.app.bean.WechatBean;
import velnetia.com.app.contract.RechargeContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.SpUtils;
import velnetia.com.app.wxapi.Constants;

public class RechargePresenter implements RechargeContract.Presenter{

    RechargeContract.View rechargeView;
    public RechargePresenter(RechargeContract.View rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public void payShudou(final Context mContext, String money) {
        Map<String, String> map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        map.put("type", "2");
        // The amount is sent as the caller's string, unchanged, and nothing here checks that it is
        // numeric or positive.
        map.put("order_money", money);
        UpdateFractory.getBuild().name("UserPayCall").map(map).
                build().execute(new ResponseSubscriber<WechatBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(WechatBean item,String msg) {
                // This overwrites the shared static APP_ID, so whichever payment response arrives
                // last decides its value.
                Constants.APP_ID = item.getData().getAppid();
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                // 将该app注册到微信
                msgApi.registerApp(Constants.APP_ID);
                PayReq mPayReq = new PayReq();
                mPayReq.appId = item.getData().getAppid(); //应用id
                mPayReq.partnerId = item.getData().getPartnerid(); //商户号
                mPayReq.prepayId = item.getData().getPrepayid(); //预支付订单
                mPayReq.packageValue = item.getData().getPackageX();
                mPayReq.nonceStr = item.getData().getNoncestr();
                mPayReq.timeStamp = item.getData().getTimestamp();
                mPayReq.sign = item.getData().getSign();//签名
                // This writes the same "pay" marker as the deposit payment, before sendReq, so it
                // is stored before the WeChat request goes out.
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
