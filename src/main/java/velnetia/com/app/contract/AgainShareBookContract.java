/*
 * Contract for sharing a book again. The presenter asks for book types and the address, and sends
 * the share as string parameters. The view receives the type, the location text, the chosen place
 * and the resulting item.
 */
package velnetia.com.app.contract;

import android.app.Activity;

import com.amap.api.services.core.PoiItem;

import java.util.List;
import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.BookTypeBean;

public interface AgainShareBookContract {
    interface View {

        void setBookType(BookTypeBean book);

        void setLocation(String addStr);

        void setPoiItem(PoiItem item);

        void onSuccess(AppItem book);
    }

    interface Model {

    }

    interface Presenter {

        void getBookType();

        void getAddress(Activity act);

        List<PoiItem> getPoiList();

        Map<String, String> getStreet();

        Map<String, String> getTradingarea();

        void againShare(Map<String, String> params);

    }
}
