// Stand-in for the Tencent TLS account SDK (the IM sign-in service). Nothing to set up here: the
// in-process IM stand-in (com.tencent.imsdk.TIMManager) checks the login itself.
package tencent.tls.platform;

import android.content.Context;

public class TLSLoginHelper {
    private static final TLSLoginHelper instance = new TLSLoginHelper();

    public static TLSLoginHelper getInstance() {
        return instance;
    }

    public TLSLoginHelper init(Context context, long sdkAppId, int accountType, String appVer) {
        return this;
    }

    public void setTestHost(String host, boolean use) {
    }
}
