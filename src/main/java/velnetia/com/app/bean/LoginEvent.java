/*
 * Carries a package-private PoiItem result, which its constructor leaves null.
 */
package velnetia.com.app.bean;

import com.amap.api.services.core.PoiItem;

public class LoginEvent {

    public LoginEvent() {
    }

    PoiItem result;
}
