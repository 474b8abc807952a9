/*
 * Holds the logged-in user in a static field, loaded lazily from the file DataKeeper keeps for
 * LoginUser. If no file can be read, a fresh LoginUser replaces it, so getUser does not return
 * null after loading. isNeedLogin reads the user's login flag, and LoginVer also opens the login
 * screen. Logout wipes the stored credentials and the user file, and resets the in-memory token
 * and flag. The class also holds shared key names and status codes.
 */
package velnetia.com.app.db;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.presentation.event.MessageEvent;

import velnetia.com.app.App;
import velnetia.com.app.activity.LoginActivity;
import velnetia.com.app.activityim.UserInfo;
import velnetia.com.app.bean.LoginUser;
import velnetia.com.app.utils.SpUtils;
import velnetia.com.app.utils.ToastUtil;

public class Cache {
    /**
     * Null means not loaded yet, and getUser reloads it on the next access.
     */
    private static LoginUser user;
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_PASSWORD = "user_password";
    public static final String INDEX = "index";
    public static final String HOME_FREE = "1";
    public static final String READING_KEY = "reading";
    public static final String READ_RESERVE = "2";//预定
    public static final String READ_FREE = "2";//免费
    public static final String READ_READING = "3";
    public static final String READ_APPOINTMENT = "3";
    public static final String READ_ING = "1";

    /**
     * PER_ codes are numbered separately from the READ_ codes above.
     */
    public static final String PER_RESERVE = "1";//预定
    public static final String PER_FREE = "5";//免费
    public static final String PER_READING = "2";//阅读
    public static final String PER_COVER_RESERVE="6";//已预定
    public static final String PER_CANCEL_RESERVE="7";//取消预定
    public static final String PER_HAVE_READ="4";//已阅读
    public static final String RETRIEVAL_KEY = "retrieval";
    public static final String REGISTER_KEY = "register";
    public static final String RETRIEVAL_VERIFICATION = "1";
    public static final String RETRIEVAL_RESET = "2";

    public static final String REGISTER_VERIFICATION = "1";
    public static final String REGISTER_PASSWORD = "2";

    public static final String PAY_DOPSIT = "dopsit";
    public static final String PAY_RECHARGE = "recharge";

    public static final String PAY_DEPOSIT = "deposit";

    public static LoginUser getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }


    public Cache() {
    }

    public static void loadUser() {

        user = (LoginUser) DataKeeper.readSerializable(App.getContext(), LoginUser.class);
        if (user == null) {
            user = new LoginUser();
        }
    }

    /**
     * Returns an empty string when logged out. isNeedLogin has already loaded user through
     * getUser, so the second branch is the one taken when logged in.
     */
    public static String getToken() {
        if (isNeedLogin()) {
            return "";
        } else if (user != null) {
            return getUser().getData().getToken();
        }
        return "";
    }


    /**
     * Returns true when login is needed, and then also starts LoginActivity. It returns false when
     * logged in, or when a LoginActivity is already the top activity.
     */
    public static boolean LoginVer(Context mContext) {
        if (isNeedLogin()) {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at the top activity of the front task so a second login screen is not stacked
            // on the first.
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String className = cn.getClassName(); //包名加类名
            if (className.contains("LoginActivity")) {
                return false;
            }
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(mIntent);
        }
        return isNeedLogin();
    }

    /**
     * Drops only the in-memory user. The saved file stays, so the next getUser reloads it.
     */
    public static void clear() {
        user = null;
    }

    public static boolean isNeedLogin() {
        return !getUser().isLogin();
    }

    /**
     * Resets the token and login flag on the same in-memory object rather than clearing it, so
     * isNeedLogin turns true at once without a reload.
     */
    public static void Logout(Context context) {
        SpUtils.setString(context, USER_NAME, "");
        SpUtils.setString(context, USER_PASSWORD, "");
        DataKeeper.clear(context, LoginUser.class);
        getUser().getData().setToken("");
        getUser().setLogin(false);
        ToastUtil.show(context, "退出登录成功");
        UserInfo.getInstance().setId(null);
        MessageEvent.getInstance().clear();
        App.getApplication().exitMall();
    }
}
