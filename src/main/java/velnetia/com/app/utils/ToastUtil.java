/*
 * Shows short toasts, turns AMap search error codes into Chinese messages, and hands sign-in
 * rewards to a dialog.
 */
package velnetia.com.app.utils;

import android.content.Context;
import android.widget.Toast;

import velnetia.com.app.dialog.AlertUtils;

/**
 * 提示工具
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 高德搜索的错误码
     */
    public static void showerror(Context context, int rCode) {
        String msg;
        // Ranges are tried in order; codes outside all of them, such as 1050 or anything below
        // 1001, get the generic failure text.
        if (rCode >= 1001 && rCode <= 1013) {
            msg = "地图key验证失败";
        } else if (rCode >= 1100 && rCode <= 1103) {
            msg = "地图服务引擎错误";
        } else if (rCode >= 1200 && rCode <= 1203) {
            msg = "地图服务请求参数错误";
        } else if (rCode >= 1800 && rCode <= 1806) {
            msg = "网络连接错误，请检查网络";
        } else if (rCode >= 1900) {
            msg = "查询参数错误";
        } else {
            msg = "查询失败";
        }
        // The code is always appended, so 1802 shows the network message followed by "(1802)".
        show(context, msg + "(" + rCode + ")");
    }

    /**
     * 签到成功，content 为获得的书豆
     */
    public static void showSign(Context context, String content) {
        AlertUtils.showSign(context, content);
    }
}
