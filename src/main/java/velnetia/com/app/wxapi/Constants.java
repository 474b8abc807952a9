package velnetia.com.app.wxapi;

/**
 * WeChat settings.
 */
public class Constants {
    /**
     * The WeChat app id; empty until the server's pay data assigns it.
     */
    public static String APP_ID = "";
}
