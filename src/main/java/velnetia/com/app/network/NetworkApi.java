package velnetia.com.app.network;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.BookDetailsBean;
import velnetia.com.app.bean.BookListBean;
import velnetia.com.app.bean.BookSearchBean;
import velnetia.com.app.bean.BookTypeBean;
import velnetia.com.app.bean.CancelBean;
import velnetia.com.app.bean.DepositBean;
import velnetia.com.app.bean.DouBean;
import velnetia.com.app.bean.FeebBackBean;
import velnetia.com.app.bean.HelpBean;
import velnetia.com.app.bean.LoginUser;
import velnetia.com.app.bean.MessageBean;
import velnetia.com.app.bean.MessageReadBean;
import velnetia.com.app.bean.MyCollectionBean;
import velnetia.com.app.bean.MyFollowBean;
import velnetia.com.app.bean.MyReadingBean;
import velnetia.com.app.bean.MyShareBean;
import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.bean.PioBean;
import velnetia.com.app.bean.RqcordBook;
import velnetia.com.app.bean.ShareBean;
import velnetia.com.app.bean.ShareDetailsBean;
import velnetia.com.app.bean.SignBean;
import velnetia.com.app.bean.VersionBean;
import velnetia.com.app.bean.WalletBean;
import velnetia.com.app.bean.WechatBean;

/**
 * 应用的网络服务接口类
 */

public interface NetworkApi {

    //注册
    @FormUrlEncoded
    @POST("index.php?s=/Api/Login/Registered")
    Observable<AppItem> RegisteredCall(@FieldMap Map<String, String> map);

    //检测用户名
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/checkname")
    Observable<AppItem> CheckNameCall(@FieldMap Map<String, String> map);

    //更新版本
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/version")
    Observable<VersionBean> VersionCall(@FieldMap Map<String, String> map);

    //发送注册验证码
    @FormUrlEncoded
    @POST("index.php?s=/Api/Login/sendregcode")
    Observable<AppItem> SendRegCodeCall(@FieldMap Map<String, String> map);

    //发送找回密码验证码
    @FormUrlEncoded
    @POST("index.php?s=/Api/Login/sendresetcode")
    Observable<AppItem> SendCodCall(@FieldMap Map<String, String> map);

    //修改密码
    @FormUrlEncoded
    @POST("index.php?s=/Api/Login/modifyPwd")
    Observable<AppItem> ModifyPwdCall(@FieldMap Map<String, String> map);

    //重置密码
    @FormUrlEncoded
    @POST("index.php?s=/Api/Login/resetPwd")
    Observable<AppItem> ResetPwdCall(@FieldMap Map<String, String> map);

    //登陆
    @FormUrlEncoded
    @POST("index.php?s=/Api/Login/Login")
    Observable<LoginUser> LoginCall(@FieldMap Map<String, String> map);

    //图书搜索
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/booksearch")
    Observable<BookSearchBean> BookSearchCall(@FieldMap Map<String, String> map);

    //图书分类列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/booktypelist")
    Observable<BookTypeBean> BookTypeListCall(@FieldMap Map<String, String> map);

    //发布书籍
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/releaseBook")
    Observable<ShareBean> ReleaseBookCall(@FieldMap Map<String, String> map);

    //修改头像
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/useravatar")
    Observable<VersionBean> UseravatarCall(@FieldMap Map<String, String> map);

    //个人信息
    @FormUrlEncoded
    @POST("index.php?s=/Api/Setting/personshow")
    Observable<PersonalBean> PersonalShowCall(@FieldMap Map<String, String> map);

    //图书详情
    @FormUrlEncoded
    @POST("index.php?s=/Api/book/bookdetail")
    Observable<BookDetailsBean> BookdetailCall(@FieldMap Map<String, String> map);

    //图书记录
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/rqcordBook")
    Observable<RqcordBook> rqcordBook(@FieldMap Map<String, String> map);


    //取消类型列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/canceltypelist")
    Observable<CancelBean> CancelTypelistCall(@FieldMap Map<String, String> map);

