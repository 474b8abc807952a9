/*
 * Wraps one PoiItem result, set through the one-argument constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package velnetia.com.app.bean;

import com.amap.api.services.core.PoiItem;

public class OrderEvent{

    PoiItem result;

    public PoiItem getResult() {
        return result;
    }



    public void setResult(PoiItem result) {
        this.result = result;
    }

    public OrderEvent(PoiItem result) {
        this.result = result;
    }

    public OrderEvent() {
    }
}