    //我的钱包
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/wallet")
    Observable<WalletBean> WalletCall(@FieldMap Map<String, String> map);

    //资源地图
    @FormUrlEncoded
    @POST("index.php?s=/Api/Bookmap/indexmap")
    Observable<PioBean> PioCall(@FieldMap Map<String, String> map);

    //资源列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/Bookmap/indexmapbook")
    Observable<BookListBean> BookListCall(@FieldMap Map<String, String> map);

    //充值
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/userpay")
    Observable<WechatBean> UserPayCall(@FieldMap Map<String, String> map);

    //签到
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/signin")
    Observable<SignBean> SigninCall(@FieldMap Map<String, String> map);

    //豆豆详情
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/doudouDetail")
    Observable<DouBean> DoudouDetailCall(@FieldMap Map<String, String> map);

    //再次分享
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/againreleasebook")
    Observable<AppItem> AgainReleaseBookCall(@FieldMap Map<String, String> map);

    //消息列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/Message/messagelist")
    Observable<MessageBean> MessageListCall(@FieldMap Map<String, String> map);

    //提交用户反馈
    @FormUrlEncoded
    @POST("index.php?s=/Api/Setting/suggestedit")
    Observable<AppItem> suggestEditCall(@FieldMap Map<String, String> map);


    //更新消息 读取状态
    @FormUrlEncoded
    @POST("index.php?s=/Api/Message/updatemessage")
    Observable<AppItem> UpdateMessageCall(@FieldMap Map<String, String> map);

    //消息阅读
    @FormUrlEncoded
    @POST("index.php?s=/Api/Message/messageread")
    Observable<MessageReadBean> MessageReadCall(@FieldMap Map<String, String> map);

    //意见反馈类型
    @FormUrlEncoded
    @POST("index.php?s=/Api/Setting/suggesttype")
    Observable<FeebBackBean> SuggestTypeCall(@FieldMap Map<String, String> map);

    //我的求助列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/myproblemhelp")
    Observable<HelpBean> MyProblemHelpCall(@FieldMap Map<String, String> map);

    //编辑个人信息
    @FormUrlEncoded
    @POST("index.php?s=/Api/Setting/editperson")
    Observable<AppItem> EditPersonCall(@FieldMap Map<String, String> map);

    //我的押金列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/moneydetail")
    Observable<DepositBean> MoneyDetailCall(@FieldMap Map<String, String> map);

    //收藏书籍
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/addmycollection")
    Observable<AppItem> AddmyCollectionCall(@FieldMap Map<String, String> map);

    //我的收藏
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/mycollection")
    Observable<MyCollectionBean> MyCollectionCall(@FieldMap Map<String, String> map);

    //全部消息设为已读
    @FormUrlEncoded
    @POST("index.php?s=/Api/Message/setallmessage")
    Observable<AppItem> SetallmessageCall(@FieldMap Map<String, String> map);


    //我的分享
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/myShare")
    Observable<MyShareBean> MyShareCall(@FieldMap Map<String, String> map);

    //分享列表详情
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/mysharedetail")
    Observable<ShareDetailsBean> MyShareDetailCall(@FieldMap Map<String, String> map);

    //我的阅读列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/myreading")
    Observable<MyReadingBean> MyReadingCall(@FieldMap Map<String, String> map);

    //关注用户
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/addmyfollow")
    Observable<AppItem> AddmyFollowCall(@FieldMap Map<String, String> map);

    //资源分享操作
    @FormUrlEncoded
    @POST("index.php?s=/Api/Book/operationbook")
    Observable<ShareDetailsBean> OperationBookCall(@FieldMap Map<String, String> map);


    //我的关注列表
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/myfollow")
    Observable<MyFollowBean> MyFollowCall(@FieldMap Map<String, String> map);

    //申请提现
    @FormUrlEncoded
    @POST("index.php?s=/Api/User/backmoney")
    Observable<AppItem> BackMoneyCall(@FieldMap Map<String, String> map);

}
